/*
 * A download runs on its own thread; the parse, the swap of mConfig, the prefs write and the
 * broadcast happen on the main thread in onLoaded. The broadcast carries the interval, the URL,
 * the isAuLoad flag and the result code, which are the values AdAgent.scheduleLoadConfig takes.
 * AdAgent looks up slots and gift URLs in whatever config is current.
 */
package mobi.melvono.adlibrary.internal.ad.config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.utils.MyLog;
import mobi.melvono.adlibrary.internal.utils.SharePUtil;

/**
 * The ad config: slots with their flows, the gift URLs and the reload interval. The last good
 * download is kept in prefs and served until the next one succeeds. After each load
 * {@link ConfigLoadOverReceiver} schedules the next.
 */
public class AdConfigLoader {
    /**
     * Prefs key of the raw JSON, read back by the constructor.
     */
    private static final String KEY_CONFIG = "ad_config";
    private static AdConfigLoader sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until stored or downloaded JSON parses; until then the getters return 0 or null.
     */
    private AdConfig mConfig;

    /**
     * Field names must match the JSON keys for Gson; absent keys leave 0 or null.
     */
    static class AdConfig {
        long interval_time;
        long vk_cache_expire_time;
        String gift_url;
        String battery_gift_url;
        List<AdNode> slots;
    }

    private AdConfigLoader(Context context) {
        // Starts from the last stored JSON, so slots are known before the first download ends.
        mConfig = parse(SharePUtil.getString(context, KEY_CONFIG, null));
    }

    /**
     * Synchronized so that all threads share one instance; the context only matters on the first
     * call.
     */
    public static synchronized AdConfigLoader getInstanc(Context context) {
        if (sInstance == null) {
            sInstance = new AdConfigLoader(context);
        }
        return sInstance;
    }

    private static AdConfig parse(String json) {
        try {
            // Null JSON and a JsonParseException both yield null, which onLoaded treats as keeping
            // the old config.
            return json == null ? null : new Gson().fromJson(json, AdConfig.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Downloads the config from configUrl off the main thread; a good one replaces the kept one. */
    public void load(final Context context, final String configUrl, final boolean isAuLoad) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(configUrl).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Any status other than 200 leaves the body null, so the old config stays.
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        body = read(connection.getInputStream());
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    MyLog.e(MyLog.TAG, "config load failed " + e);
                    // Network or URL errors are reported as code 404.
                    code = 404;
                }
                final int resultCode = code;
                final String json = body;
                // onLoaded runs on the main thread, so after construction mConfig is replaced only
                // there.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(context.getApplicationContext(), configUrl, isAuLoad, resultCode, json);
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The body is decoded as UTF-8 whatever the response declares.
        return out.toString("UTF-8");
    }

    private void onLoaded(Context context, String configUrl, boolean isAuLoad, int code, String json) {
        AdConfig config = parse(json);
        if (config != null) {
            mConfig = config;
            // The raw JSON is stored only after it has parsed, so a broken download never replaces
            // the stored copy.
            SharePUtil.putString(context, KEY_CONFIG, json);
        }
        MyLog.d(MyLog.TAG, "config loaded from " + configUrl + " code " + code);
        Intent intent = new Intent(context, ConfigLoadOverReceiver.class);
        // The long interval is sent as a float, and as 0 while no config has parsed.
        intent.putExtra("intervalTime", (float) (mConfig == null ? 0 : mConfig.interval_time));
        intent.putExtra("isAuLoad", isAuLoad);
        intent.putExtra("configUrl", configUrl);
        intent.putExtra("code", code);
        context.sendBroadcast(intent);
    }

    public AdNode getAdNode(String slotId) {
        if (mConfig != null && mConfig.slots != null) {
            for (AdNode node : mConfig.slots) {
                // The first slot with a matching id wins; a null slotId matches none.
                if (node.slot_id != null && node.slot_id.equals(slotId)) {
                    return node;
                }
            }
        }
        return null;
    }

    public long getVkCacheExpireTimeFromConfig() {
        return mConfig == null ? 0 : mConfig.vk_cache_expire_time;
    }

    public String getGiftUrl() {
        return mConfig == null ? null : mConfig.gift_url;
    }

    public String getBatteryGiftUrl() {
        return mConfig == null ? null : mConfig.battery_gift_url;
    }
}
