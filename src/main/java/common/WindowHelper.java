/*
 * Configures an activity's window for use as a lock screen.
 */
package common;

import android.app.Activity;
import android.view.WindowManager;

public class WindowHelper {

    /** Full screen, over the keyguard and with the screen kept on, as a lock over another app. */
    public static void setupLockerWindow(Activity activity) {
        // Flags are only added, so any flags already set on the window stay.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
