/*
 * Reads and writes strings in the ad library's own private preferences file; a missing key yields
 * the caller's default.
 */
package mobi.melvono.adlibrary.internal.utils;

import android.content.Context;

/** The ad library's preferences. */
public class SharePUtil {
    private static final String NAME = "ad_library";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
