/*
 * Two thin helpers for the lock service: the app's own package name, and a change check delegated
 * to AppRepository.
 */
package locker;

import android.content.Context;

import common.AppRepository;

public class DeviceUtils {

    public static String getOwnPackageName(Context context) {
        return context.getPackageName();
    }

    /** The locked apps changed since the service last looked. */
    public static boolean shouldRefresh(Context context) {
        return AppRepository.getInstance().takeChanged();
    }
}
