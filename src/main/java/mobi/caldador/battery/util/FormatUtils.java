/*
 * Formats times for the home screen: a date stamp in a fixed US locale so its digits never follow
 * the user's language, an elapsed span that never goes below zero, and a duration through the
 * home_duration string resource.
 */
package mobi.caldador.battery.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.caldador.battery.R;

/**
 * Dates and durations as the home screen shows them.
 */
public class FormatUtils {

    /** "MM-dd-HH-mm", e.g. "05-14-09-30". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("MM-dd-HH-mm", Locale.US).format(new Date(millis));
    }

    /** Whole hours and minutes from start to end, "hours-minutes", e.g. "3-25". */
    public static String formatElapsed(long start, long end) {
        // An end before the start gives "0-0" rather than a negative span. For example, 12,300,000
        // ms is 205 minutes, which prints as "3-25".
        long minutes = Math.max(0, end - start) / 60000;
        return (minutes / 60) + "-" + (minutes % 60);
    }

    /** A run time in milliseconds as hours and minutes, e.g. "1h 5min". */
    public static String formatDuration(Context context, long millis) {
        // Partial minutes are dropped: 3,659,999 ms is 60 minutes, so hours 1 and minutes 0.
        long minutes = millis / 60000;
        return context.getString(R.string.home_duration, minutes / 60, minutes % 60);
    }
}
