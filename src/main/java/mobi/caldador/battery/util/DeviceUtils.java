/*
 * Reads and writes the system brightness settings. Every write first passes
 * SettingsUtils.canWrite, which can open the grant screen and skip the write.
 */
package mobi.caldador.battery.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Screen brightness: level 0-255 and manual or automatic mode.
 */
public class DeviceUtils {

    public static int getBrightnessMode(Context context) {
        // When the setting is absent this reads as manual.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static int getBrightness(Context context) {
        // Reads as 0 when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /** Switches to manual mode at the given level. */
    public static void setBrightness(Context context, int level) {
        // Without the grant, neither write happens, and the user is sent to the grant screen
        // instead. The level is not clamped here, so callers must keep it within 0-255.
        if (SettingsUtils.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
        }
    }

    public static void setAutoBrightness(Context context) {
        // Only the mode changes, so the stored manual level stays for a later switch back.
        if (SettingsUtils.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
    }
}
