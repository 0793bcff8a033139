/*
 * Draws four concentric translucent circles in one yellow colour, each circle's radius grown by
 * its ringOffset field. startAnimation splits the duration into three equal steps chained in an
 * AnimatorSet, and each step ends in its own WhewAnimatorEndListener. animateRings runs four
 * staggered ValueAnimators from 0 to startRadius, whose listeners write the ring offsets of this
 * view, with a WhewRingEndListener on the last one. onMeasure uses 400dp for any side measured
 * AT_MOST.
 */
package swift.mobi.dotc.boostball.widget.animations;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import swift.mobi.dotc.boostball.utils.DensityUtils;

public class AnimObjPowerWhewObjView extends View {

    private Paint paint;

    private ValueAnimator firstAnimator;
    private ValueAnimator secondAnimator;
    private ValueAnimator thirdAnimator;
    private AnimatorSet stepSet;

    /**
     * Added to the circle radii in onDraw; package-visible so the ring frame listeners can set
     * them.
     */
    int ringOffset1 = 0;
    int ringOffset2 = 0;
    int ringOffset3 = 0;
    int ringOffset4 = 0;
    /**
     * ringCount, ringDelay and ringSteps feed the step-length formula in animateRings, and
     * ringDelay also sets the overlap between rings.
     */
    private final int ringCount = 6;
    private final int ringDelay = 200;
    private final int startRadius = 50;
    private final int ringSteps = 3;
    private final int ringGap = 80;
    private final String tag = "AnimObjPowerWhewObjView";

    public AnimObjPowerWhewObjView(Context context) {
        super(context);
        initPaint();
    }

    public AnimObjPowerWhewObjView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AnimObjPowerWhewObjView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        // Opaque colour; onDraw overrides the alpha before each circle.
        paint.setColor(0xffffe061);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultMeasureLimit = DensityUtils.dp(this.getContext(), 400);

        int wm = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);

        int hm = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both sides AT_MOST gives a 400dp square. If only one side is AT_MOST, that side becomes
        // 400dp and the other keeps its spec size, even when 400dp exceeds the limit. With
        // neither, the size from super stays.
        if (wm == MeasureSpec.AT_MOST && hm == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultMeasureLimit, defaultMeasureLimit);
        } else if (wm == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultMeasureLimit, hSize);
        } else if (hm == MeasureSpec.AT_MOST) {
            setMeasuredDimension(wSize, defaultMeasureLimit);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setBackgroundColor(Color.TRANSPARENT);

        Log.i("tag", "onDraw");

        // Circles go from the largest and faintest to the smallest and most opaque, so the inner
        // ones paint over the outer. With width 1200px the radii are 600, 520, 440 and 360 px,
        // each plus an offset up to 50.
        paint.setAlpha(80);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 + ringOffset4, paint);

        paint.setAlpha(120);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 80 + ringOffset3, paint);

        paint.setAlpha(160);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 160 + ringOffset2, paint);

        paint.setAlpha(200);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 240 + ringOffset1, paint);
        Log.i("tag", "width " + (getWidth() / 2 - 300 + ringOffset1));

    }

    // Four ring animations, each starting ringDelay before the previous one ends.
    final void animateRings(int duration) {
        // With duration 3000: (3000 + 6*200) / (6 + 3 - 1) = 4200 / 8 = 525 ms per ring.
        int singleStepDuration = (duration + ringCount * ringDelay) / (ringCount + ringSteps - 1);

        // A single value makes the animator count from 0 to startRadius (50).
        ValueAnimator va1 = ValueAnimator.ofInt(startRadius);
        va1.addUpdateListener(new WhewRingFrameListener1(this));
        va1.setDuration(singleStepDuration);
        va1.start();

        ValueAnimator va2 = ValueAnimator.ofInt(startRadius);
        va2.addUpdateListener(new WhewRingFrameListener2(this));
        // Each ring starts ringDelay before the one before it ends. With 525 ms steps the rings
        // start at 0, 325, 650 and 975 ms, and the last ends at 1500.
        va2.setStartDelay(singleStepDuration - ringDelay);
        va2.setDuration(singleStepDuration);
        va2.start();

        ValueAnimator va3 = ValueAnimator.ofInt(startRadius);
        va3.addUpdateListener(new WhewRingFrameListener3(this));
        va3.setStartDelay(2 * singleStepDuration - 2 * ringDelay);
        va3.setDuration(singleStepDuration);
        va3.start();

        ValueAnimator va4 = ValueAnimator.ofInt(startRadius);
        va4.addUpdateListener(new WhewRingFrameListener4(this));
        va4.setStartDelay(3 * singleStepDuration - 3 * ringDelay);
        va4.setDuration(singleStepDuration);
        va4.start();
        // Attached to va4, the last ring to finish, together with the step length.
        va4.addListener(new WhewRingEndListener(this, singleStepDuration));
    }

    public void startAnimation(int duration) {
        // Integer division: 3000 gives three 1000 ms steps, while 1000 gives 333 ms each and loses
        // 1 ms.
        int singleStepDuration = duration / 3;
        AnimatorSet as = new AnimatorSet();
        firstAnimator = ValueAnimator.ofInt(0);
        firstAnimator.setDuration(singleStepDuration);
        firstAnimator.addListener(new WhewAnimatorEndListener1(this, singleStepDuration));

        secondAnimator = ValueAnimator.ofInt(0);
        secondAnimator.setDuration(singleStepDuration);
        secondAnimator.addListener(new WhewAnimatorEndListener2(this, singleStepDuration));

        thirdAnimator = ValueAnimator.ofInt(0);
        thirdAnimator.setDuration(singleStepDuration);
        thirdAnimator.addListener(new WhewAnimatorEndListener3(this, singleStepDuration));

        // The two play() calls form one chain in the same set: first, then second, then third.
        as.play(thirdAnimator).after(secondAnimator);
        as.play(secondAnimator).after(firstAnimator);
        // Kept so stopAnimation can cancel the chain.
        stepSet = as;
        as.start();

    }

    /**
     * Cancels only the chained step set and its three step animators. The ring animators from
     * animateRings hold no reference here and keep running.
     */
    public void stopAnimation() {
        if (stepSet != null && stepSet.isStarted()) {
            stepSet.cancel();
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
