/*
 * Compares the installed version code with the latest code stored in preferences, and refreshes
 * that stored code from the config server. check runs asynchronously and stores the code before
 * calling back, so hasUpdate reflects a check only once its callback has run. The two halves share
 * only the preference key.
 */
package l;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import common.ConfigCallbacks;
import common.DownloadBody;
import common.DownloadCallback;
import common.HttpManager;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.util.PrefsUtil;

/** Whether a newer version of the app than the one installed is out, as the update check last heard. */
public class UpdateChecker2 {
    /**
     * Preference key for the last latest version code heard, which stays 0 until a check succeeds.
     */
    private static final String KEY = "latest_version_code";
    private static final UpdateChecker2 INSTANCE = new UpdateChecker2();

    public static UpdateChecker2 getInstance() {
        return INSTANCE;
    }

    public boolean hasUpdate() {
        Context context = MyApp.getContext();
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // The default of 0 is never greater than an installed version code, so with no check
            // yet, no update is reported.
            return PrefsUtil.getInt(context, KEY, 0) > installed;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info cannot be read, no update is reported.
            return false;
        }
    }

    /** Downloads the latest version code ({"latestVersionCode": n}) and keeps it. */
    public static void check(final ConfigCallbacks.ConfigCallback callback) {
        final Context context = MyApp.getContext();
        // The server base comes from the config domain, with /config/update appended.
        String url = mobi.caldador.battery.config.ConfigManager.getInstance(context).getDomain().getCf() + "/config/update";
        HttpManager.getInstance().getClient().request(url).enqueue(new DownloadCallback<DownloadBody, Throwable>() {
            @Override
            public void onComplete(DownloadBody body, Throwable error) throws Exception {
                // A request that fails delivers no body, so this returns without calling back. The
                // caller can then wait with no answer.
                if (body == null) {
                    return;
                }
                UpdateInfo info = new Gson().fromJson(new String(body.bytes(), "UTF-8"), UpdateInfo.class);
                if (info != null) {
                    PrefsUtil.putInt(context, KEY, info.latestVersionCode);
                    // The callback receives the time of this successful check.
                    callback.onResult(System.currentTimeMillis());
                }
            }
        });
    }

    private static class UpdateInfo {
        /**
         * Filled by Gson from the JSON field of the same name. A missing field leaves it 0.
         */
        int latestVersionCode;
    }
}
