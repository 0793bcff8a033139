/*
 * Wraps the "config_store" preferences, which hold raw config JSON by key plus per-key run limits.
 * For each key, saveTime writes the last run time, today's local yyyyMMdd date and a count of runs
 * that day. isTimeLimited reads those three values back to decide whether another run must wait.
 */
package mobi.caldador.battery.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores the downloaded config JSON and the download times that limit how often it is fetched.
 */
public class ConfigStore {

    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("config_store", Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance(Context context) {
        // Returns a new wrapper on every call, but all wrappers read and write the same
        // preferences file.
        return new ConfigStore(context);
    }

    /**
     * True while the last run of {@code key} is less than {@code intervalSeconds} ago, or when it
     * already ran {@code maxPerDay} times today.
     */
    public boolean isTimeLimited(String key, long intervalSeconds, int maxPerDay) {
        long last = prefs.getLong(key, 0L);
        long now = System.currentTimeMillis();
        // A last time later than now, such as after the clock moves back, skips this check. For
        // example, an interval of 3600 with the last run 30 minutes ago is limited.
        if (now >= last && now - last < intervalSeconds * 1000L) {
            return true;
        }
        // The count only counts when its stored day is today. For example, maxPerDay 3 with a
        // count of 3 stored today is limited, but the same count from yesterday is not.
        return today().equals(prefs.getString(key + "_day", "")) && prefs.getInt(key + "_count", 0) >= maxPerDay;
    }

    public void saveTime(String key, long time) {
        String day = today();
        // On the first run of a new day the count restarts, so it is stored as 1.
        int count = day.equals(prefs.getString(key + "_day", "")) ? prefs.getInt(key + "_count", 0) : 0;
        prefs.edit().putLong(key, time).putString(key + "_day", day).putInt(key + "_count", count + 1).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
