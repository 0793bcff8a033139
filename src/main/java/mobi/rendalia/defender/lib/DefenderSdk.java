/*
 * init points config loading at the app's config domain with the device's Android id, then syncs
 * the service with the stored switches; setEnabled stores the user's toggle and syncs again.
 */
package mobi.rendalia.defender.lib;

import android.content.Context;

import mobi.caldador.battery.config.ConfigManager;
import mobi.rendalia.defender.lib.config.DefenderConfig;
import mobi.rendalia.defender.lib.config.UrlConfig;
import mobi.rendalia.defender.lib.util.DeviceInfo;

/**
 * The app's switch for the standby guardian.
 */
public class DefenderSdk {

    /**
     * Points the config load at the app's config domain and starts the service if it is on.
     */
    public static void init(Context context) {
        DefenderConfig.setUrlConfig(context, new UrlConfig.Builder()
                .path(ConfigManager.getInstance(context).getDomain().getCf() + "/config/defender")
                .deviceid(DeviceInfo.getInstance(context).getAndroidId()).build());
        // Needed at start so a toggle left on from an earlier run brings the service back.
        DefenderManager.checkState(context);
    }

    public static void setEnabled(Context context, boolean enabled) {
        DefenderManager.setToggleOpen(context, enabled);
        DefenderManager.checkState(context);
    }
}
