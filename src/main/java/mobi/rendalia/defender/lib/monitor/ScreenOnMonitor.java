/*
 * A ControllerMonitor on the close-system-dialogs broadcast, which dismisses the overlay when it
 * fires.
 */
package mobi.rendalia.defender.lib.monitor;

import android.content.Context;
import android.content.Intent;

/**
 * While the screen is on, the home and recents keys close the standby ad.
 */
public class ScreenOnMonitor extends ControllerMonitor {

    public ScreenOnMonitor(Context context) {
        super(context, Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }
}
