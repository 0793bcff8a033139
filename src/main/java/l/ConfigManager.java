package l;

import android.content.Context;

import com.brivetix.app.config.jsonbean.AppConfigBean;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import common.ConfigCallbacks;
import common.DownloadBody;
import common.DownloadCallback;
import common.HttpManager;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.util.PrefsUtil;

/** The cleaner's remote config: switches, intervals, clean-rule patches; the last one fetched, else defaults. */
public class ConfigManager {
    static final String KEY = "booster_config";
    private static ConfigManager instance;
    private final AppConfigBean config;

    private ConfigManager(AppConfigBean config) {
        this.config = config;
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            String json = PrefsUtil.getString(MyApp.getContext(), KEY, null);
            AppConfigBean config = json == null ? null : new Gson().fromJson(json, AppConfigBean.class);
            instance = new ConfigManager(config == null ? new AppConfigBean() : config);
        }
        return instance;
    }

    public AppConfigBean.Consts getConsts() {
        return config.getConsts();
    }

    public AppConfigBean.Interval getInterval() {
        return config.getInterval();
    }

    public String getSegmentId() {
        return config.getSegmentId();
    }

    public AppConfigBean.CleanRulePatch[] getCleanRulePatches() {
        return config.getCleanRulePatches();
    }

    /** Downloads the config, keeps it and tells the bus and the callback. */
    public static void fetch(final ConfigCallbacks.ConfigCallback callback) {
        final Context context = MyApp.getContext();
        String url = mobi.caldador.battery.config.ConfigManager.getInstance(context).getDomain().getCf() + "/config/booster";
        HttpManager.getInstance().getClient().request(url).enqueue(new DownloadCallback<DownloadBody, Throwable>() {
            @Override
            public void onComplete(DownloadBody body, Throwable error) throws Exception {
                if (body == null) {
                    return;
                }
                String json = new String(body.bytes(), "UTF-8");
                AppConfigBean config = new Gson().fromJson(json, AppConfigBean.class);
                if (config == null) {
                    return;
                }
                PrefsUtil.putString(context, KEY, json);
                synchronized (ConfigManager.class) {
                    instance = new ConfigManager(config);
                }
                EventBus.getDefault().post(new ConfigEvent(200));
                callback.onResult(System.currentTimeMillis());
            }
        });
    }

    /** Posted when a new config was stored; code is its HTTP status. */
    public static class ConfigEvent {
        public final int code;

        public ConfigEvent(int code) {
            this.code = code;
        }
    }
}
