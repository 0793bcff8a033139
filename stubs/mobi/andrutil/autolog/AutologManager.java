/*
 * Stand-in for the mobi.andrutil.autolog SDK (not served by any registry): the home-screen
 * shortcut calls of the cleaner screens, done through the support library's ShortcutManagerCompat.
 */
package mobi.andrutil.autolog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

public class AutologManager {
    public static boolean hasShortcut(Context context, String name) {
        if (Build.VERSION.SDK_INT >= 25) {
            for (ShortcutInfo info : context.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
                if (name.equals(info.getId())) {
                    return true;
                }
            }
            return false;
        }
        return context.getSharedPreferences("autolog", 0).getBoolean(name, false);
    }

    /** Pins a shortcut named name that opens the app's launcher screen. */
    public static void addShortcut(Context context, String name) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, name)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(launch.setAction(Intent.ACTION_MAIN))
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
        context.getSharedPreferences("autolog", 0).edit().putBoolean(name, true).apply();
    }
}
