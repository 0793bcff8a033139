/*
 * Prefixes the event name with "Promote_", passes the label on and sends no extra parameters.
 */
package mobi.rendalia.promotelibrary.analytics;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Sends promote events to the app's analytics, e.g. "Promote_DOWNLOAD_SUCCESS".
 */
public class EventReporter {

    public static void report(EventType type, String label) {
        Analytics.logEvent("Promote_" + type.name(), label, null);
    }
}
