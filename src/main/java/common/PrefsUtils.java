/*
 * Reads and writes a few values in the applock_prefs preferences by key. This file is separate
 * from LockSettings' lock_settings, so LockSettings.clearAll leaves these keys alone. Writes use
 * apply, so each value can be read at once and is saved to disk later.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    private static final String NAME = "applock_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * def is returned while the key was never written.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        // Longs can be written here but not read back, since no getLong exists.
        prefs(context).edit().putLong(key, value).apply();
    }
}
