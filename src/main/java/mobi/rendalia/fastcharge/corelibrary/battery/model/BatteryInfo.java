/*
 * Reads one battery broadcast into level, scale and plug type, with a default for each missing
 * extra. BatteryReceiver builds one per broadcast and compares each reading with the one before
 * it.
 */
package mobi.rendalia.fastcharge.corelibrary.battery.model;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * One ACTION_BATTERY_CHANGED reading. Charging means a power source is plugged in.
 */
public class BatteryInfo {
	private final int level;
	private final int scale;
	private final int plugType;

	public BatteryInfo(Intent intent) {
		// With no extras a reading comes out as 0 of 100 and not charging.
		level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
	}

	public int getLevel() {
		return level;
	}

	public int getScale() {
		return scale;
	}

	public int getPlugType() {
		return plugType;
	}

	public boolean isCharging() {
		// Any nonzero plug type counts as charging; the level plays no part.
		return plugType != 0;
	}
}
