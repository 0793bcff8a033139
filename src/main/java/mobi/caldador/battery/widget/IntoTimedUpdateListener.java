/*
 * Adds a stop to IntoUpdateListener: once the animated fraction reaches 1, running is cleared, so
 * later updates return early and start no further gather.
 */
package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;

/**
 * As IntoUpdateListener, and stops gathering when the timed run ends.
 */
class IntoTimedUpdateListener extends IntoUpdateListener {

    IntoTimedUpdateListener(AnimObjPowerIntoView view) {
        super(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        super.onAnimationUpdate(animation);
        if (animation.getAnimatedFraction() >= 1f) {
            view.running = false;
        }
    }
}
