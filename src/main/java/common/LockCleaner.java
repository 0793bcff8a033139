/*
 * Clears the app selection in AppRepository, then every preference of LockSettings, password
 * included.
 */
package common;

/**
 * Wipes the lock data when protection is turned off.
 */
public class LockCleaner {

    public static void clear() {
        AppRepository.getInstance().clearSelection();
        LockSettings.getInstance().clearAll();
    }
}
