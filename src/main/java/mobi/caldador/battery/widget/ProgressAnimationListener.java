/*
 * Feeds each frame's animated value to the dial's setProcess, so the dial follows an integer
 * animator.
 */
package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;

/**
 * Moves the dial to each animated progress value.
 */
class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private final PowerGaugeDialView view;

    ProgressAnimationListener(PowerGaugeDialView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Throws ClassCastException unless the animator yields Integer values, as
        // ValueAnimator.ofInt does.
        view.setProcess((Integer) animation.getAnimatedValue());
    }
}
