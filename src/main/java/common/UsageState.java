/*
 * Keeps a process-wide flag for a pending usage-access request and clears it once access is seen
 * granted; the flag resets with the process.
 */
package common;

import android.content.Context;

/**
 * Whether the user was sent to the usage-access settings and whether access is granted.
 */
public class UsageState {
    private static boolean waiting = false;

    static void setWaiting(boolean value) {
        waiting = value;
    }

    public static boolean isWaiting(Context context) {
        return waiting;
    }

    public static boolean isGranted(Context context) {
        boolean granted = PermissionUtils.isUsageAccessGranted(context);
        if (granted) {
            waiting = false;
        }
        return granted;
    }
}
