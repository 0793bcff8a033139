/*
 * Phase listener that, when its animator starts, makes the ring view visible and plays one round
 * of rings with the interval given at construction.
 */
package mobi.caldador.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Each phase of the whew animation plays one round of rings as it starts.
 */
class WhewPhaseStartListener extends AnimatorListenerAdapter {

    /**
     * Package-private so the end phase can hide the same view.
     */
    final AnimObjPowerWhewObjView view;
    private final int intervals;

    WhewPhaseStartListener(AnimObjPowerWhewObjView view, int intervals) {
        this.view = view;
        this.intervals = intervals;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
        view.animateRings(intervals);
    }
}
