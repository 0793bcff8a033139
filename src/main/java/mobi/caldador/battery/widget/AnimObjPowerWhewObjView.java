/*
 * Draws four concentric translucent circles in one colour, whose radii shift with four offset
 * fields, and schedules animators for them. animateRings starts four staggered ValueAnimators,
 * each with its own update listener bound to this view, and hangs an end listener on the last one.
 * startSequence and startWithDuration chain three constant-valued animators in an AnimatorSet, so
 * their listeners fire one phase after another. The latest set and phase animators are kept in
 * fields so that stop can cancel them.
 */
package mobi.caldador.battery.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import mobi.caldador.battery.util.DisplayUtil;

public class AnimObjPowerWhewObjView extends View {

	private final String tag = "AnimObjPowerWhewObjView";

	/**
	 * This is added to the base radius of the innermost circle in onDraw. The other three offsets
	 * do the same for the inner, middle and outer circles.
	 */
	int innermostOffset = 0;
	int innerOffset = 0;
	int middleOffset = 0;
	int outerOffset = 0;

	private final int ringCount = 6;
 	private final int baseDuration = 200;
	private final int minRadius = 50;
	private final int strokeWidth = 3;
	private final int ringSpacing = 80;

	private Paint paint;

	public AnimObjPowerWhewObjView(Context context) {
		super(context);
		initPaint();
	}

	public AnimObjPowerWhewObjView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public AnimObjPowerWhewObjView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(0xFFFFE061);
	}

	/**
	 * wrap_content arrives as AT_MOST and gets a 400 dp default on that side. For example, width
	 * wrap with height match keeps the parent's height and uses 400 dp for the width. When neither
	 * side is AT_MOST, super.onMeasure's result stands.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int h = DisplayUtil.dpToPx(getContext(), 400);
		int w = DisplayUtil.dpToPx(getContext(), 400);
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);
		// 同时支持wrap_content & match_parent
		if (wMode == MeasureSpec.AT_MOST && hMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(w, h);
		}
		else if (wMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(w, hSize);
		}
		else if (hMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(wSize, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.setBackgroundColor(Color.TRANSPARENT);
		Log.i("tag", "onDraw");
		
		// Circles are drawn outermost first, with alpha rising inward from 80 to 200 out of 255.
		// The paint keeps its default fill style, so each smaller disc covers the middle of the
		// previous one. At 800 px wide the radii are 400, 320, 240 and 160 px before offsets.
		paint.setAlpha(80);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 + outerOffset, paint);
		paint.setAlpha(120);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - ringSpacing + middleOffset, paint);
		paint.setAlpha(160);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 2*ringSpacing + innerOffset, paint);
		paint.setAlpha(200);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 3*ringSpacing + innermostOffset, paint);

		Log.i("tag", "width " + (getWidth() / 2 - 300 + innermostOffset));
	}

	final void animateRings(int realTime) {
		// Example: realTime 3000 gives (1200 + 3000) / 8 = 525 ms per ring. Delays of 0, 325, 650
		// and 975 ms make each ring start 200 ms before the previous one ends, so all four finish
		// at 1500 ms.
		int duration = (baseDuration * 6 + realTime) / 8;

		// Each ring animator counts from 0 up to minRadius, 50.
		ValueAnimator animatorA = ValueAnimator.ofInt(minRadius);
		animatorA.addUpdateListener(new WhewRingUpdateListener(this));
		animatorA.setDuration(duration);
		animatorA.start();

		ValueAnimator animatorB = ValueAnimator.ofInt(minRadius);
		animatorB.addUpdateListener(new WhewRingUpdateListenerB(this));
		animatorB.setStartDelay(duration - baseDuration);
		animatorB.setDuration(duration);
		animatorB.start();

		ValueAnimator animatorC = ValueAnimator.ofInt(minRadius);
		animatorC.addUpdateListener(new WhewRingUpdateListenerC(this));
		animatorC.setStartDelay(duration * 2 - baseDuration * 2);
		animatorC.setDuration(duration);
		animatorC.start();

		ValueAnimator animatorD = ValueAnimator.ofInt(minRadius);
		animatorD.addUpdateListener(new WhewRingUpdateListenerD(this));
		animatorD.setStartDelay(duration * 3 - baseDuration * 3);
		animatorD.setDuration(duration);
		animatorD.start();

		// This end listener is added after start and receives the per-ring duration computed
		// above.
		animatorD.addListener(new WhewRingEndListener(this, duration));
	}

	private ValueAnimator firstAnimator;
	private ValueAnimator secondAnimator;
	private ValueAnimator thirdAnimator;
	private AnimatorSet phaseSet;

	public void startSequence() {

		// Integer division gives three phases of 3333 ms each, about ten seconds in total.
		final int duration = 10 * 1000 / 3;

		AnimatorSet animatorSet = new AnimatorSet();
		phaseSet = animatorSet;

		firstAnimator = ValueAnimator.ofInt(0);
		firstAnimator.setDuration(duration);
		firstAnimator.addListener(new WhewSequenceStartListener(this));

		secondAnimator = ValueAnimator.ofInt(0);
		secondAnimator.setDuration(duration);
		secondAnimator.addListener(new WhewSequenceMidListener(this));

		thirdAnimator = ValueAnimator.ofInt(0);
		thirdAnimator.setDuration(duration);
		thirdAnimator.addListener(new WhewSequenceEndListener(this));

		// These builder calls order the phases first, second, third. Their values stay 0, so the
		// animators only time the phases.
		animatorSet.play(thirdAnimator).after(secondAnimator);
		animatorSet.play(secondAnimator).after(firstAnimator);

		animatorSet.start();

		// Only this method attaches a listener to the set itself, passing the set so the listener
		// can refer back to it.
		animatorSet.addListener(new WhewSequenceDoneListener(this, animatorSet));
	}

	public void startWithDuration(final int duration) {

		// Example: 9000 ms gives three 3000 ms phases, and each phase listener also receives that
		// length.
		final int intervals = duration / 3;

		AnimatorSet animatorSet = new AnimatorSet();
		phaseSet = animatorSet;

		firstAnimator = ValueAnimator.ofInt(0);
		firstAnimator.setDuration(intervals);
		firstAnimator.addListener(new WhewPhaseStartListener(this,intervals));

		secondAnimator = ValueAnimator.ofInt(0);
		secondAnimator.setDuration(intervals);
		secondAnimator.addListener(new WhewPhaseMidListener(this,intervals));

		thirdAnimator = ValueAnimator.ofInt(0);
		thirdAnimator.setDuration(intervals);
		thirdAnimator.addListener(new WhewPhaseEndListener(this,intervals));

		animatorSet.play(thirdAnimator).after(secondAnimator);
		animatorSet.play(secondAnimator).after(firstAnimator);

		animatorSet.start();

	}

	/**
	 * Cancels the phase set and whichever of the three phase animators from the latest start call
	 * is still running.
	 */
	public void stop() {
		if (phaseSet != null) {
			// Removing the set's listeners first keeps cancel from delivering the set's own cancel
			// and end callbacks, such as the one attached in startSequence.
			phaseSet.removeAllListeners();
			phaseSet.cancel();
		}
		if (firstAnimator != null && firstAnimator.isStarted()) {
			firstAnimator.cancel();
		}
		if (secondAnimator != null && secondAnimator.isStarted()) {
			secondAnimator.cancel();
		}
		if (thirdAnimator != null && thirdAnimator.isStarted()) {
			thirdAnimator.cancel();
		}
	}

}
