/*
 * Holds one app config for the process, built from the JSON in ConfigStore, or from defaults when
 * none is stored or it fails to parse. update downloads /config/app from the current config's cf
 * domain. When the result parses and isValid, update stores the raw JSON and swaps the new config
 * in. fetch runs update on the background executor and, on success, posts a ConfigEvent and calls
 * the callback. parse and download are also used by ConfigFetcher.
 */
package mobi.caldador.battery.config;

import android.content.Context;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import common.ConfigCallbacks;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.config.jsonbean.AppConfigBean;
import mobi.caldador.battery.config.jsonbean.BaseConfigBean;
import mobi.caldador.battery.util.AppExecutor;
import mobi.caldador.battery.util.Logger;

/**
 * Serves the app config (defaults until a download succeeds) and downloads it from the config
 * domain of the current config.
 */
public class ConfigManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ConfigManager instance;
    /**
     * Application context, so the singleton never holds an activity.
     */
    private final Context context;
    /**
     * Never null after construction. update replaces it, and update can run on the executor
     * thread.
     */
    private AppConfigBean config;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext();
        // The JSON that an earlier update stored. parse gives null when nothing was stored or the
        // JSON is malformed, and the defaults below then apply.
        config = parse(ConfigStore.getInstance(context).getString(ConfigKey.APP_CONFIG), AppConfigBean.class);
        if (config == null) {
            config = new AppConfigBean();
        }
    }

    /**
     * synchronized so that two threads calling at the same moment build only one instance. The
     * context passed on later calls is ignored.
     */
    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    /** The cleaner's form: the config of the app. */
    public static ConfigManager getInstance() {
        // Uses the application context from MyApp.
        return getInstance(MyApp.getContext());
    }

    public static AppConfigBean getConfig(Context context) {
        return getInstance(context).config;
    }

    public AppConfigBean.IfShow getIfShow() {
        return config.getIfShow();
    }

    public AppConfigBean.DomainBean getDomain() {
        return config.getDomain();
    }

    public AppConfigBean.ShowNotification getShowNotification() {
        return config.getShowNotification();
    }

    public AppConfigBean.Consts getConsts() {
        return config.getConsts();
    }

    public AppConfigBean.Interval getInterval() {
        return config.getInterval();
    }

    public AppConfigBean.CleanRulePatch[] getCleanRulePatches() {
        return config.getCleanRulePatches();
    }

    public String getSegmentId() {
        return config.getSegmentId();
    }

    /** Downloads the config in the background; a valid one is posted and handed to the callback. */
    public static void fetch(final ConfigCallbacks.ConfigCallback callback) {
        AppExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // When the download or the check fails, nothing is posted and the callback is not
                // called.
                if (update(MyApp.getContext())) {
                    // The code is always 200 here; it is not read from the HTTP response.
                    EventBus.getDefault().post(new ConfigEvent(200));
                    callback.onResult(System.currentTimeMillis());
                }
            }
        });
    }

    /** Downloads the app config; a valid one replaces the current config and is stored. */
    public static boolean update(Context context) {
        ConfigManager manager = getInstance(context);
        // The domain comes from the config in use, so on a first run the defaults decide where the
        // download goes.
        String json = download(manager.getDomain().getCf() + "/config/app");
        AppConfigBean bean = parse(json, AppConfigBean.class);
        if (bean != null && bean.isValid()) {
            // The JSON is stored before the swap, so the next process start builds the same config
            // in the constructor.
            ConfigStore.getInstance(context).putString(ConfigKey.APP_CONFIG, json);
            manager.config = bean;
            return true;
        }
        return false;
    }

    /** Posted when a new config was stored; code is its HTTP status. */
    public static class ConfigEvent {
        public final int code;

        public ConfigEvent(int code) {
            this.code = code;
        }
    }

    /**
     * Gson reports malformed JSON as a runtime exception. It is logged and becomes null, the same
     * as no JSON at all.
     */
    static <T extends BaseConfigBean> T parse(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            Logger.error("ConfigManager", "bad config " + e);
            return null;
        }
    }

    /** GETs the url; null on any failure. */
    public static String download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15-second limits on connecting and on each read. A timeout is an IOException, so it
            // returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The whole body is buffered in memory, then decoded as UTF-8.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.error("ConfigManager", "download failed " + url + " " + e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a non-200 status.
                connection.disconnect();
            }
        }
    }
}
