/*
 * Reuses StandbyAnimListener's height update, aimed at ResultActivity's movie "now" bar.
 */
package mobi.caldador.battery.activity;

import android.widget.ImageView;

/**
 * Grows the movie "now" bar.
 */
class MovieAnimListener extends StandbyAnimListener {

    MovieAnimListener(ResultActivity activity) {
        super(activity);
    }

    @Override
    ImageView bar() {
        return activity.movieCurIcon;
    }
}
