/*
 * Hooks the end of the point reveal animator to LineGraphView.playTextAnimation, so the bubble
 * animates only after the line is drawn. Cancelling the animator also counts as an end and
 * triggers it.
 */
package mobi.caldador.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the percentage bubble once all points are revealed.
 */
class ListSizeListener extends AnimatorListenerAdapter {

    private final LineGraphView view;

    ListSizeListener(LineGraphView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.playTextAnimation();
    }
}
