package common;

import java.util.HashMap;
import java.util.Map;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Event reports of the app lock and the cleaner screens; every form ends in the app's analytics
 * wrapper. A timed event is reported at its end with the seconds since its start.
 */
public class ActionReporter {
    private static final Map<String, Long> STARTS = new HashMap<>();

    public static void report(String event) {
        Analytics.logEvent(event, null, null);
    }

    public static void report(String event, String label) {
        Analytics.logEvent(event, label, null);
    }

    public static void report(String event, String label, Long value) {
        Analytics.logEvent(event, label, value);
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

    public static void reportWithLabel(String event, String label, Long value) {
        report(event, label, value);
    }

    public static void reportWithExtras(String event, String label, Long value, Map<String, String> extra) {
        report(event, label, value, extra);
    }

    public static void reportEvent(String event) {
        report(event);
    }

    public static void reportEvent(String event, String value) {
        report(event, value);
    }

    public static void reportEvent(String event, String label, Long value) {
        report(event, label, value);
    }

    public static void logEvent(String event) {
        if (event != null && !event.isEmpty()) {
            report(event);
        }
    }

    public static void click(String event) {
        report(event);
    }

    public static void reportClick(String event) {
        report(event);
    }

    public static void reportDuration(String event, String seconds) {
        report(event, seconds);
    }

    public static synchronized void start(String event) {
        STARTS.put(event, System.currentTimeMillis());
    }

    public static void end(String event) {
        end(event, null, null, null);
    }

    /** Reports the event with the seconds since start(event), or with the value when it never started. */
    public static synchronized void end(String event, String label, Long value, Map<String, String> extra) {
        Long started = STARTS.remove(event);
        report(event, label, started == null ? value : (System.currentTimeMillis() - started) / 1000, extra);
    }

    public static void reportPageStart(String page) {
        report("PageStart", page);
    }

    public static void reportPageEnd(String page) {
        report("PageEnd", page);
    }

    public static void pageStart(String page) {
        reportPageStart(page);
    }

    public static void pageEnd(String page) {
        reportPageEnd(page);
    }
}
