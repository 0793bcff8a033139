/*
 * Reuses StandbyAnimListener's height update, aimed at ResultActivity's standby improvement bar.
 */
package mobi.caldador.battery.activity;

import android.widget.ImageView;

/**
 * Grows the standby improvement bar.
 */
class StandbyImproveAnimListener extends StandbyAnimListener {

    StandbyImproveAnimListener(ResultActivity activity) {
        super(activity);
    }

    @Override
    ImageView bar() {
        return activity.standbyImproveIcon;
    }
}
