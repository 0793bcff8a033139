/*
 * Reuses StandbyAnimListener's height update, aimed at ResultActivity's wifi "now" bar.
 */
package mobi.caldador.battery.activity;

import android.widget.ImageView;

/**
 * Grows the wifi "now" bar.
 */
class WifiAnimListener extends StandbyAnimListener {

    WifiAnimListener(ResultActivity activity) {
        super(activity);
    }

    @Override
    ImageView bar() {
        return activity.wifiCurIcon;
    }
}
