/*
 * Callback SuspensionView.update uses when it finds accessibility turned off between apps.
 */
package mobi.caldador.battery.activity.superpower;

/**
 * Told when the force-stop service was turned off while apps were being stopped.
 */
public interface AccessibilityCallback {

    void onAccessibilityDisabled();
}
