package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;

/**
 * Fades the battery image to half and back as the value runs 0 to 100.
 */
class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final AnimObjPoerGaugeBatteryView view;

    FadeUpdateListener(AnimObjPoerGaugeBatteryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Alpha is 1 at values 0 and 100 and 0.5 at 50; for example, value 20 gives 0.5 + 30/100 =
        // 0.8.
        view.setAlpha(0.5f + Math.abs((Integer) animation.getAnimatedValue() - 50) / 100f);
    }
}
