/*
 * Callback that receives a loaded list of per-app power entries.
 */
package mobi.caldador.battery.manager;

import java.util.List;

import mobi.caldador.battery.data.AppPowerInfo;

public interface StatsCallback {
    void onStatsLoaded(List<AppPowerInfo> list);
}
