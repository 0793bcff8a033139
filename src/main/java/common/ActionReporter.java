/*
 * Funnels every report form into Analytics.logEvent(event, label, value), so the extra map is
 * accepted but never forwarded. The four-argument form passes the value through. The five-argument
 * form sends the segment in place of the label when one is given. The remaining methods are
 * aliases that supply a null label or a fixed event name.
 */
package common;

import java.util.Map;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Event reports of the app lock and the cleaner screens; every form ends in the app's analytics
 * wrapper.
 */
public class ActionReporter {
    public static void report(String event) {
        Analytics.logEvent(event, null, null);
    }

    public static void report(String event, String label) {
        Analytics.logEvent(event, label, null);
    }

    public static void report(String event, String label, Long value, Map<String, String> extra) {
        Analytics.logEvent(event, label, value);
    }

    public static void report(String event, String label, Long value, Map<String, String> extra, String segment) {
        Analytics.logEvent(event, segment == null ? label : segment, value);
    }

    public static void reportWithValue(String event, String value) {
        report(event, value);
    }

    public static void reportEvent(String event) {
        report(event);
    }

    public static void reportEvent(String event, String value) {
        report(event, value);
    }

    /**
     * Null or empty names are filtered here only. report passes them on unchecked.
     */
    public static void logEvent(String event) {
        if (event != null && !event.isEmpty()) {
            report(event);
        }
    }

    /**
     * Page start and page end each use one fixed event name and carry the page as the label.
     */
    public static void reportPageStart(String page) {
        report("PageStart", page);
    }

    public static void reportPageEnd(String page) {
        report("PageEnd", page);
    }
}
