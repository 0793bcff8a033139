/*
 * Battery image view that picks one of five battery drawables from a percentage band and can run a
 * fill-then-fade animation. setBatteryLevel records the level only while no animation runs, then
 * posts a BatteryLevelUpdater for this view to the handler. startAnimation marks the view as
 * animating and plays two value animators ending at 100, one after the other. stopAnimation
 * cancels whichever of them have started.
 */
package mobi.caldador.battery.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import mobi.caldador.battery.R;

/**
 * 电池
 */
public class AnimObjPoerGaugeBatteryView extends ImageView {
    //  setBatteryLevel
    int batteryResId;
    int batteryLevel;

    private ValueAnimator fillAnimator;
    private ValueAnimator fadeAnimator;
    private AnimatorSet animatorSet;
    /**
     * Bound to the looper of the thread that constructs the view, so posted updaters run on that
     * thread.
     */
    private Handler handler = new Handler();
    boolean animating = false;

    public AnimObjPoerGaugeBatteryView(Context context) {
        super(context);
    }

    public AnimObjPoerGaugeBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimObjPoerGaugeBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBatteryLevel(int batteryPercent) {
        // During an animation the stored level is left alone, but the drawable choice below still
        // follows the new percent.
        if (!animating) {
            batteryLevel = batteryPercent;
        }

        // Values of 10 or less and above 100 stay empty; 11-35 is low, 36-65 half, 66-90 ample and
        // 91-100 full. For example, 50 selects half.
        batteryResId = R.mipmap.power_gauge_battery_empty;
        if(batteryPercent>10&&batteryPercent<=35){
            batteryResId = R.mipmap.power_gauge_battery_low;
        } else if(batteryPercent>35&&batteryPercent<=65){
            batteryResId = R.mipmap.power_gauge_battery_half;
        } else if(batteryPercent>65&&batteryPercent<=90){
            batteryResId = R.mipmap.power_gauge_battery_ample;
        } else if(batteryPercent>90&&batteryPercent<=100){
            batteryResId = R.mipmap.power_gauge_battery_full;
        }
        handler.post(new BatteryLevelUpdater(this));
    }

    public void startAnimation(int duration) {
        animating = true;

        fillAnimator = ValueAnimator.ofInt(100);
        fillAnimator.addUpdateListener(new FillUpdateListener(this));

        fadeAnimator = ValueAnimator.ofInt(100);
        fadeAnimator.addUpdateListener(new FadeUpdateListener(this));

        animatorSet = new AnimatorSet();
        // AnimatorSet duration applies to each child, so with the two animators in sequence the
        // whole run lasts about the requested duration. For example, 2000 gives 1000 per phase,
        // and an odd value loses 1 overall to integer division.
        animatorSet.setDuration(duration / 2);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(fillAnimator);
        animatorSet.play(fadeAnimator).after(fillAnimator);
        animatorSet.addListener(new AnimationEndListener(this));
        animatorSet.start();
    }

    public void stopAnimation() {
        if (fillAnimator != null && fillAnimator.isStarted()) {
            fillAnimator.cancel();
        }
        if (fadeAnimator != null && fadeAnimator.isStarted()) {
            fadeAnimator.cancel();
        }
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }

}
