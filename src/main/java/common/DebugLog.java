/*
 * Thin wrappers over Log.d. log always writes under the module tag, while debugLog writes only
 * when AppContextHolder.debugMode is on.
 */
package common;

import android.util.Log;

import java.util.Arrays;

/**
 * Log output of the app lock module.
 */
public class DebugLog {
    private static final String TAG = "AppLock";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debugLog(String msg) {
        if (AppContextHolder.debugMode) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(Object... parts) {
        // Joins the arguments as an array string, so d("open", 3) logs "[open, 3]".
        Log.d(TAG, Arrays.toString(parts));
    }
}
