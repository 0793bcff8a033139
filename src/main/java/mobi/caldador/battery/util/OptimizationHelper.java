/*
 * refresh scans every installed application and keeps the packages that are not system apps, are
 * not this app, and that AppUtils reports as not stopped. It then swaps the result in whole.
 * getApps returns that list until the next refresh.
 */
package mobi.caldador.battery.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.MyApp;

/**
 * Keeps the list of running apps the user may stop: installed, not part of the system, not this
 * app, and not stopped yet.
 */
public class OptimizationHelper {

    /**
     * Empty until the first refresh.
     */
    private static List<String> apps = new ArrayList<>();

    public static void refresh() {
        Context context = MyApp.getContext();
        List<String> running = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(context.getPackageName())
                    && AppUtils.isAppRunning(info.packageName)) {
                running.add(info.packageName);
            }
        }
        // The list is replaced rather than filled in place, so a list a caller already holds never
        // changes while a scan runs.
        apps = running;
    }

    /** The apps found by the last refresh. */
    public static List<String> getApps() {
        return apps;
    }
}
