/*
 * Callback for screen-on and screen-off events, delivered by ScreenReceiver.
 */
package mobi.caldador.battery.receiver;

public interface ScreenListener {
    void onScreenOn();

    void onScreenOff();
}
