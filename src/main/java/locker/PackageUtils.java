/*
 * Static helpers the lock service uses to classify packages and to clear the screen before a lock
 * shows.
 */
package locker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import common.AppRepository;

/**
 * Packages as the lock service sees them.
 */
public class PackageUtils {

    /**
     * The home-screen apps: reaching one of them ends the unlock of the app left, and no lock
     * shows over them.
     */
    public static List<String> getLockedPackages(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<String> packages = new ArrayList<>();
        // Flags 0 returns every activity that handles the home intent. Several launchers give
        // several entries, and a package may repeat; with no launcher the list is empty.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            packages.add(info.activityInfo.packageName);
        }
        return packages;
    }

    /** Closes the status-bar panel the wifi or bluetooth switch was turned on from. */
    public static void prepareShow(Context context) {
        try {
            // The SecurityException is caught and printed, so showing the lock goes on even where
            // this broadcast is refused.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** The user locked this app. */
    public static boolean isLockable(String pkg) {
        // A package not in the user's locked list is not lockable.
        return AppRepository.getInstance().getLockedPackages().contains(pkg);
    }
}
