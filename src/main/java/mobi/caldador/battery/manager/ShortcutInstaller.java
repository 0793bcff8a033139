/*
 * Builds a pinned home-screen shortcut that launches SplashActivity and asks the launcher to pin
 * it; where pinning is unsupported it does nothing. The shortcut is built with the application
 * context, while the pin request goes through the caller's context.
 */
package mobi.caldador.battery.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.SplashActivity;

/**
 * Puts the app's launcher shortcut on the home screen.
 */
public class ShortcutInstaller {

    private final Context context;

    public ShortcutInstaller(Context context) {
        // Only the application context is kept, so holding this object does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public void install(Context caller) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent launch = new Intent(context, SplashActivity.class).setAction(Intent.ACTION_MAIN);
        // With a fixed shortcut id, repeated requests all refer to the same shortcut.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "launcher")
                .setShortLabel(context.getString(R.string.app_name))
                .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                .setIntent(launch)
                .build();
        // No callback intent is passed, so this code learns nothing about whether the user
        // accepted the pin.
        ShortcutManagerCompat.requestPinShortcut(caller, shortcut, null);
    }
}
