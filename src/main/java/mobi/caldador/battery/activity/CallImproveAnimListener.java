/*
 * Reuses StandbyAnimListener's height update, aimed at ResultActivity's call improvement bar.
 */
package mobi.caldador.battery.activity;

import android.widget.ImageView;

/**
 * Grows the call improvement bar.
 */
class CallImproveAnimListener extends StandbyAnimListener {

    CallImproveAnimListener(ResultActivity activity) {
        super(activity);
    }

    @Override
    ImageView bar() {
        return activity.callImproveIcon;
    }
}
