package locker;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import common.DebugLog;
import mobi.caldador.battery.config.ConfigManager;

/**
 * Fetches the locker config (JSON with the switch ad_enabled) from the address kept under
 * config_url in the locker config, and stores it.
 */
public class ConfigDownloader {

    public static void download(Context context) {
        final String address = LockConfig.getInstance().prefs().getString("config_url", null);
        if (TextUtils.isEmpty(address)) {
            DebugLog.log("locker config: no address");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject config = new JSONObject(ConfigManager.download(address));
                    LockConfig.getInstance().prefs().edit()
                            .putBoolean("ad_enabled", config.optBoolean("ad_enabled", true)).apply();
                } catch (Exception e) {
                    DebugLog.log("locker config failed: " + e);
                }
            }
        }).start();
    }
}
