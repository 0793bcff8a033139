/*
 * Static wrappers over android.util.Log that share one mutable tag, so setTag changes the tag of
 * every later line from any caller. debug writes only while StatService.k is true, and the other
 * levels always write.
 */
package com.gl.analytics;

import android.util.Log;

import mobi.anasutil.anay.lite.StatService;

/**
 * The SDK's log, under the tag the running part sets. Debug lines show only in debug mode
 * (AnalyticsSdk.setDebugMode).
 */
public class Logger {
    private static String tag = "anay";

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void debug(String msg) {
        if (StatService.k) {
            Log.d(tag, msg);
        }
    }

    public static void info(String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String msg) {
        Log.w(tag, msg);
    }

    public static void error(String msg) {
        Log.e(tag, msg);
    }

    public static void error(String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
