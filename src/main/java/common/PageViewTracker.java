/*
 * Sends screen and click events to Analytics through one shared instance; the methods differ only
 * in how the value is built.
 */
package common;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Page-view and click counts of the lock screens.
 */
public class PageViewTracker {
    private static final PageViewTracker INSTANCE = new PageViewTracker();

    public static PageViewTracker getInstance() {
        return INSTANCE;
    }

    public void track(String event, String value) {
        Analytics.logEvent(event, value, null);
    }

    public void trackClick(String event, String value) {
        // It is the same call as track; the two names only mark the kind of event at the call
        // site.
        Analytics.logEvent(event, value, null);
    }

    public void trackPageView(String event, String value, String source) {
        // The value and source are joined with an underscore: value "home" and source "setting"
        // give "home_setting".
        Analytics.logEvent(event, value + "_" + source, null);
    }
}
