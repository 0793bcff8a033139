/*
 * Turns the cleaner feature on or off through FeatureFlags under "fn_cleaner" and exposes a
 * settable activity class.
 */
package com.gl.analytics;

import android.app.Activity;

public class CleanerFeature {
    /**
     * Public and unset here, so it stays null until assigned.
     */
    public static Class<? extends Activity> activityClass;

    public static boolean isEnabled() {
        return FeatureFlags.isEnabled("fn_cleaner");
    }

    public static void setEnabled(boolean enabled) {
        FeatureFlags.setEnabled("fn_cleaner", enabled);
    }

    public static Class<? extends Activity> getActivityClass() {
        return activityClass;
    }
}
