/*
 * Exposes the generated attribute arrays of the toggle button and the time view under one class.
 */
package mobi.caldador.battery;

/**
 * Attribute arrays of the app's custom views (res/values/attrs_core.xml), as the views read them.
 */
public final class Styleables {

    public static final int[] SmoothToggleButton = R.styleable.SmoothToggleButton;
    public static final int[] TimeIncreaseView = R.styleable.TimeIncreaseView;
}
