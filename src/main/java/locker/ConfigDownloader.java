package locker;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import common.DebugLog;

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
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    JSONObject config = new JSONObject(out.toString("UTF-8"));
                    LockConfig.getInstance().prefs().edit()
                            .putBoolean("ad_enabled", config.optBoolean("ad_enabled", true)).apply();
                } catch (Exception e) {
                    DebugLog.log("locker config failed: " + e);
                }
            }
        }).start();
    }
}
