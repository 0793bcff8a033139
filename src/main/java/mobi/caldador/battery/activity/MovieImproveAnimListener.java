/*
 * Reuses StandbyAnimListener's height update, aimed at ResultActivity's movie improvement bar.
 */
package mobi.caldador.battery.activity;

import android.widget.ImageView;

/**
 * Grows the movie improvement bar.
 */
class MovieImproveAnimListener extends StandbyAnimListener {

    MovieImproveAnimListener(ResultActivity activity) {
        super(activity);
    }

    @Override
    ImageView bar() {
        return activity.movieImproveIcon;
    }
}
