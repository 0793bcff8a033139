/*
 * A ControllerMonitor on the power-connected broadcast, so plugging in dismisses the overlay
 * through the bound AdController.
 */
package mobi.rendalia.defender.lib.monitor;

import android.content.Context;
import android.content.Intent;

/**
 * Plugging in the charger gives the screen to the charging screen: the standby ad goes.
 */
public class BatteryMonitor extends ControllerMonitor {

    public BatteryMonitor(Context context) {
        super(context, Intent.ACTION_POWER_CONNECTED);
    }
}
