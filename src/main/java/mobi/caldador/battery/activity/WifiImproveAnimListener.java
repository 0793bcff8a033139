/*
 * Reuses StandbyAnimListener's height update, aimed at ResultActivity's wifi improvement bar.
 */
package mobi.caldador.battery.activity;

import android.widget.ImageView;

/**
 * Grows the wifi improvement bar.
 */
class WifiImproveAnimListener extends StandbyAnimListener {

    WifiImproveAnimListener(ResultActivity activity) {
        super(activity);
    }

    @Override
    ImageView bar() {
        return activity.wifiImproveIcon;
    }
}
