/*
 * On each frame of an integer animator, writes the value into one ring offset through apply and
 * then redraws; subclasses override apply to pick the ring.
 */
package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;

/**
 * Widens the innermost ring by the animated value; the B, C and D listeners widen the rings
 * outside it.
 */
class WhewRingUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimObjPowerWhewObjView view;

    WhewRingUpdateListener(AnimObjPowerWhewObjView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        apply((Integer) animation.getAnimatedValue());
        // Invalidating after apply makes every subclass's offset change redraw.
        view.invalidate();
    }

    void apply(int offset) {
        view.innermostOffset = offset;
    }
}
