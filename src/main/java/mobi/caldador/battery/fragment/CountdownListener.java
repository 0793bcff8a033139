/*
 * Callback interface with a single method for the countdown's end.
 */
package mobi.caldador.battery.fragment;

/**
 * Told when the optimisation countdown has run out.
 */
public interface CountdownListener {
    void onCountdownEnd();
}
