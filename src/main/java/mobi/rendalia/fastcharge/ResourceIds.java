/*
 * Copies view ids from the host app's R class into constants the fast-charge code reads, so a view
 * the charge screen looks up needs its id listed here.
 */
package mobi.rendalia.fastcharge;

import mobi.caldador.battery.R;

public final class ResourceIds {
	public static final int tv_battery_percentage = R.id.tv_battery_percentage;
	public static final int left_info_text = R.id.left_info_text;
	public static final int indicator_layout = R.id.indicator_layout;
	public static final int iv_speed = R.id.iv_speed;
	public static final int iv_continuous = R.id.iv_continuous;
	public static final int iv_trickle = R.id.iv_trickle;
	public static final int tvSpeed = R.id.tvSpeed;
	public static final int tvContinuous = R.id.tvContinuous;
	public static final int tvTrickle = R.id.tvTrickle;
	public static final int fc_battery = R.id.fc_battery;
	public static final int fc_ad = R.id.fc_ad;
}
