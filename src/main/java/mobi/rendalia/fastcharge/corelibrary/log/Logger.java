/*
 * Static, process-wide log for the fast-charge module under one tag. Every method does nothing
 * until setEnabled(true). debug and verbose format their arguments only when logging is on.
 */
package mobi.rendalia.fastcharge.corelibrary.log;

import android.util.Log;

/**
 * Log of the fast-charge module; silent until FastCharge.setLogAble turns it on.
 * Messages with arguments are String.format patterns.
 */
public class Logger {
	private static final String TAG = "FastCharge";
	/**
	 * One switch for the whole module, shared by all callers.
	 */
	private static boolean enabled = false;

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void debug(String msg, Object... args) {
		if (enabled) {
			Log.d(TAG, format(msg, args));
		}
	}

	public static void info(String msg) {
		if (enabled) {
			Log.i(TAG, msg);
		}
	}

	public static void warn(String msg) {
		if (enabled) {
			Log.w(TAG, msg);
		}
	}

	public static void verbose(String msg, Object... args) {
		if (enabled) {
			Log.v(TAG, format(msg, args));
		}
	}

	private static String format(String msg, Object[] args) {
		// Without arguments the message is used as is, so a literal '%' needs no escaping. With
		// arguments the message must be a valid pattern, or String.format throws.
		return args.length == 0 ? msg : String.format(msg, args);
	}
}
