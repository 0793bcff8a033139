/*
 * Reads and writes ints by key in one private preferences file. put uses apply, so the write
 * reaches disk later, but get in this process sees it at once.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Numbers and switches kept in the app's preferences.
 */
public class IntPrefs {
    private static final String NAME = "int_prefs";

    private static SharedPreferences prefs() {
        return AppContextHolder.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int get(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
