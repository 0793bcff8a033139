/*
 * Battery load callback that copies the four remaining times and the discharge rate from the fresh
 * snapshot into NowPowerActivity's fields.
 */
package mobi.caldador.battery.activity;

import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.data.loader.BatteryDataCallback;

/**
 * Past the gauge's halfway point: the remaining times after saving, from the fresh snapshot.
 */
class UsagePowerListener implements BatteryDataCallback {

    private final NowPowerActivity activity;

    UsagePowerListener(NowPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(BatteryInfo info, double dischargeRate) {
        activity.movieLater = info.getRemainingMovie();
        activity.talkingLater = info.getRemainingTalking();
        activity.wifiLater = info.getRemainingWifi();
        activity.standbyLater = info.getRemainingStandby();
        // Overwrites any rate LoadBatteryListener stored earlier.
        activity.dischargeRate = dischargeRate;
    }
}
