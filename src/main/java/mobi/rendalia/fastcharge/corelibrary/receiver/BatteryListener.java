/*
 * Callbacks driven by BatteryReceiver. onBatteryChanged comes for every reading; the level and
 * state methods come only when that part differs from the previous reading.
 */
package mobi.rendalia.fastcharge.corelibrary.receiver;

import mobi.rendalia.fastcharge.corelibrary.battery.model.BatteryInfo;

/**
 * Each battery reading; level and charging-state changes are told apart as well.
 */
public interface BatteryListener {
	void onBatteryChanged(BatteryInfo batteryInfo);

	void onBatteryLevelChanged(BatteryInfo batteryInfo);

	void onBatteryStateChanged(BatteryInfo batteryInfo);
}
