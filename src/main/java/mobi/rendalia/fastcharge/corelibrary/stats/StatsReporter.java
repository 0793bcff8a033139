/*
 * Prefixes the event name, passes the label on and sends no extra parameters.
 */
package mobi.rendalia.fastcharge.corelibrary.stats;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Sends the fast-charge steps to the app's analytics, e.g. "FastCharge_SHOW_FAST_CHARGE".
 */
public class StatsReporter {

	public static void report(StatsEvent event, String label) {
		Analytics.logEvent("FastCharge_" + event.name(), label, null);
	}
}
