/*
 * Runs one lock prompt at a time for an app package or a pseudo type. verify first tears down any
 * earlier prompt, then stores the type, callback and cancelable flag. Next it records the shown
 * type in LockSettings, builds a FingerprintSettings view and starts LockerTopActivity in a new
 * task. The result comes back through onUnlocked, onWrongPassword or onClosed. The dismissing flag
 * tells a teardown by destroy apart from the user leaving, so only the latter sends a cancel, goes
 * home or turns a radio back off.
 */
package common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.dorbevia.applock.activity.LockerTopActivity;

import locker.LockConfig;
import locker.TopViewController;

/**
 * Shows the lock over another app: a locker view for the package or pseudo type (WIFI,
 * BLUE_TEETH, RECENT_APPS, CLEAN), hosted full screen by LockerTopActivity.
 */
public class LockManager {
    /**
     * Single shared instance; at most one locker view, callback and type are held at a time.
     */
    private static final LockManager INSTANCE = new LockManager();

    private FingerprintSettings lockerView;
    private PasswordCallback callback;
    private String type;
    /** Leaving the lock returns to the caller rather than going home. */
    private boolean cancelable;
    /** Set while the lock service takes the lock down, as opposed to the user leaving it. */
    private boolean dismissing = false;

    /** The lock service the locks are shown for. */
    public static void attach(Service service) {
        // Only logs the service's class name; nothing is stored.
        DebugLog.log("LockManager attached to " + service.getClass().getSimpleName());
    }

    public static LockManager getInstance() {
        return INSTANCE;
    }

    /** Shows the lock for the type; with bypass the type counts as unlocked already. */
    public void showLockScreen(String type, PasswordCallback callback, boolean bypass) {
        if (bypass) {
            if (callback != null) {
                // A bypass reports success at once, without LockConfig.unlock or a new unlock time
                // being recorded.
                callback.onPwdCorrect();
            }
            return;
        }
        // Locks shown this way are never cancelable, so leaving an app lock goes to the home
        // screen.
        verify(type, callback, false);
    }

    /** Asks for the password for the type; the callback hears the result, a cancel included. */
    public void verify(String type, PasswordCallback callback, boolean cancelable) {
        // Any earlier view is destroyed first, while dismissing is set, so it cannot fire the
        // cancel path for the new callback.
        destroy();
        Context context = AppContextHolder.get();
        this.type = type;
        this.callback = callback;
        this.cancelable = cancelable;
        LockSettings.getInstance().setShownPackage(type);
        lockerView = new FingerprintSettings(context, type);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context from AppContextHolder need not be
        // an activity.
        context.startActivity(new Intent(context, LockerTopActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void onUnlocked() {
        // The callback is taken and cleared before destroy; if destroy leads to onClosed, that
        // call then finds no callback to cancel.
        PasswordCallback done = callback;
        callback = null;
        LockConfig.getInstance().unlock(type);
        LockSettings.getInstance().setUnlockTime(System.currentTimeMillis());
        // Success is reported only after the view is gone and the unlock time is saved.
        destroy();
        if (done != null) {
            done.onPwdCorrect();
        }
    }

    void onWrongPassword() {
        // The wrong-password report leaves the view and callback in place, so the user can try
        // again.
        if (callback != null) {
            callback.onPwdWrong();
        }
    }

    /**
     * The locker view went away. Left by the user without an unlock, a wifi or bluetooth lock
     * turns the radio off again, an app lock goes home unless it is cancelable, and the
     * callback hears the cancel.
     */
    void onClosed(FingerprintSettings view) {
        // A stale view, one replaced by a later verify, is ignored so it cannot clear the current
        // lock.
        if (view != lockerView) {
            return;
        }
        lockerView = null;
        LockSettings.getInstance().setShownPackage("");
        PasswordCallback cancelled = callback;
        callback = null;
        // During destroy the lock is being taken down on purpose, so there is no cancel, no home
        // screen and no radio change.
        if (dismissing) {
            return;
        }
        Context context = AppContextHolder.get();
        if ("WIFI".equals(type)) {
            TopViewController.closeWifiView(context, false);
        } else if ("BLUE_TEETH".equals(type)) {
            TopViewController.closeBluetoothView(context, false);
        } else if (!cancelable) {
            // For a non-cancelable app lock, leaving without unlocking sends the user to the home
            // screen instead of into the locked app.
            context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    public void release() {
        // Clearing the callback first means no later result reaches the caller.
        callback = null;
        destroy();
    }

    public void destroy() {
        if (lockerView != null) {
            // dismissing is true only for the span of lockerView.destroy; lockerView itself is
            // cleared only by onClosed.
            dismissing = true;
            lockerView.destroy();
            dismissing = false;
        }
        // The top activity is hidden even when no view exists.
        LockerTopActivity.hideLockerTop();
    }

    public boolean isShowing() {
        return lockerView != null;
    }

    public FingerprintSettings getLockerView() {
        return lockerView;
    }

    /**
     * It returns the same field as getLockerView.
     */
    public FingerprintSettings getFingerprintSettings() {
        return lockerView;
    }
}
