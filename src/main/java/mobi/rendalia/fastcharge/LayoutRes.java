/*
 * Layout ids from the host app's R class, exposed for the charge screen.
 */
package mobi.rendalia.fastcharge;

import mobi.caldador.battery.R;

public final class LayoutRes {
	public static final int fc_fragment_battery = R.layout.fc_fragment_battery;
	public static final int fc_activity_charge = R.layout.fc_activity_charge;
}
