/*
 * Holds one launcher entry for the whitelist grid, built from a ResolveInfo: its component, its
 * label from the loader, its icon, and a selected flag that starts false.
 */
package com.brivetix.app.model;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.gl.analytics.AppInfoLoader;

/** A launcher activity in the whitelist grid. */
public class AppInfo {
    public ComponentName componentName;
    public boolean selected;
    public String label;
    public Drawable icon;

    public AppInfo(PackageManager pm, ResolveInfo info, AppInfoLoader loader, Drawable icon) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        label = loader.label(pm, info);
        // A given icon is used as is; only when it is null is the loader asked for one.
        this.icon = icon != null ? icon : loader.icon(pm, info);
    }
}
