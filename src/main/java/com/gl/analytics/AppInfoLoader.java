/*
 * A lazily created singleton that turns ResolveInfo entries into display labels and icons. Icons
 * are kept in a map keyed by package and activity name until release clears it.
 */
package com.gl.analytics;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/** Loads and caches the labels and icons of launcher activities for the whitelist. */
public class AppInfoLoader {
    private static AppInfoLoader instance;
    private final Map<String, Drawable> icons = new HashMap<>();

    public static synchronized AppInfoLoader getInstance() {
        if (instance == null) {
            instance = new AppInfoLoader();
        }
        return instance;
    }

    public String label(PackageManager pm, ResolveInfo info) {
        CharSequence label = info.loadLabel(pm);
        // Falls back to the package name when loadLabel gives null.
        return label == null ? info.activityInfo.packageName : label.toString();
    }

    public synchronized Drawable icon(PackageManager pm, ResolveInfo info) {
        // The key is package plus activity name, so two launcher activities of one package get
        // separate icons.
        String key = info.activityInfo.packageName + "/" + info.activityInfo.name;
        Drawable icon = icons.get(key);
        if (icon == null) {
            // A null result is stored as well, but get then returns null again, so the next call
            // loads it once more.
            icon = info.loadIcon(pm);
            icons.put(key, icon);
        }
        return icon;
    }

    /** Drops the cached icons. */
    public synchronized void release() {
        icons.clear();
    }
}
