/*
 * Stand-in for the outside "max library" SDK (the "fast scan" feature), which no registry serves:
 * it keeps the user's switch that GuideActivity sets.
 */
package com.max.maxlibrary;

import android.content.Context;

public class MaxLibrary {

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("max_library", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", enabled).apply();
    }
}
