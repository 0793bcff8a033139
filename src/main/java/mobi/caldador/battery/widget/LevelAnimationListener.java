/*
 * Drives PoerGaugeBatteryView.setBatteryLevel from an Integer ValueAnimator, so the image steps
 * through every level between the start and end values.
 */
package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;

/**
 * Shows each animated level on the battery image.
 */
class LevelAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private final PoerGaugeBatteryView view;

    LevelAnimationListener(PoerGaugeBatteryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setBatteryLevel((Integer) animation.getAnimatedValue());
    }
}
