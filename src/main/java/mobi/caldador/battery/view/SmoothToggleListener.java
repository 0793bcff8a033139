/*
 * One listener can serve many buttons, told apart by the button passed in.
 */
package mobi.caldador.battery.view;

/**
 * Told the new position after a SmoothToggleButton is tapped; left means on.
 */
public interface SmoothToggleListener {

    void onToggle(SmoothToggleButton button, boolean isLeft);
}
