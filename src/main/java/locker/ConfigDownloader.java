/*
 * Downloads the locker config on a new background thread and saves its ad_enabled flag into
 * LockConfig's preferences, where isAdEnabled reads it. Each call starts a fresh thread. A failed
 * download or JSON parse is only logged and leaves the stored value as it was.
 */
package locker;

import android.content.Context;

import org.json.JSONObject;

import common.DebugLog;
import mobi.caldador.battery.config.ConfigManager;

/**
 * Fetches the locker config (JSON with the switch ad_enabled) from the app's config domain, and
 * stores it.
 */
public class ConfigDownloader {

    public static void download(Context context) {
        final String address = ConfigManager.getInstance(context).getDomain().getCf() + "/config/locker";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject config = new JSONObject(ConfigManager.download(address));
                    // A missing key stores true, the same default isAdEnabled uses when nothing
                    // was ever stored.
                    LockConfig.getInstance().prefs().edit()
                            .putBoolean("ad_enabled", config.optBoolean("ad_enabled", true)).apply();
                } catch (Exception e) {
                    DebugLog.log("locker config failed: " + e);
                }
            }
        }).start();
    }
}
