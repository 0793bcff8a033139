/*
 * Logs the lock home's dialog clicks, settings clicks, cleanup, exit and status to Analytics.
 */
package common;

import android.app.Activity;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Stats of the lock home's dialogs, settings entry and exit.
 */
public class ReportHelper {

    public static void reportDialogClick(String value) {
        Analytics.logEvent("AppLockDialogClick", value, null);
    }

    public static void reportSettingsClick() {
        Analytics.logEvent("AppLockSettingsClick", null, null);
    }

    public static void reportActivityExit(Activity activity) {
        // The value is the activity's simple class name, so two classes of the same name in
        // different packages log the same.
        Analytics.logEvent("AppLockExit", activity.getClass().getSimpleName(), null);
    }

    public static void reportCleanup() {
        Analytics.logEvent("AppLockCleanup", null, null);
    }

    public static void reportStatus() {
        // The value is "1" when protection is on and "0" otherwise.
        Analytics.logEvent("AppLockStatus", LockSettings.getInstance().isLockEnabled() ? "1" : "0", null);
    }

    public static void reportStatus(String value) {
        // Despite sharing the name, this overload sends a different event, AppLockQuestionStatus,
        // with the caller's value.
        Analytics.logEvent("AppLockQuestionStatus", value, null);
    }
}
