/*
 * Callback through which BatteryDataLoader hands back a snapshot and a rate together.
 */
package mobi.caldador.battery.data.loader;

import mobi.caldador.battery.data.BatteryInfo;

/**
 * Receives what BatteryDataLoader read, on the main thread.
 */
public interface BatteryDataCallback {

    void onLoaded(BatteryInfo info, double dischargeRate);
}
