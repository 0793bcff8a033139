/*
 * Last phase listener: the inherited start shows the view and plays one round of rings, and the
 * phase animator's end hides the view again.
 */
package mobi.caldador.battery.widget;

import android.animation.Animator;
import android.view.View;

/**
 * The last phase: a round of rings, then the view hides.
 */
class WhewPhaseEndListener extends WhewPhaseStartListener {

    WhewPhaseEndListener(AnimObjPowerWhewObjView view, int intervals) {
        super(view, intervals);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
