/*
 * A singleton linking the lock module to the host app. Static fields name the screens and lock
 * icon to use. Instance methods start the lock service, trim the lock screens and track which
 * locked app is in front.
 */
package common;

import android.content.Context;

import com.dorbevia.applock.service.LockerService;

import mobi.caldador.battery.activity.MainActivity;

/**
 * Where the lock module goes in the host app, and what the lock service last opened.
 */
public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();

    /** The host app's home; the lock home returns there. */
    public static Class<?> MAIN_ACTIVITY = hostHome();
    /** Where leaving the lock screen goes. */
    public static Class<?> DEFAULT_TARGET = MAIN_ACTIVITY;
    public static final String CLEAN_SOURCE = "locker_clean";
    public static int lockIconRes = ResourceIds.DrawableIds.locker_lock_icon;
    public static CharSequence lockLabel = "";

    /**
     * Volatile, so a change made on one thread is seen by the others. It stays empty until the
     * first switch, so the first openLockedApp relocks the empty name before recording the new
     * package.
     */
    private volatile String openedPackage = "";

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    /** The cleaner home that opens the lock module, or the battery home where it is absent. */
    private static Class<?> hostHome() {
        try {
            // Looked up by name, so the class loads even when that activity is absent. The catch
            // then falls back to the battery MainActivity.
            return Class.forName("mobi.caldador.battery.m.m.MainActivity");
        } catch (ClassNotFoundException e) {
            return MainActivity.class;
        }
    }

    public Context getContext() {
        return AppContextHolder.get();
    }

    /** Leaves only the newest lock screen open. */
    public void clearStack() {
        ActivityStack.getInstance().finishAllButTop();
    }

    /** The app whose lock shows now. */
    public String getLockedPackage() {
        return LockSettings.getInstance().getCurrentType();
    }

    /** The first password starts the lock service; AppLockerActivity turns protection on once its permissions are granted. */
    public void onFirstPasswordSet() {
        LockerService.launch(getContext(), "mobi.caldador.battery.locker.SERVICE_START", null);
    }

    /** The app is closed; it locks again next time. */
    public void dismiss(String pkg) {
        locker.LockConfig.getInstance().relock(pkg);
    }

    /** The app came to the top; the one left locks again. */
    public void openLockedApp(String pkg) {
        // Repeating the same package does nothing, so the app in front is not relocked while it
        // stays there. A switch relocks the previous app: A then B relocks A and records B.
        if (!pkg.equals(openedPackage)) {
            locker.LockConfig.getInstance().relock(openedPackage);
            openedPackage = pkg;
        }
    }
}
