/*
 * Sends fixed-name analytics events for the lock settings and password screens, each with an
 * optional value and null as the third argument.
 */
package common;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Stats of the lock settings and the password screens.
 */
public class SettingReporter {

    public static void reportSnooperSettingsClick() {
        Analytics.logEvent("AppLockSnooperSettings", null, null);
    }

    public static void reportSetPasswordShow(String value) {
        Analytics.logEvent("AppLockSetPasswordShow", value, null);
    }

    public static void reportSetPasswordResult(String result, String mode) {
        // Result and mode are joined with an underscore, so "ok" and "pin" give "ok_pin"; a null
        // part becomes the text "null".
        Analytics.logEvent("AppLockSetPasswordResult", result + "_" + mode, null);
    }

    public static void reportChangePassword(String value) {
        Analytics.logEvent("AppLockChangePassword", value, null);
    }

    public static void reportSecurityQuestionClick(String value) {
        Analytics.logEvent("AppLockQuestionClick", value, null);
    }

    public static void reportRateClick() {
        Analytics.logEvent("AppLockRateClick", null, null);
    }

    public static void reportFeedbackClick() {
        Analytics.logEvent("AppLockFeedbackClick", null, null);
    }
}
