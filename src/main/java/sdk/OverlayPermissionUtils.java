/*
 * Wraps the system overlay check behind an API-level guard.
 */
package sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Whether the app may draw over other apps (always before Android 6). */
public class OverlayPermissionUtils {
    public static boolean canDrawOverlays(Context context) {
        // The || short-circuits, so Settings.canDrawOverlays, which exists only from API 23, is
        // never called below it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
