package l;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.m.m.MainActivity;

/**
 * The app language: an index into R.array.a (0 the system language) and the matching entry of
 * R.array.language_codes.
 */
public class LanguageManager {
    public static int getLanguageIndex() {
        return MyApp.getContext().getSharedPreferences("cleaner_state", 0).getInt("language_index", 0);
    }

    public static void setLanguageIndex(int index) {
        MyApp.getContext().getSharedPreferences("cleaner_state", 0).edit().putInt("language_index", index).apply();
    }

    public static void applyLanguage(Context context) {
        Resources resources = context.getResources();
        String code = resources.getStringArray(R.array.language_codes)[getLanguageIndex()];
        Configuration config = resources.getConfiguration();
        config.locale = code.isEmpty() ? Locale.getDefault() : new Locale(code);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Restarts the cleaner home so its screens show the new language. */
    public static void notifyLanguageChanged(Context context) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra("language", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
