/*
 * Reads and writes the chosen language in app prefs under "language". When nothing is stored, the
 * result is "AUTO".
 */
package mobi.caldador.battery.config;

import android.content.Context;

import mobi.caldador.battery.util.PrefsUtil;

/**
 * The language the user chose: a name from the language list, or "AUTO" to follow the system.
 */
public class LanguageConfig {

    private static final String KEY = "language";

    public static String getLanguage(Context context) {
        return PrefsUtil.getString(context, KEY, "AUTO");
    }

    /**
     * Stores the string as given, without checking it against the language list.
     */
    public static void setLanguage(Context context, String language) {
        PrefsUtil.putString(context, KEY, language);
    }
}
