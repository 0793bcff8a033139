/*
 * Wraps android.util.Log behind one static switch that starts off, so every call is silent until
 * setEnabled(true). All the entry points end in Log.i, Log.d or Log.e, using the "Battery" tag
 * unless a tag is given.
 */
package mobi.caldador.battery.util;

import android.util.Log;

/**
 * The app's log; DoorReceiver switches it on and off.
 */
public class Logger {

    private static final String TAG = "Battery";
    private static boolean enabled = false;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf makes a null message log as the text "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * logWithTag, logFormat and info all end in the same Log.i path as log.
     */
    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logFormat(String msg) {
        log(TAG, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
