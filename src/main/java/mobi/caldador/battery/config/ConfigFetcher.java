/*
 * Downloads the promotion config and stores its raw JSON only when it parses and passes isValid.
 */
package mobi.caldador.battery.config;

import android.content.Context;

import mobi.caldador.battery.config.jsonbean.AppPromoteAdBean;

/**
 * Downloads the app-promotion config from the config domain and stores it when valid.
 */
public class ConfigFetcher {

    public static void fetch(Context context) {
        // The URL is built from the cf domain of the current app config, so it follows any config
        // that ConfigManager.update has swapped in.
        String url = ConfigManager.getInstance(context).getDomain().getCf() + "/config/promote";
        String json = ConfigManager.download(url);
        AppPromoteAdBean bean = ConfigManager.parse(json, AppPromoteAdBean.class);
        // A failed download gives null JSON, which parse turns into null, so nothing is stored and
        // the earlier promotion config stays.
        if (bean != null && bean.isValid()) {
            ConfigStore.getInstance(context).putString(ConfigKey.PROMOTE_CONFIG, json);
        }
    }
}
