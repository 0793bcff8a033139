/*
 * Checks the secure setting that lists enabled accessibility services for this app's
 * AppKillService, and passes an on or off flag through to that service.
 */
package mobi.caldador.battery.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import mobi.caldador.battery.service.AppKillService;

/**
 * The force-stop accessibility service: whether the user turned it on, and whether it acts now.
 */
public class PermissionUtil {

    public static boolean isAccessibilityEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName service = new ComponentName(context, AppKillService.class);
        // The setting may name the service in full or short form (package/.Class), so both forms
        // are searched. A null setting means no services are enabled.
        return services != null && (services.contains(service.flattenToString())
                || services.contains(service.flattenToShortString()));
    }

    /** While set, AppKillService clicks through the force-stop screens it sees. */
    public static void setAccessibilityEnabled(boolean enabled) {
        AppKillService.setServiceActive(enabled);
    }
}
