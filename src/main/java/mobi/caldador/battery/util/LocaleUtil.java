/*
 * Looks up the language name stored by LanguageConfig and matches it to an available locale. That
 * locale becomes the default and is written into both the given context's resources and the
 * application's. refresh then recreates the activity so its views reload their strings.
 */
package mobi.caldador.battery.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import mobi.caldador.battery.config.LanguageConfig;

/**
 * Applies the chosen language to the app's resources.
 */
public class LocaleUtil {

    public static void applyLocale(Context context) {
        Locale locale = toLocale(LanguageConfig.getLanguage(context));
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        // The application resources are updated too, so strings read through the application
        // context come out in the same language.
        update(context.getApplicationContext().getResources(), locale);
    }

    /** Shows the screen again in the new language. */
    public static void refresh(Activity activity) {
        activity.recreate();
    }

    private static void update(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** A list name is the language's own name for itself, e.g. "Deutsch"; "AUTO" is the system's. */
    private static Locale toLocale(String name) {
        for (Locale locale : Locale.getAvailableLocales()) {
            // Only locales without a country are tried, so a name like "Deutsch" matches the plain
            // language and not a regional variant; case is ignored.
            if (locale.getCountry().isEmpty() && locale.getDisplayName(locale).equalsIgnoreCase(name)) {
                return locale;
            }
        }
        // Any name with no match, "AUTO" included, falls back to the system's own locale.
        return Resources.getSystem().getConfiguration().locale;
    }
}
