/*
 * Drives the fill part of the battery animation from an Integer ValueAnimator.
 */
package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;

/**
 * Fills the battery image from empty up to the stored level as the value runs 0 to 100; the
 * stored level itself stays while the animation runs.
 */
class FillUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final AnimObjPoerGaugeBatteryView view;

    FillUpdateListener(AnimObjPoerGaugeBatteryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer math: stored level 80 at value 25 gives 80*25/100 = 20. Multiplying first keeps
        // small values from rounding to 0.
        view.setBatteryLevel(view.batteryLevel * (Integer) animation.getAnimatedValue() / 100);
    }
}
