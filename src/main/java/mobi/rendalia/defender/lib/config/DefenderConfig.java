/*
 * Keeps the downloaded defender config and the fetch URL config in static fields backed by
 * preferences as Gson JSON. Each getter reads preferences only on first use or while its cache is
 * still null.
 */
package mobi.rendalia.defender.lib.config;

import android.content.Context;

import com.google.gson.Gson;

import mobi.caldador.battery.util.PrefsUtil;

public class DefenderConfig {

    private static GetDefenderConfig.Data defenderConfig;
    private static UrlConfig urlConfig=null;


    public static void setConfig(Context context, GetDefenderConfig.Data defenderConfig) {
        // The cache is updated only after the JSON is written, so if serialization or the write
        // throws, the old cached value stays.
        try {
            String configJson = new Gson().toJson(defenderConfig);
            PrefsUtil.putString(context, "defenderConfig", configJson);
            DefenderConfig.defenderConfig = defenderConfig;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static GetDefenderConfig.Data getConfig(Context context) {
        // When nothing is stored, the empty string gives null from Gson, and malformed JSON
        // throws; in both cases finally puts in a default Data, so this method never returns null.
        if (defenderConfig == null) {
            try {
                String configjson = PrefsUtil.getString(context, "defenderConfig", "");
                Gson gson = new Gson();
                defenderConfig = gson.fromJson(configjson, GetDefenderConfig.Data.class);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (defenderConfig == null) {
                    defenderConfig = new GetDefenderConfig.Data();
                }
            }

        }
        return defenderConfig;
    }


    /**
     * Writes prefs and the cache, so the next load uses the new URL.
     */
    public static void setUrlConfig(Context context, UrlConfig urlConfig) {
        try {
            String urlJson = new Gson().toJson(urlConfig);
            PrefsUtil.putString(context, "defender_config_url", urlJson);
            DefenderConfig.urlConfig = urlConfig;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UrlConfig getUrlConfig(Context context) {
        // Unlike getConfig there is no default, so this returns null when nothing is stored or
        // parsing fails. A null result is not cached, so the next call reads preferences again.
        if (urlConfig == null) {
            try {
                String configjson = PrefsUtil.getString(context, "defender_config_url", "");
                Gson gson = new Gson();
                urlConfig = gson.fromJson(configjson, UrlConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlConfig;
    }

}
