/*
 * Stores the auto-clean switch first, then starts the boost ball service when enabled or stops it
 * when disabled; stopping a service that is not running does nothing.
 */
package mobi.melvono.boostball;

import android.content.Context;
import android.content.Intent;

import swift.mobi.dotc.boostball.component.BoostBallService;

/**
 * The boost ball's switch for the app: turns auto clean on or off and starts or stops its service.
 */
public class BoostBall {

    public static void setEnabled(Context context, boolean enabled) {
        BoostSettings.setAutoCleanEnabled(context, enabled);
        Intent intent = new Intent(context, BoostBallService.class);
        if (enabled) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }
}
