/*
 * Each switch is one boolean in a shared-prefs file that is read on every call. setEnabled writes
 * with apply, so isEnabled sees the new value at once even though it reaches disk later.
 */
package com.gl.analytics;

import android.content.SharedPreferences;

/**
 * On/off switches of the bundled features ("fn_*"), kept in prefs so they last across starts.
 * Off until switched on.
 */
public class FeatureFlags {

    public static boolean isEnabled(String name) {
        return prefs().getBoolean(name, false);
    }

    public static void setEnabled(String name, boolean enabled) {
        prefs().edit().putBoolean(name, enabled).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences("anay_feature_flags", 0);
    }
}
