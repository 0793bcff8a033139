/*
 * Extension checked with instanceof by BatteryReceiver. It does not extend BatteryListener, so a
 * listener must implement both to receive onBatteryOk.
 */
package mobi.rendalia.fastcharge.corelibrary.receiver;

import mobi.rendalia.fastcharge.corelibrary.battery.model.BatteryInfo;

/**
 * A BatteryListener that also hears ACTION_BATTERY_OKAY.
 */
public interface BatteryListener2 {
	void onBatteryOk(BatteryInfo batteryInfo);
}
