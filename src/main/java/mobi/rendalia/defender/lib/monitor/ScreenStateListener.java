/*
 * Callbacks that ScreenStateMonitor makes for screen on, screen off and unlock.
 */
package mobi.rendalia.defender.lib.monitor;

public interface ScreenStateListener {
    /** The user unlocked the phone after standby. */
    void tryShowAd();

    void onScreenOn();

    void onScreenOff();
}
