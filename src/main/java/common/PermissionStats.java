/*
 * Logs the show, click and settings-click events of the permission reminder to Analytics.
 */
package common;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Stats of the permission reminder shown after an unlock.
 */
public class PermissionStats {

    public static void reportShown() {
        Analytics.logEvent("AppLockPermissionRemindShow", null, null);
    }

    public static void reportClick(String value) {
        Analytics.logEvent("AppLockPermissionRemindClick", value, null);
    }

    public static void reportDelayedClick(String value) {
        // The event name is AppLockPermissionRemindSettings, not a separate delayed event.
        Analytics.logEvent("AppLockPermissionRemindSettings", value, null);
    }
}
