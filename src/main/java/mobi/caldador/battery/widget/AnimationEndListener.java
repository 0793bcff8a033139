/*
 * Resets the animated battery view when its animations finish, so later level updates show
 * normally.
 */
package mobi.caldador.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the fill and fade end or are cancelled, the battery takes new levels again and shows the
 * stored one, fully opaque.
 */
class AnimationEndListener extends AnimatorListenerAdapter {

    private final AnimObjPoerGaugeBatteryView view;

    AnimationEndListener(AnimObjPoerGaugeBatteryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared before the redraw below, so the stored level is taken as a new level and not
        // treated as part of an animation.
        view.animating = false;
        view.setAlpha(1f);
        view.setBatteryLevel(view.batteryLevel);
    }
}
