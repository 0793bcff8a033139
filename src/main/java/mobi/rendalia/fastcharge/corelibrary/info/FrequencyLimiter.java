/*
 * Tracks two things for the fast-charge module. The run history of each FrequencyType action goes
 * to ConfigStore under "fast_charge_" plus the enum name. The module's opened flag, user-closed
 * flag and forced-opening count and time go to its own prefs file. Callers check isLimited before
 * an action and call recordTime after it runs.
 */
package mobi.rendalia.fastcharge.corelibrary.info;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.caldador.battery.config.ConfigStore;

/**
 * How often each limited action ran (kept by the app's ConfigStore), and, in prefs, the module's
 * on/off state with its forced-open record.
 */
public class FrequencyLimiter {
	private final SharedPreferences prefs;
	private final ConfigStore store;

	/**
	 * Instances come only from getInstance, which builds a new one on every call. Both stores
	 * persist, so separate instances see the same prefs file by name.
	 */
	private FrequencyLimiter(Context context) {
		store = ConfigStore.getInstance(context);
		prefs = context.getApplicationContext().getSharedPreferences("fast_charge_limiter", Context.MODE_PRIVATE);
	}

	public static FrequencyLimiter getInstance(Context context) {
		return new FrequencyLimiter(context);
	}

	/**
	 * Limited while the last run is less than intervalMs ago or today's runs reached maxTimes.
	 */
	public boolean isLimited(FrequencyType type, int intervalMs, int maxTimes) {
		// The store takes seconds, so the value is cut down and any part below a second is lost.
		// For example, 60000 ms becomes 60 and 1500 ms becomes 1. The key reads, for example,
		// "fast_charge_SHOW_ACTIVITY".
		return store.isTimeLimited("fast_charge_" + type, intervalMs / 1000, maxTimes);
	}

	public void recordTime(FrequencyType type, long time) {
		store.saveTime("fast_charge_" + type, time);
	}

	/**
	 * defValue applies only until setEnforceOpened has written the flag once.
	 */
	public boolean isEnforceOpened(boolean defValue) {
		return prefs.getBoolean("opened", defValue);
	}

	/**
	 * Sets the module on or off; turning it off other than by force marks the user as having
	 * closed it.
	 */
	public void setEnforceOpened(boolean opened, boolean enforce) {
		SharedPreferences.Editor editor = prefs.edit().putBoolean("opened", opened);
		// Nothing in this class clears user_closed, so one manual close stays recorded.
		if (!opened && !enforce) {
			editor.putBoolean("user_closed", true);
		}
		editor.apply();
	}

	public boolean isUserClosed() {
		return prefs.getBoolean("user_closed", false);
	}

	public int getEnforceTimes() {
		return prefs.getInt("enforce_times", 0);
	}

	public long getLastEnforceTime() {
		return prefs.getLong("enforce_time", 0);
	}

	/**
	 * Count and time go in one edit, so they are stored as a pair.
	 */
	public void saveEnforceRecord(int times, long time) {
		prefs.edit().putInt("enforce_times", times).putLong("enforce_time", time).apply();
	}
}
