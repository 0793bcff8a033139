/*
 * Process-wide lock policy. It holds an in-memory set of packages unlocked since the screen last
 * went off, reads the password state and current lock type from LockSettings, and reads the ad
 * switch from the locker_config preferences. The set lives only in memory, so after a process
 * restart every app locks again.
 */
package locker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import common.AppContextHolder;
import common.LockSettings;

/**
 * The lock service's policy: which apps were unlocked and stay open until left, and the remote
 * switches of the locker config.
 */
public class LockConfig {
    private static final LockConfig INSTANCE = new LockConfig();
    /**
     * The synchronizedSet wrapper makes each single add, remove, contains and clear atomic across
     * threads. The set starts empty.
     */
    private final Set<String> unlocked = Collections.synchronizedSet(new HashSet<String>());

    public static LockConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private so ConfigDownloader writes the same file this class reads. The preferences
     * are looked up on every call.
     */
    SharedPreferences prefs() {
        return AppContextHolder.get().getSharedPreferences("locker_config", Context.MODE_PRIVATE);
    }

    public boolean isPasswordSet() {
        return LockSettings.getInstance().isPasswordSet();
    }

    /** The lock of this type shows now. */
    public boolean isLockedFor(String type) {
        // A null type throws NullPointerException, while a null current type just gives false.
        return type.equals(LockSettings.getInstance().getCurrentType());
    }

    /** The locker's remote switch (config key ad_enabled), on unless the config turns it off. */
    public boolean isAdEnabled() {
        return prefs().getBoolean("ad_enabled", true);
    }

    /** The app was unlocked and not left since, so it shows without the lock. */
    public boolean shouldBypass(String pkg) {
        return unlocked.contains(pkg);
    }

    public boolean needsRelock(String pkg) {
        // Unlike shouldBypass, a null or empty package gives false without reaching the set.
        return !TextUtils.isEmpty(pkg) && unlocked.contains(pkg);
    }

    public void unlock(String pkg) {
        unlocked.add(pkg);
    }

    public void relock(String pkg) {
        unlocked.remove(pkg);
    }

    /** Everything locks again once the screen goes off. */
    public void markScreenOff() {
        unlocked.clear();
    }
}
