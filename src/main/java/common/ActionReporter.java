package common;

import java.util.Map;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Event reports of the helper layers; every form ends in the app's analytics wrapper.
 */
public class ActionReporter {

    public static void report(String event) {
        Analytics.logEvent(event, null, null);
    }

    public static void report(String event, String label, Long value, Map<String, String> extra) {
        Analytics.logEvent(event, label, value);
    }

    public static void report(String event, String label, Long value, Map<String, String> extra, String segment) {
        Analytics.logEvent(event, segment == null ? label : segment, value);
    }

    public static void reportWithValue(String event, String value) {
        Analytics.logEvent(event, value, null);
    }

    public static void reportEvent(String event) {
        report(event);
    }

    public static void reportEvent(String event, String value) {
        reportWithValue(event, value);
    }

    public static void logEvent(String event) {
        if (event != null && !event.isEmpty()) {
            report(event);
        }
    }

    public static void reportPageStart(String page) {
        Analytics.logEvent("PageStart", page, null);
    }

    public static void reportPageEnd(String page) {
        Analytics.logEvent("PageEnd", page, null);
    }
}
