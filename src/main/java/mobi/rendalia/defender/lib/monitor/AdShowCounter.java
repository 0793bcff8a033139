/*
 * Gates the first standby ads on a persisted counter of standby returns.
 */
package mobi.rendalia.defender.lib.monitor;

import android.content.Context;

import mobi.rendalia.defender.lib.config.DefenderConfig;
import mobi.caldador.battery.util.PrefsUtil;

public class AdShowCounter {

    /**
     * Counts this standby return and tells whether it is at least the adFirstShowFromTimes-th:
     * the first returns pass without an ad.
     */
    public static boolean isShowCountReached(Context context) {
        // Incremented on every call, even when the answer is false; with adFirstShowFromTimes 3
        // the calls return false, false, true, true and so on.
        long count = PrefsUtil.getLong(context, "defender_return_count", 0) + 1;
        PrefsUtil.putLong(context, "defender_return_count", count);
        return count >= DefenderConfig.getConfig(context).getDefenderConfig().getAdFirstShowFromTimes();
    }
}
