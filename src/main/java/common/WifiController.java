/*
 * Toggles wifi from a cached state, shared through one application-context instance; the cache is
 * read at creation and on each refresh.
 */
package common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/** The wifi switch of the notification bar. */
public class WifiController {
    @SuppressLint("StaticFieldLeak")
    private static WifiController instance;
    private final Context context;
    private final WifiManager wifiManager;
    private boolean enabled;

    private WifiController(Context context) {
        // Only the application context is kept, since the static instance outlives any caller.
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        refresh();
    }

    public static synchronized WifiController getInstance(Context context) {
        if (instance == null) {
            instance = new WifiController(context);
        }
        return instance;
    }

    /** Turns wifi over; where apps may not (Android 10 on) the system's wifi panel opens instead. */
    public void toggle() {
        // Toggling relies on the cached flag, so if wifi changed elsewhere without a refresh, this
        // requests the state wifi already has.
        if (wifiManager.setWifiEnabled(!enabled)) {
            enabled = !enabled;
        } else if (Build.VERSION.SDK_INT >= 29) {
            // Reached only after the change was refused on Android 10 or later; below that, a
            // refused change does nothing.
            context.startActivity(new Intent(Settings.Panel.ACTION_WIFI).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Takes the state the system reports, after it changed. */
    public void refresh() {
        enabled = wifiManager.isWifiEnabled();
    }
}
