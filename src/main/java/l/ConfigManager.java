package l;

import com.brivetix.app.config.jsonbean.AppConfigBean;
import com.google.gson.Gson;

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

    public int getLatestVersionCode() {
        return config.getLatestVersionCode();
    }

    /** Posted when a new config was stored; code is its HTTP status. */
    public static class ConfigEvent {
        public final int code;

        public ConfigEvent(int code) {
            this.code = code;
        }
    }
}
