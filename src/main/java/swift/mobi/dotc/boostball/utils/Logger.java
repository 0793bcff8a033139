/*
 * A thin wrapper over android.util.Log with one fixed tag. String.valueOf turns a null message
 * into the text "null" instead of failing.
 */
package swift.mobi.dotc.boostball.utils;

import android.util.Log;

/**
 * The boost ball's one logger (the popup's LogUtils and the service's Logger), under one tag.
 */
public class Logger {
    private static final String TAG = "BoostBall";

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(Exception e) {
        // getMessage may be null, hence String.valueOf; passing the exception also logs its stack
        // trace.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void logException(Exception e) {
        error(e);
    }
}
