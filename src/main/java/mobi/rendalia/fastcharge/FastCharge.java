/*
 * The user switch is stored as the limiter's enforce-open flag, and MonitorService then rechecks
 * its state; logging is toggled on Logger, and setLogAble ignores its context.
 */
package mobi.rendalia.fastcharge;

import android.content.Context;

import mobi.rendalia.fastcharge.corelibrary.info.FrequencyLimiter;
import mobi.rendalia.fastcharge.corelibrary.log.Logger;
import mobi.rendalia.fastcharge.corelibrary.service.MonitorService;

/**
 * The app's switch for the fast-charge screen.
 */
public class FastCharge {

	/**
	 * Stores the user's choice and starts or stops the charge monitor to match.
	 */
	public static void setUserSwitchEnable(Context context, boolean enable) {
		FrequencyLimiter.getInstance(context).setEnforceOpened(enable, false);
		MonitorService.checkState(context);
	}

	public static boolean isUserSwitchEnable(Context context, boolean defValue) {
		return FrequencyLimiter.getInstance(context).isEnforceOpened(defValue);
	}

	public static void setLogAble(Context context, boolean enable) {
		Logger.setEnabled(enable);
	}
}
