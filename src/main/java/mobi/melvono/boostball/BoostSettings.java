/*
 * The popup's ad config sits in a static field that lasts only as long as the process, while the
 * colour, auto-clean switch and threshold go to the shared prefs and outlast it. Auto clean
 * defaults to on and the threshold to 70 percent when nothing is stored.
 */
package mobi.melvono.boostball;

import android.content.Context;

import swift.mobi.dotc.boostball.utils.SharedPrefs;

/**
 * The boost ball's settings: the popup's ad slot and colour, set by the app at start, and the
 * auto-clean switch and memory threshold, kept in the prefs the service reads.
 */
public class BoostSettings {

    public static class AdConfig {
        public final String slotId;

        public AdConfig(String slotId) {
            this.slotId = slotId;
        }
    }

    /**
     * Null until init runs, so callers of getAdConfig must handle null.
     */
    private static AdConfig adConfig;
    private static boolean testMode;

    public static AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Set by the app at start: the popup's ad slot, and the app's main colour, which tints the
     * popup's ball and figures.
     */
    public static void init(Context context, AdConfig config, int mainColor) {
        adConfig = config;
        SharedPrefs.put(context, "main_color", mainColor);
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static boolean isAutoCleanEnabled(Context context) {
        return SharedPrefs.get(context, "is_auto_clean_enabled", true);
    }

    public static void setAutoCleanEnabled(Context context, boolean enabled) {
        SharedPrefs.put(context, "is_auto_clean_enabled", enabled);
    }

    public static int getAutoCleanPercentage(Context context) {
        // Percent of used memory; 70 when never set.
        return SharedPrefs.get(context, "auto_clean_threshold", 70);
    }

    public static void setAutoCleanPercentage(Context context, int percentage) {
        // Not range-checked here; the seek bar listener passes its raw progress value.
        SharedPrefs.put(context, "auto_clean_threshold", percentage);
    }
}
