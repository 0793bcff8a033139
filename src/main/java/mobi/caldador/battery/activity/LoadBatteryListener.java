/*
 * Battery load callback for NowPowerActivity that keeps only the discharge rate; the snapshot
 * itself is ignored.
 */
package mobi.caldador.battery.activity;

import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.data.loader.BatteryDataCallback;

/**
 * At the start of the gauge: keeps the discharge rate.
 */
class LoadBatteryListener implements BatteryDataCallback {

    private final NowPowerActivity activity;

    LoadBatteryListener(NowPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(BatteryInfo info, double dischargeRate) {
        // Written straight into the activity field; a later UsagePowerListener result overwrites
        // it.
        activity.dischargeRate = dischargeRate;
    }
}
