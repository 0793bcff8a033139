/*
 * Thin front that forwards a context, StatMeta and callback to NativeAdLoader.report and returns
 * its result.
 */
package com.gl.analytics;

import android.content.Context;

public class EventReporter {
    /**
     * Same parameters as AdEventListener.onEvent but a separate type, so one cannot be passed as
     * the other.
     */
    public interface EventCallback {
        void onEvent(String category, String action, String label, String value, String extra, String eventId);
    }

    public static boolean report(Context context, StatMeta meta, EventCallback callback) {
        return NativeAdLoader.report(context, meta, callback);
    }
}
