/*
 * Reuses StandbyAnimListener's height update, aimed at ResultActivity's call "now" bar.
 */
package mobi.caldador.battery.activity;

import android.widget.ImageView;

/**
 * Grows the call "now" bar.
 */
class CallAnimListener extends StandbyAnimListener {

    CallAnimListener(ResultActivity activity) {
        super(activity);
    }

    @Override
    ImageView bar() {
        return activity.callCurIcon;
    }
}
