/*
 * Reads and writes one boolean in the cleaner_state preferences, defaulting to off.
 */
package l;

import mobi.caldador.battery.MyApp;

/** The switch of settings row 15, kept in the cleaner's preferences. */
public class FeatureState {
    public static boolean isEnabled() {
        return MyApp.getContext().getSharedPreferences("cleaner_state", 0).getBoolean("feature_enabled", false);
    }

    public static void setEnabled(boolean enabled) {
        // apply() writes to disk asynchronously, but isEnabled sees the new value at once.
        MyApp.getContext().getSharedPreferences("cleaner_state", 0).edit().putBoolean("feature_enabled", enabled).apply();
    }
}
