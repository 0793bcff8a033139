/*
 * Each method sends one Analytics event with a fixed name, the given value or null, and null as
 * the third argument. No result is returned to the caller.
 */
package common;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Stats of the lock home: which apps are locked, protection state and dialog choices.
 */
public class LockStats {

    public static void reportLockedApps(String json) {
        Analytics.logEvent("AppLockLockedApps", json, null);
    }

    public static void saveLockedApps(String json) {
        // Only an event is logged; nothing is stored here, whatever the name says.
        Analytics.logEvent("AppLockChangedApps", json, null);
    }

    public static void reportUsageEntry(String value) {
        Analytics.logEvent("AppLockUsageEntry", value, null);
    }

    public static void reportUnprotected() {
        // Both overloads share one event name; this one sends a null value.
        Analytics.logEvent("AppLockUnprotected", null, null);
    }

    public static void reportUnprotected(String value) {
        Analytics.logEvent("AppLockUnprotected", value, null);
    }

    public static void reportQuestion(String value) {
        Analytics.logEvent("AppLockQuestion", value, null);
    }

    public static void reportProtectClick() {
        Analytics.logEvent("AppLockProtectClick", null, null);
    }

    public static void reportDialogChoice(String value) {
        Analytics.logEvent("AppLockExitDialog", value, null);
    }

    public static void reportCameraPromptShown(String value) {
        Analytics.logEvent("AppLockCameraPrompt", value, null);
    }
}
