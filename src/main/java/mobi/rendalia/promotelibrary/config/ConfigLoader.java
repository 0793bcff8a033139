/*
 * Writes the door_app_config flag into the same promote_config prefs file where
 * PromoteIntentService keeps last_check. Opening and closing differ only in the stored value.
 */
package mobi.rendalia.promotelibrary.config;

import android.content.Context;

/**
 * Debug door: marks in prefs that the promote checks should use the door (test) app config.
 */
public class ConfigLoader {
    private static final String PREFS = "promote_config";

    public static void openDoorAppConfig(Context context) {
        setDoorAppConfig(context, true);
    }

    public static void closeDoorAppConfig(Context context) {
        setDoorAppConfig(context, false);
    }

    private static void setDoorAppConfig(Context context, boolean open) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("door_app_config", open).apply();
    }
}
