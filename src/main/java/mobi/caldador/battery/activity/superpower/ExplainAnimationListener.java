/*
 * Animation listener that, when the explanation's slide-out ends, clears the animation from the
 * activity's explainLayout and hides that layout.
 */
package mobi.caldador.battery.activity.superpower;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the explanation once it has slid away.
 */
class ExplainAnimationListener implements Animation.AnimationListener {

    private final SuperPowerActivity activity;

    ExplainAnimationListener(SuperPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.explainLayout.clearAnimation();
        // GONE also removes the layout's space from the screen.
        activity.explainLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
