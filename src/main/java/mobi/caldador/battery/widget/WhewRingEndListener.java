/*
 * Listener and Runnable in one: when a ring animator ends it posts itself on the view with the
 * stored delay, and running it resets all four ring offsets to 0 and redraws.
 */
package mobi.caldador.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the last ring of a round has widened, the round's duration later the rings go back to
 * their resting size.
 */
class WhewRingEndListener extends AnimatorListenerAdapter implements Runnable {

    private final AnimObjPowerWhewObjView view;
    private final int duration;

    WhewRingEndListener(AnimObjPowerWhewObjView view, int duration) {
        this.view = view;
        this.duration = duration;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The same object is posted each time, so a duration of 500 resets the rings 500 ms after
        // the ring animator ends.
        view.postDelayed(this, duration);
    }

    @Override
    public void run() {
        view.innermostOffset = 0;
        view.innerOffset = 0;
        view.middleOffset = 0;
        view.outerOffset = 0;
        view.invalidate();
    }
}
