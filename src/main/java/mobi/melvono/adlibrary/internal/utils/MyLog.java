/*
 * Thin wrappers that send debug and error messages to the Android log under the tag the caller
 * gives.
 */
package mobi.melvono.adlibrary.internal.utils;

import android.util.Log;

/** The ad library's log. */
public class MyLog {
    public static final String TAG = "AdLibrary";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
