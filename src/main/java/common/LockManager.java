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
    private static final LockManager INSTANCE = new LockManager();

    private FingerprintSettings lockerView;
    private PasswordCallback callback;
    private String type;

    /** The lock service the locks are shown for. */
    public static void attach(Service service) {
        DebugLog.log("LockManager attached to " + service.getClass().getSimpleName());
    }

    public static LockManager getInstance() {
        return INSTANCE;
    }

    /** Shows the lock for the type; with bypass the type counts as unlocked already. */
    public void showLockScreen(String type, PasswordCallback callback, boolean bypass) {
        if (bypass) {
            if (callback != null) {
                callback.onPwdCorrect();
            }
            return;
        }
        verify(type, callback, false);
    }

    /** Asks for the password for the type; the callback hears the result. */
    public void verify(String type, PasswordCallback callback, boolean cancelable) {
        destroy();
        Context context = AppContextHolder.get();
        this.type = type;
        this.callback = callback;
        LockSettings.getInstance().setShownPackage(type);
        lockerView = new FingerprintSettings(context, type);
        context.startActivity(new Intent(context, LockerTopActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void onUnlocked() {
        PasswordCallback done = callback;
        callback = null;
        LockConfig.getInstance().unlock(type);
        LockSettings.getInstance().setUnlockTime(System.currentTimeMillis());
        destroy();
        if (done != null) {
            done.onPwdCorrect();
        }
    }

    void onWrongPassword() {
        if (callback != null) {
            callback.onPwdWrong();
        }
    }

    /** The locker view went away; without an unlock a wifi or bluetooth lock turns it off again. */
    void onClosed(FingerprintSettings view) {
        if (view != lockerView) {
            return;
        }
        lockerView = null;
        LockSettings.getInstance().setShownPackage("");
        PasswordCallback cancelled = callback;
        callback = null;
        if ("WIFI".equals(type)) {
            TopViewController.closeWifiView(AppContextHolder.get(), false);
        } else if ("BLUE_TEETH".equals(type)) {
            TopViewController.closeBluetoothView(AppContextHolder.get(), false);
        }
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    public void release() {
        callback = null;
        destroy();
    }

    public void destroy() {
        if (lockerView != null) {
            lockerView.destroy();
        }
        LockerTopActivity.hideLockerTop();
    }

    public boolean isShowing() {
        return lockerView != null;
    }

    public FingerprintSettings getLockerView() {
        return lockerView;
    }

    public FingerprintSettings getFingerprintSettings() {
        return lockerView;
    }
}
