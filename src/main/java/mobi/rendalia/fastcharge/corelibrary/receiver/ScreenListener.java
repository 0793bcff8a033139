/*
 * Screen on and off callbacks, driven by ScreenReceiver from the system's screen broadcasts.
 */
package mobi.rendalia.fastcharge.corelibrary.receiver;

public interface ScreenListener {
	void onScreenOn();

	void onScreenOff();
}
