/*
 * Typed get and put helpers over one private preferences file. Every call fetches the file through
 * the application context. Every put uses apply, which updates the in-memory values at once and
 * writes to disk in the background.
 */
package mobi.caldador.battery.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public class PrefsUtil {

    private static final String NAME = "battery_prefs";

    public static SharedPreferences getPrefs(Context context) {
        // Going through the application context means the file is the same whichever context a
        // caller passes.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getPrefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Because apply is asynchronous, a read right after this sees the new value, but the disk
        // write may not have finished if the process dies.
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /** Returns -1 when the key is absent. */
    public static int getInt(Context context, String key) {
        // Callers can compare with -1 to tell "never stored" apart, as long as -1 is never stored
        // on purpose.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int def) {
        return getPrefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return getPrefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        // def is returned unchanged when the key is absent, so passing null can give null back.
        return getPrefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
