/*
 * Logs one analytics event for the camera-permission guide, carrying the given value.
 */
package common;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Stats of the camera-permission guide.
 */
public class StatsReporter {

    public static void reportPermissionGuide(String value) {
        Analytics.logEvent("AppLockPermissionGuide", value, null);
    }
}
