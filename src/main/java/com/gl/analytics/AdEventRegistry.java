/*
 * Buffers ad events in a list until flush, then forwards them to the registered listener, with
 * every method holding the same class lock. flush nulls the buffer before replaying it, so the
 * replayed posts go straight to the listener, and any later flush returns at once.
 */
package com.gl.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the ad SDK's events to the app's listener. Events reported before flush (during init) are
 * held and delivered by flush.
 */
public class AdEventRegistry {
    private static AdEventListener listener;
    /**
     * Non-null only until the first flush. post uses whether it is null to decide between
     * buffering an event and delivering it.
     */
    private static List<String[]> pending = new ArrayList<String[]>();

    public static synchronized void register(AdEventListener eventListener) {
        listener = eventListener;
    }

    public static synchronized void flush() {
        List<String[]> events = pending;
        pending = null;
        if (events == null) {
            return;
        }
        for (String[] e : events) {
            post(e[0], e[1], e[2], e[3], e[4], e[5]);
        }
    }

    /**
     * After flush, an event posted while no listener is registered is dropped, not kept.
     */
    static synchronized void post(String category, String action, String label, String value, String extra, String eventId) {
        if (pending != null) {
            pending.add(new String[]{category, action, label, value, extra, eventId});
        } else if (listener != null) {
            listener.onEvent(category, action, label, value, extra, eventId);
        }
    }
}
