/*
 * Sends info, warning and debug messages to the Android log under one fixed tag.
 */
package mobi.rendalia.defender.lib.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Defender";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
