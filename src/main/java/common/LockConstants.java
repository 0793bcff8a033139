/*
 * Holds the intent extra keys, two process-wide flags and two enums whose ordinals travel between
 * the lock screens.
 */
package common;

/**
 * Extras, shared flags and the enums passed by ordinal between the lock screens.
 */
public class LockConstants {
    /**
     * Each key's value is its own name; sender and receiver must use the same constant.
     */
    public static final String EXTRA_LOCK_ID = "EXTRA_LOCK_ID";
    public static final String EXTRA_ACTIVITY_NAME = "EXTRA_ACTIVITY_NAME";
    public static final String EXTRA_VALUE = "EXTRA_VALUE";
    public static final String EXTRA_MODE = "EXTRA_MODE";

    /** Set when a LockBaseActivity stops; its next restart then shows the lock screen. */
    public static boolean shouldLockOnRestart = false;
    /**
     * This is a plain static field, so it lasts only as long as the process and is not shared
     * across processes.
     */
    public static boolean isLockActivityOpen = false;

    /** Where a screen was opened from (extra TYPE_FROM); the normal entry must stay ordinal 0. */
    public enum EntryFrom {
        /**
         * Names are used as they stand; since only ordinals travel, inserting or reordering
         * constants changes what a stored or passed number means.
         */
        FROME_NORAML, FROM_SETTING, FROM_INNER_RESET, FROM_OUT_RESET
    }

    /** The stored password kind; the ordinal is also the page of SetPwdActivity's pager. */
    public enum LockType {
        /**
         * PATTERN is ordinal 0, which LockSettings.getLockType returns when no type was stored.
         */
        PATTERN, PIN
    }
}
