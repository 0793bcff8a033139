/*
 * End listener for an animator set: when the set ends it hides the ring view and removes itself
 * from that set, so a later run of the set does not hide the view again through this listener.
 */
package mobi.caldador.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Hides the rings when the sequence is over and lets the set go.
 */
class WhewSequenceDoneListener extends AnimatorListenerAdapter {

    private final AnimObjPowerWhewObjView view;
    private final AnimatorSet animatorSet;

    WhewSequenceDoneListener(AnimObjPowerWhewObjView view, AnimatorSet animatorSet) {
        this.view = view;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
        animatorSet.removeListener(this);
    }
}
