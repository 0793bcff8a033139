/*
 * Maps the stored language to a position in the names array and back. It also applies the language
 * to a context, and restarts the home after a change.
 */
package l;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.config.LanguageConfig;
import mobi.caldador.battery.m.m.MainActivity;
import mobi.caldador.battery.util.LocaleUtil;

/** The app language as a row of the language list R.array.a (row 0 follows the system). */
public class LanguageManager {
    public static int getLanguageIndex() {
        int index = Arrays.asList(names()).indexOf(LanguageConfig.getLanguage(MyApp.getContext()));
        // A stored language that is absent or not in the array gives -1 from indexOf, which
        // becomes row 0.
        return Math.max(index, 0);
    }

    public static void setLanguageIndex(int index) {
        // Row 0 stores null rather than its own name, so choosing it clears the stored language.
        LanguageConfig.setLanguage(MyApp.getContext(), index == 0 ? null : names()[index]);
    }

    public static void applyLanguage(Context context) {
        LocaleUtil.applyLocale(context);
    }

    /** Restarts the cleaner home so its screens show the new language. */
    public static void notifyLanguageChanged(Context context) {
        // CLEAR_TOP removes the screens above the home so they are rebuilt in the new language.
        // The extra marks this start as a language change.
        context.startActivity(new Intent(context, MainActivity.class).putExtra("language", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private static String[] names() {
        return MyApp.getContext().getResources().getStringArray(R.array.a);
    }
}
