/*
 * String ids from the host app's R class for the remaining-time text and its units.
 */
package mobi.rendalia.fastcharge;

import mobi.caldador.battery.R;

public final class StringRes {
	public static final int charge_left_time = R.string.charge_left_time;
	public static final int unit_hour = R.string.unit_hour;
	public static final int unit_min = R.string.unit_min;
}
