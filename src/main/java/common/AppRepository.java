/*
 * Builds the set of launchable apps from launcher activities and marks each one locked if its
 * package is in the locked set saved in preferences. It sorts them into three lists that it keeps
 * and hands out by reference. getInstalledMap rebuilds everything. addLocked and removeLocked
 * change the flag and the saved set, and updateApp must follow to move the object into its new
 * list. Every public method is synchronized on the single instance, and each save raises a changed
 * flag that takeChanged reads and clears once.
 */
package common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The launchable apps from the package manager and the persisted set of locked packages. The
 * lists it hands out are kept and updated in place when an app is locked or unlocked: locked
 * apps, suggested (system) apps and the other installed apps.
 */
public class AppRepository {
    /**
     * Single shared instance, so the lists below live as long as the process.
     */
    private static final AppRepository INSTANCE = new AppRepository();
    private static final String KEY_LOCKED = "locked_apps";

    private final List<AppInfo> lockedApps = new ArrayList<>();
    private final List<AppInfo> suggestedApps = new ArrayList<>();
    private final List<AppInfo> installedApps = new ArrayList<>();

    public static AppRepository getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.get().getSharedPreferences("lock_apps", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new set because the set from SharedPreferences must not be modified; callers may
     * add and remove freely before passing it to saveLocked.
     */
    public synchronized Set<String> getLockedPackages() {
        return new HashSet<>(prefs().getStringSet(KEY_LOCKED, new HashSet<String>()));
    }

    private synchronized void saveLocked(Set<String> packages) {
        // The changed flag is written in the same edit as the set, so takeChanged reports every
        // save, including clearSelection.
        prefs().edit().putStringSet(KEY_LOCKED, packages).putBoolean("changed", true).apply();
    }

    /** True once after the locked set changed. */
    public synchronized boolean takeChanged() {
        // Read and clear: the first call after a save returns true, and later calls return false
        // until the next save.
        boolean changed = prefs().getBoolean("changed", false);
        prefs().edit().putBoolean("changed", false).apply();
        return changed;
    }

    public synchronized Map<String, AppInfo> getInstalledMap() {
        Context context = AppContextHolder.get();
        PackageManager pm = context.getPackageManager();
        Set<String> locked = getLockedPackages();
        Map<String, AppInfo> map = new ConcurrentHashMap<>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            String pkg = info.activityInfo.packageName;
            // Skips this app itself and any package already seen. With two launcher activities,
            // only the first one returned keeps its label, icon and intent.
            if (pkg.equals(context.getPackageName()) || map.containsKey(pkg)) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.setPackageName(pkg);
            app.setLabel(String.valueOf(info.loadLabel(pm)));
            app.setIcon(info.loadIcon(pm));
            // A launch intent aimed at the exact activity that was found.
            app.setIntent(new Intent(main).setComponent(new ComponentName(pkg, info.activityInfo.name)));
            int flags = info.activityInfo.applicationInfo.flags;
            app.setSystemApp((flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            // Non-system apps always count as installed. A system app counts only if it was
            // updated; for example, FLAG_SYSTEM without FLAG_UPDATED_SYSTEM_APP gives false.
            app.setInstalled(!app.isSystemApp() || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
            app.setLocked(locked.contains(pkg));
            map.put(pkg, app);
        }
        // The lists are cleared and refilled in place rather than replaced, so lists handed out
        // earlier now hold the new objects. Their order follows the map's iteration, not the
        // labels.
        lockedApps.clear();
        suggestedApps.clear();
        installedApps.clear();
        for (AppInfo app : map.values()) {
            listFor(app).add(app);
        }
        return map;
    }

    private List<AppInfo> listFor(AppInfo app) {
        // Locked wins over system: a locked system app goes to lockedApps, an unlocked one to
        // suggestedApps, and any other app to installedApps.
        return app.isLocked() ? lockedApps : app.isSystemApp() ? suggestedApps : installedApps;
    }

    public synchronized List<AppInfo> getLockedApps() {
        // An empty locked list is taken as never loaded, so with no app locked every call rescans
        // the package manager.
        if (lockedApps.isEmpty()) {
            getInstalledMap();
        }
        return lockedApps;
    }

    public synchronized List<AppInfo> getSuggestedApps() {
        // Not refreshed here; it stays empty until getInstalledMap or getLockedApps has run.
        return suggestedApps;
    }

    public synchronized List<AppInfo> getInstalledApps() {
        return installedApps;
    }

    /**
     * Persists the package as locked and flips the object's flag, but leaves it in its current
     * list; updateApp moves it.
     */
    public synchronized void addLocked(AppInfo app) {
        app.setLocked(true);
        Set<String> locked = getLockedPackages();
        locked.add(app.getPackageName());
        saveLocked(locked);
    }

    public synchronized void removeLocked(AppInfo app) {
        app.setLocked(false);
        Set<String> locked = getLockedPackages();
        locked.remove(app.getPackageName());
        saveLocked(locked);
    }

    /** Moves the app into the list matching its lock state. */
    public synchronized void updateApp(AppInfo app) {
        lockedApps.remove(app);
        suggestedApps.remove(app);
        installedApps.remove(app);
        listFor(app).add(app);
    }

    /**
     * Empties the persisted set only; objects keep their locked flags and list places until the
     * next getInstalledMap.
     */
    public synchronized void clearSelection() {
        saveLocked(new HashSet<String>());
    }

    /**
     * Adds the packages to the persisted set without removing any, and does not change the
     * objects' flags.
     */
    public synchronized void saveSelected(List<AppInfo> apps) {
        Set<String> locked = getLockedPackages();
        for (AppInfo app : apps) {
            locked.add(app.getPackageName());
        }
        saveLocked(locked);
    }

    /** The recent-apps key no longer reaches apps from Android 12 on, so its switch is hidden. */
    public boolean isRecentHidden() {
        return Build.VERSION.SDK_INT >= 31;
    }
}
