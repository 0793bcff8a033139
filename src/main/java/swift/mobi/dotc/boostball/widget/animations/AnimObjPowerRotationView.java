/*
 * Builds the power-boost scene by inflating a layout with a gauge dial, a battery gauge,
 * lightning, into and whew views, and a circle layout. Dial and battery are seeded at 60, and the
 * whew and into views start hidden. startAnimation runs an empty ValueAnimator as a timer of the
 * given length, and RotationEndListener, given this view and the duration, handles the end.
 * stopAnimation cancels that timer, stops every child animation and stops the shared
 * AnimationController. The child fields and animationsEndListener are package-visible for use by
 * listeners in this package.
 */
package swift.mobi.dotc.boostball.widget.animations;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import swift.mobi.dotc.boostball.R;
import swift.mobi.dotc.boostball.utils.AnimationController;

public class AnimObjPowerRotationView extends RelativeLayout {

    private LinearLayout circleLayout;

    private ValueAnimator animator;
    AnimObjPowerGaugeDialView gaugeDialView;
    AnimObjPowerIntoView intoView;
    AnimObjPowerLightningView lightningView;
    AnimObjPoerGaugeBatteryView batteryView;
    AnimObjPowerWhewObjView whewView;
    AnimationController powerHelper;
    /**
     * Stays null until setAnimationsEndListener is called.
     */
    AnimationsEndListener animationsEndListener;
    private Context context;

    public AnimObjPowerRotationView(Context context) {
        super(context);
        initViews(context);
    }

    public void setAnimationsEndListener(AnimationsEndListener animationsEndListener) {
        this.animationsEndListener = animationsEndListener;
    }

    public AnimObjPowerRotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AnimObjPowerRotationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_booster_power_rotation_anim, null);
        addView(view);
        initViews(view);
    }


    public void startAnimation(int duration) {
        // A value of 0 animates nothing; the animator only measures out duration so the end
        // listener fires afterwards.
        animator = ValueAnimator.ofInt(0);
        animator.setDuration(duration);
        animator.addListener(new RotationEndListener(this, duration));

        animator.start();
    }

    /**
     * Every constructor runs initViews, so the child fields are set before this can run. The timer
     * is cancelled first, then each child.
     */
    public void stopAnimation() {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
        gaugeDialView.stopAnimation();
        intoView.stopAnimation();
        lightningView.stopAnimation();
        batteryView.stopAnimation();
        whewView.stopAnimation();
        // getInstance is null-checked here and at registration, so a missing controller is
        // tolerated at both sites.
        if (powerHelper != null) {
            powerHelper.stop();
        }
    }

    private void initViews(View view) {

        // Each cast assumes the inflated layout holds a view of that type under the given id.
        batteryView = (AnimObjPoerGaugeBatteryView) view.
                findViewById(R.id.iv_power_pauge);
        lightningView = (AnimObjPowerLightningView) view.
                findViewById(R.id.power_lighting_anim_view);
        intoView = (AnimObjPowerIntoView) view.
                findViewById(R.id.intoview);
        whewView = (AnimObjPowerWhewObjView) view.
                findViewById(R.id.power_whew_view);
        circleLayout = (LinearLayout) view.
                findViewById(R.id.layout_circle);
        gaugeDialView = (AnimObjPowerGaugeDialView)
                view.findViewById(R.id.power_gauge_view);
        // Dial and battery start at 60 before any animation runs.
        gaugeDialView.setViewType(0);
        gaugeDialView.setProcess(60);
        batteryView.setBatteryLevel(60);

        whewView.setVisibility(View.INVISIBLE);
        intoView.setVisibility(View.INVISIBLE);
        // Dial and whew views are registered with the shared controller; powerHelper.stop() in
        // stopAnimation stops it.
        powerHelper = AnimationController.getInstance();
        if (powerHelper != null) {
            powerHelper.register(gaugeDialView);
            powerHelper.register(whewView);
        }

    }


}
