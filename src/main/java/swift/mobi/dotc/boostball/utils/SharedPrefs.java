/*
 * Typed get and put calls over one private preferences file, opened by name on each call, so any
 * Context reaches the same data. Each put opens its own editor and applies it, which updates
 * memory at once and writes to disk in the background. Several puts are separate changes, not one
 * atomic edit.
 */
package swift.mobi.dotc.boostball.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The boost ball's one preferences file, shared by the service, the popup and the settings screen.
 */
public class SharedPrefs {
    private static final String NAME = "boost_ball";

    /**
     * getSharedPreferences returns the same cached instance for one name, so opening it on every
     * call does not re-read the file each time.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * defValue is returned only when the key is absent; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static int get(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * The returned set belongs to SharedPreferences and must not be changed in place; copy it
     * first.
     */
    public static Set<String> getStringSet(Context context, String key, Set<String> defValue) {
        return prefs(context).getStringSet(key, defValue);
    }

    public static void put(Context context, String key, int value) {
        // apply returns before the disk write finishes, so a value written just before the process
        // dies may not persist.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        prefs(context).edit().putStringSet(key, value).apply();
    }
}
