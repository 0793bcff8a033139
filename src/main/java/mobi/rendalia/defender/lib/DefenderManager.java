/*
 * Keeps the user's toggle, default off, and the server's enable, default on, in prefs, and derives
 * the service state from both. setDefenderEnable rechecks the service itself; setToggleOpen does
 * not, so callers such as DefenderSdk.setEnabled follow it with checkState. The singleton carries
 * only the ad slot id, which the app sets and AdController reads.
 */
package mobi.rendalia.defender.lib;

import android.content.Context;

import mobi.rendalia.defender.lib.config.DefenderConfig;
import mobi.caldador.battery.util.PrefsUtil;

/**
 * The standby guardian's two switches: the user's toggle and the server's enable; the service
 * runs while both are on.
 */
public class DefenderManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final DefenderManager instance = new DefenderManager();
    /** Ad slot of the standby ad; no ad is loaded while it is null. */
    public String adSlotId;

    public static DefenderManager getInstance() {
        return instance;
    }

    public static boolean isToggleOpen(Context context) {
        return PrefsUtil.getBoolean(context, "defender_toggle_open", false);
    }

    public static void setToggleOpen(Context context, boolean open) {
        PrefsUtil.putBoolean(context, "defender_toggle_open", open);
    }

    public static boolean isDefenderEnable(Context context) {
        return PrefsUtil.getBoolean(context, "defender_enable", true);
    }

    /**
     * The server's switch; turning it off stops the running service.
     */
    public static void setDefenderEnable(Context context, boolean enable) {
        PrefsUtil.putBoolean(context, "defender_enable", enable);
        checkState(context);
    }

    public static boolean shouldShowEvenIfAdEmpty(Context context) {
        return DefenderConfig.getConfig(context).getDefenderConfig().getShowDenfenderEvenIfAdEmpty();
    }

    /**
     * Starts or stops the service to match the two switches.
     */
    static void checkState(Context context) {
        // Both must be true to start the service; turning off either one stops it.
        if (isToggleOpen(context) && isDefenderEnable(context)) {
            BackgroundService.startService(context);
        } else {
            BackgroundService.stopService(context);
        }
    }
}
