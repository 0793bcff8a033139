/*
 * A battery-shaped image view that picks one of five drawables from a charge level and runs a
 * two-stage animation. setBatteryLevel posts a BatteryRunnable bound to this view to a handler on
 * the looper of the thread that built it. startAnimation runs a fill animator and then a pulse
 * animator, each aiming at 100, as one sequenced AnimatorSet. Once the animating flag is set, new
 * levels still change iconRes but leave batteryLevel alone.
 */
package swift.mobi.dotc.boostball.widget.animations;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import swift.mobi.dotc.boostball.DrawableRes;

public class AnimObjPoerGaugeBatteryView extends ImageView {

	private static final int emptyDrawable = DrawableRes.power_gauge_battery_empty;
	private static final int lowDrawable = DrawableRes.power_gauge_battery_low;
	private static final int halfDrawable = DrawableRes.power_gauge_battery_half;
	private static final int ampleDrawable = DrawableRes.power_gauge_battery_ample;
	private static final int fullDrawable = DrawableRes.power_gauge_battery_full;
	private ValueAnimator fillAnimator;
	private ValueAnimator pulseAnimator;
	private AnimatorSet animatorSet;
	private Handler handler = new Handler();
	private boolean animating = false;

	int batteryLevel;
	int iconRes;

	public AnimObjPoerGaugeBatteryView(Context context) {
		super(context);
	}

	public AnimObjPoerGaugeBatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimObjPoerGaugeBatteryView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Ranges include their upper bound: 10 or less is empty, 11–35 low, 36–65 half, 66–90 ample,
	 * 91–100 full, and a level above 100 or below 0 also falls through to empty. For example, 50
	 * gives half.
	 */
	public void setBatteryLevel(int level) {
		if (!animating) {
			batteryLevel = level;
		}
		iconRes = emptyDrawable;
		if (level > 10 && level <= 35) {
			iconRes = lowDrawable;
		} else if (level > 35 && level <= 65) {
			iconRes = halfDrawable;
		} else if (level > 65 && level <= 90) {
			iconRes = ampleDrawable;
		} else if (level > 90 && level <= 100) {
			iconRes = fullDrawable;
		}
		handler.post(new BatteryRunnable(this));
	}

	public void startAnimation(int duration) {
		animating = true;
		fillAnimator = ValueAnimator.ofInt(100);
		fillAnimator.addUpdateListener(new FillUpdateListener(this));
		pulseAnimator = ValueAnimator.ofInt(100);
		pulseAnimator.addUpdateListener(new PulseUpdateListener(this));
		// 组合动画
		animatorSet = new AnimatorSet();
		// setDuration on the set applies to each child, so fill and pulse each get half and
		// together last about duration; integer division drops an odd millisecond.
		animatorSet.setDuration(duration / 2);
		animatorSet.setInterpolator(new LinearInterpolator());

		animatorSet.play(fillAnimator);
		animatorSet.play(pulseAnimator).after(fillAnimator);

		animatorSet.addListener(new AnimatorEndListener(this));
		animatorSet.start();
	}

	public void stopAnimation() {
		if (fillAnimator != null && fillAnimator.isStarted()) {
			fillAnimator.cancel();
		}
		if (pulseAnimator != null && pulseAnimator.isStarted()) {
			pulseAnimator.cancel();
		}
		if (animatorSet != null && animatorSet.isStarted()) {
			animatorSet.cancel();
		}
	}

}
