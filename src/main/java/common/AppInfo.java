/*
 * Holds one launchable app's package, label, icon, launch intent and three flags. AppRepository
 * fills it from the package manager and sorts it into a list by the locked and systemApp flags,
 * and AppListAdapter shows its icon, label and lock state. The same object is shared by those
 * lists and the rows, so a flag changed here is seen everywhere it is held.
 */
package common;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app that can be locked.
 */
public class AppInfo {
    private String packageName;
    private String appName;
    private Drawable icon;
    private Intent intent;
    private boolean installed;
    private boolean systemApp;
    private boolean locked;

    /**
     * Makes a new object with the same field values, so changing a flag on the copy leaves the
     * source alone while both still point at one Drawable and one Intent.
     */
    public static AppInfo copy(AppInfo app) {
        AppInfo another = new AppInfo();
        another.packageName = app.packageName;
        another.appName = app.appName;
        another.icon = app.icon;
        another.intent = app.intent;
        another.installed = app.installed;
        another.systemApp = app.systemApp;
        another.locked = app.locked;
        return another;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Writes appName, which getAppName returns.
     */
    public void setLabel(String label) {
        this.appName = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /** Installed by the user, or a system app the user updated. */
    public boolean isInstalled() {
        return installed;
    }

    /**
     * AppRepository sets this true for every non-system app and for system apps that carry the
     * updated-system flag.
     */
    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Only the in-memory flag; AppRepository.addLocked and removeLocked change the persisted
     * locked set and also call this.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
