/*
 * report maps a StatMeta onto the six-field event form, using category nad and a null event id.
 */
package com.gl.analytics;

import android.content.Context;

/**
 * Reports an ad stat: to the caller's callback when given, else to the app's ad event listener.
 */
public class NativeAdLoader {

    /** False for a stat without a name, which is dropped. */
    public static boolean report(Context context, StatMeta meta, EventReporter.EventCallback callback) {
        if (meta == null || meta.getName() == null) {
            return false;
        }
        // Without a callback the event goes to AdEventRegistry. There it is buffered until flush,
        // and after flush it is dropped if no listener is registered.
        if (callback != null) {
            callback.onEvent("nad", meta.getName(), meta.getType(), meta.getValue(), meta.getExtra(), null);
        } else {
            AdEventRegistry.post("nad", meta.getName(), meta.getType(), meta.getValue(), meta.getExtra(), null);
        }
        return true;
    }
}
