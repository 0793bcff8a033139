/*
 * Static holder for the application context, an activity class and a lazily created ad handle used
 * across the package.
 */
package com.gl.analytics;

import android.app.Activity;
import android.content.Context;

public class AppContextHolder {
    private static Context appContext;
    private static Class<? extends Activity> activityClass;
    private static AdFactory.AdSdkHandle adHandle;

    public static void setAppContext(Context context) {
        // Keeps the application context rather than the argument, so an activity passed here is
        // not retained.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setActivityClass(Class<? extends Activity> cls) {
        activityClass = cls;
    }

    public static Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    /**
     * Created on first call; setAdHandle can replace it, and setting null makes the next call
     * create a fresh one.
     */
    public static AdFactory.AdSdkHandle getAdHandle() {
        if (adHandle == null) {
            adHandle = AdFactory.AdSdkHandle.create();
        }
        return adHandle;
    }

    public static void setAdHandle(AdFactory.AdSdkHandle handle) {
        adHandle = handle;
    }
}
