/*
 * Decides whether an installed package is running by testing FLAG_STOPPED in its ApplicationInfo.
 * A package that is not installed counts as not running.
 */
package mobi.caldador.battery.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import mobi.caldador.battery.MyApp;

/**
 * Facts about installed apps.
 */
public class AppUtils {

    /** An installed app runs until it is force-stopped, which marks it FLAG_STOPPED. */
    public static boolean isAppRunning(String packageName) {
        try {
            ApplicationInfo info = MyApp.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_STOPPED) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
