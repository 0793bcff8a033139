/*
 * Debug logging for the promote library under one tag, always on. logFormat runs String.format, so
 * its pattern must match its arguments.
 */
package mobi.rendalia.promotelibrary;

import android.util.Log;

public class AppLogger {
    private static final String TAG = "Promote";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logFormat(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
