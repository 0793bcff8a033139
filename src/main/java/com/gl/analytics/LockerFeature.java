/*
 * Turns the locker feature on or off through "fn_locker" and exposes lock and unlock counters.
 */
package com.gl.analytics;

public class LockerFeature {
    /**
     * Public mutable statics starting at 0; the getters read them as they are, with no locking.
     */
    public static int unlockCount = 0;
    public static int lockCount = 0;

    public static int getUnlockCount() {
        return unlockCount;
    }

    public static int getLockCount() {
        return lockCount;
    }

    public static boolean isEnabled() {
        return FeatureFlags.isEnabled("fn_locker");
    }

    public static void setEnabled(boolean enabled) {
        FeatureFlags.setEnabled("fn_locker", enabled);
    }
}
