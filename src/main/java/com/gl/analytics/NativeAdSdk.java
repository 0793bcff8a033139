/*
 * Starts native ads only in the main process and only with host and pubId set. It ensures a user
 * profile exists, registers the listener, runs AdDataLoader and AdSdkInitializer init, then calls
 * AdEventRegistry.flush. Any exception is logged and swallowed.
 */
package com.gl.analytics;

import android.content.Context;
import android.util.Log;

public class NativeAdSdk {
    private static Context appContext;

    public static void init(Context context, NativeAdConfig config) {
        try {
            // Stored before the process check, so it is set even when init stops early.
            appContext = context.getApplicationContext();

            Logger.setTag("nad");
            if (!ProcessChecker.isMainProcess(context)) {
                Logger.info("current is not the main process!");
                return;
            }

            if (null == config.host || null == config.pubId) {
                Logger.error("host and pubId must be setted");
                return;
            }

            // A profile is built from the context only when none is logged in.
            if (!UserProfileManager.getInstance().isLoggedIn()) {
                UserProfileManager.getInstance().setProfile(UserProfileFactory.create(context));
            }

            // Registration comes before init and flush, so the listener is in place when flush
            // runs.
            AdEventRegistry.register(config.listener);
            AdDataLoader.init(context);
            AdSdkInitializer.init(context, config);
            AdEventRegistry.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("nad", "init error");
        }
    }

    /**
     * Returns NativeAdManager's instance whether or not init succeeded.
     */
    public static NativeAdManager getManager() {
        return NativeAdManager.getInstance();
    }
}
