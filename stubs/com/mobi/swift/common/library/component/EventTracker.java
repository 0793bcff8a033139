// Stand-in for the private com.mobi.swift.common.library SDK (no registry serves it): its event
// tracker, which hands the boost ball's events and state events to the app's analytics.
package com.mobi.swift.common.library.component;

import android.content.Context;

import mobi.caldador.battery.analytics.Analytics;

public class EventTracker {
    private static EventTracker instance;

    public static synchronized EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void sendEvent(String event, String label, Long value) {
        Analytics.logEvent(event, label, value);
    }

    public void sendStateEvent(String event, String label, Long value) {
        Analytics.logEvent(event, label, value);
    }
}
