/*
 * Keeps the time of the first home visit and a shown flag in the cleaner_state preferences to
 * decide on a single rate prompt.
 */
package lib;

import android.content.SharedPreferences;
import android.widget.Toast;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;

/** The one-time prompt to rate the app, due three days after the first visit of the home. */
public class DelayedPromptManager {
    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
     */
    private static final long DELAY = 3 * 24 * 60 * 60 * 1000L;
    private static final DelayedPromptManager INSTANCE = new DelayedPromptManager();

    public static DelayedPromptManager getInstance() {
        return INSTANCE;
    }

    public boolean shouldShow() {
        SharedPreferences prefs = prefs();
        long first = prefs.getLong("first_home_time", 0);
        // The first call only stores the time and returns false. The prompt becomes due on a call
        // more than three days later.
        if (first == 0) {
            prefs.edit().putLong("first_home_time", System.currentTimeMillis()).apply();
            return false;
        }
        // Example: with a first visit 80 hours ago, 288,000,000 ms > 259,200,000 ms, so this
        // returns true unless the prompt was already shown.
        return !prefs.getBoolean("rate_prompt_shown", false) && System.currentTimeMillis() - first > DELAY;
    }

    public void show() {
        // The flag is stored before the toast, so shouldShow returns false from then on.
        prefs().edit().putBoolean("rate_prompt_shown", true).apply();
        Toast.makeText(MyApp.getContext(), R.string.rate_prompt, Toast.LENGTH_LONG).show();
    }

    private static SharedPreferences prefs() {
        return MyApp.getContext().getSharedPreferences("cleaner_state", 0);
    }
}
