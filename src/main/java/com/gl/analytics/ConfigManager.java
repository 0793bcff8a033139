/*
 * Keeps one shared server configuration, parsed from JSON with Gson, cached in memory and mirrored
 * as the raw string in a private SharedPreferences entry. getConfig loads the stored string on
 * first use through loadConfig, which feeds it to setConfig; setConfig replaces the cache only
 * when parsing gives a non-null object and then saves the string back.
 */
package com.gl.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

@ClassTag(value = "ConfigMgr")
public class ConfigManager {
    private Context context;
    private ServerConfig config;
    private static volatile ConfigManager instance;

    private ConfigManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later arguments are ignored.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
                return instance;
            }
        }
    }

    private void loadConfig() {
        try {
            SharedPreferences sp = context.getSharedPreferences("anay_sp_name", Context.MODE_PRIVATE);
            // A missing key gives null, which setConfig ignores, so config stays null.
            setConfig(sp.getString("anay_config_key", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveConfig(String configStr) {
        if (null != context) {
            try {
                SharedPreferences sp = context.getSharedPreferences("anay_sp_name", Context.MODE_PRIVATE);
                sp.edit().putString("anay_config_key", configStr).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ServerConfig getConfig() {
        // While nothing valid is stored, each call retries the load.
        if (config == null) {
            loadConfig();
        }

        return config;
    }

    public void setConfig(String configStr) {
        if (configStr != null) {
            ServerConfig tmpConfig = new Gson().fromJson(configStr, ServerConfig.class);
            if (null == tmpConfig) {
                Logger.debug("setConfig config is null");
            } else {
                this.config = tmpConfig;
                this.saveConfig(configStr);
            }
        }
    }
}
