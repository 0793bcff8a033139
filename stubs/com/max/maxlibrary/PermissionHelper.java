/*
 * Stand-in for the outside "max library" SDK, which no registry serves: the usage-access check
 * and request that MainActivity calls, done with the platform's own APIs.
 */
package com.max.maxlibrary;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

public class PermissionHelper {

    /** True when the app holds usage access (PACKAGE_USAGE_STATS). */
    public static boolean isGranted(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** True when the system has a usage-access settings screen to send the user to. */
    public static boolean canRequest(Activity activity) {
        return usageAccessIntent().resolveActivity(activity.getPackageManager()) != null;
    }

    /** Opens the usage-access settings screen. */
    public static void request(Activity activity) {
        activity.startActivity(usageAccessIntent());
    }

    private static Intent usageAccessIntent() {
        return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }
}
