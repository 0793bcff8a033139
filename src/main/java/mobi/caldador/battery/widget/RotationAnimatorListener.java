/*
 * Ties the rotation's side effects to one animator's lifetime: its start sets the gauge intensity
 * to full, shows the whew and into views, and starts the controller and the into view for the
 * animator's own duration; its end reverses all of that.
 */
package mobi.caldador.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Runs the rotation's gauge, rings and particles for as long as its timer runs.
 */
class RotationAnimatorListener extends AnimatorListenerAdapter {

    private final AnimObjPowerRotationView view;

    RotationAnimatorListener(AnimObjPowerRotationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The long duration in ms is cast to int for the controller and the into view.
        int duration = (int) animation.getDuration();
        view.gaugeView.intensity = 1f;
        view.whewView.setVisibility(View.VISIBLE);
        view.intoView.setVisibility(View.VISIBLE);
        view.controller.start(duration);
        view.intoView.startWithDuration(duration);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.gaugeView.intensity = 0f;
        view.controller.stop();
        view.intoView.stop();
        view.whewView.setVisibility(View.INVISIBLE);
        view.intoView.setVisibility(View.INVISIBLE);
    }
}
