/*
 * Subscribes to battery-changed and battery-okay broadcasts and turns them into BatteryListener
 * calls. register seeds lastLevel and lastCharging from the sticky intent, so later readings are
 * compared with that first state. A battery-okay broadcast is answered with a fresh read of the
 * sticky battery intent, passed to a BatteryListener2. unregister must be called with the same
 * context as register.
 */
package mobi.rendalia.fastcharge.corelibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import mobi.rendalia.fastcharge.corelibrary.battery.model.BatteryInfo;

public class BatteryReceiver extends BroadcastReceiver {
	private BatteryListener listener;
	/**
	 * -1 marks "no reading yet", so the first real level always counts as a change.
	 */
	private int lastLevel = -1;
	private boolean lastCharging;

	/**
	 * Returns the current battery intent (null if none yet), which is also the base that later
	 * level and state changes are measured from.
	 */
	public Intent register(Context context, BatteryListener listener) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_OKAY);
		// The returned sticky intent is the current battery state, used just below as the base for
		// comparisons.
		Intent intent = context.registerReceiver(this, filter);
		this.listener = listener;
		if (intent != null) {
			BatteryInfo info = new BatteryInfo(intent);
			lastLevel = info.getLevel();
			lastCharging = info.isCharging();
		}
		return intent;
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Some hosts hand the sticky intent over inside registerReceiver; register returns it.
		if (listener == null) {
			return;
		}
		if (Intent.ACTION_BATTERY_OKAY.equals(intent.getAction())) {
			// Registering a null receiver only reads the sticky battery intent and subscribes
			// nothing. The okay broadcast itself is not parsed for battery data.
			Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (listener instanceof BatteryListener2 && battery != null) {
				((BatteryListener2) listener).onBatteryOk(new BatteryInfo(battery));
			}
			return;
		}
		BatteryInfo info = new BatteryInfo(intent);
		listener.onBatteryChanged(info);
		// Example: lastLevel 57 and a reading of 58 store 58 and call onBatteryLevelChanged. A
		// second reading of 58 calls only onBatteryChanged.
		if (info.getLevel() != lastLevel) {
			lastLevel = info.getLevel();
			listener.onBatteryLevelChanged(info);
		}
		// Example: while charging, an unplug reading flips lastCharging to false and calls
		// onBatteryStateChanged once. Further unplugged readings stay silent.
		if (info.isCharging() != lastCharging) {
			lastCharging = info.isCharging();
			listener.onBatteryStateChanged(info);
		}
	}
}
