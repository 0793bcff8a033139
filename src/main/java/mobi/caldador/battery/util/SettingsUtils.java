/*
 * Gets and sets the screen timeout and reads the ringer mode. canWrite guards every settings write
 * here, and DeviceUtils in this package uses it too.
 */
package mobi.caldador.battery.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Reads and writes the system settings of the quick toggles.
 */
public class SettingsUtils {

    /** Screen timeout in milliseconds. */
    public static int getScreenTimeout(Context context) {
        // Reads as 0 when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
    }

    public static void setScreenTimeout(Context context, int millis) {
        if (canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, millis);
        }
    }

    public static int getRingerMode(Context context) {
        // Returns one of AudioManager's RINGER_MODE_ constants.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }

    /**
     * From Android 6 on, writing system settings takes the user's grant: without it this opens
     * the grant screen and returns false.
     */
    static boolean canWrite(Context context) {
        // Below API 23 the permission is granted at install, so no check is made.
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context)) {
            return true;
        }
        // NEW_TASK is needed because the context may not be an activity; the package: uri opens
        // the grant page for this app alone.
        context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return false;
    }
}
