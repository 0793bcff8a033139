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

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, long value) {
        putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }
}
