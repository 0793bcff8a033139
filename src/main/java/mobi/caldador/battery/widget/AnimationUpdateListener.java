/*
 * Feeds an integer ValueAnimator into PowerGaugeRemainderView.setRemainder, so the remaining time
 * counts through every minute between the start and end values.
 */
package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;

/**
 * Shows each animated minute count as the remaining time.
 */
class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final PowerGaugeRemainderView view;

    AnimationUpdateListener(PowerGaugeRemainderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setRemainder((Integer) animation.getAnimatedValue());
    }
}
