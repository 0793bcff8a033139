/*
 * Draws an hours-and-minutes duration in two paints: bold digits in one size and colour, and the H
 * and MIN units in another, both read from styled attributes at construction. Values arrive
 * through setHours and setMin, which reject out-of-range numbers and request a redraw. onDraw
 * picks either a fixed-slot layout or a packed compact layout. animateTo and animateSeparately
 * drive those same setters from ValueAnimators, so the figures count up and settle on the target.
 */
package mobi.caldador.battery.fragment.mainhead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import mobi.caldador.battery.R;
import mobi.caldador.battery.Styleables;
import mobi.caldador.battery.util.DensityUtils;

/**
 * Draws a duration as hours and minutes, e.g. 12H30MIN.
 */
public class TimeIncreaseView extends View {

    private Paint hourPaint;
    private Paint unitPaint;

    private int hourColor;
    private int unitColor;
    private int textSize;
    private int unitTextSize;
    private float fullWidth;
    private float digitWidth;
    private float unitWidth;

    private int contentWidth;
    private int contentHeight;

    private int hours;

    private int minutes;

    /**
     * Set by styled attribute 6. When true, digits and units are packed tightly; when false, two
     * digit cells are reserved for hours and two for minutes.
     */
    boolean compactMode;

    public TimeIncreaseView(Context context) {
        super(context);
        init(null, 0);
    }

    public TimeIncreaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TimeIncreaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        hourPaint = new Paint();
        hourPaint.setTypeface(Typeface.DEFAULT_BOLD);
        unitPaint = new Paint();
        hourPaint.setAntiAlias(true);
        unitPaint.setAntiAlias(true);
        unitPaint.setTextAlign(Paint.Align.LEFT);
        hourPaint.setTextAlign(Paint.Align.LEFT);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, Styleables.TimeIncreaseView, defStyle, 0);

        // Attribute indices 0 to 6 hold hour colour, unit colour, digit size, unit size, initial
        // hours, initial minutes and compact mode, and the sizes default to 30 dp and 5 dp.
        hourColor = a.getColor(
                0,
                getResources().getColor(R.color.a0));
        unitColor = a.getColor(
                1,
                getResources().getColor(R.color.a1));
        textSize = a.getDimensionPixelSize(2, DensityUtils.dip2px(getContext(), 30));
        unitTextSize = a.getDimensionPixelSize(3, DensityUtils.dip2px(getContext(), 5));
        compactMode = a.getBoolean(6, false);
        setHours(a.getInteger(4, 0));
        setMin(a.getInteger(5, 0));

        a.recycle();
        hourPaint.setColor(hourColor);
        unitPaint.setColor(unitColor);
        hourPaint.setTextSize(textSize);
        unitPaint.setTextSize(unitTextSize);
        // Room for four bold digits plus H and MIN, the widest text drawFull lays out.
        fullWidth = hourPaint.measureText("0000") + unitPaint.measureText("HMIN");
        setMinimumWidth((int) fullWidth);

        // Every number is placed by this single width, the width of "0" in the bold paint, rather
        // than by measuring each number.
        digitWidth = hourPaint.measureText("0");
        unitWidth = unitPaint.measureText("H");

    }

    public void setHours(int hours) {
        // Values outside 0..99 are dropped without change, so the view keeps its last accepted
        // hours.
        if (hours >= 0 && hours < 100) {
            this.hours = hours;
            invalidate();
        }
    }

    public void setMin(int minutes) {
        // Likewise, minutes outside 0..59 are dropped.
        if (minutes >= 0 && minutes < 60) {
            this.minutes = minutes;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Account for padding
        int xpad = getPaddingLeft() + getPaddingRight();
        int ypad = getPaddingTop() + getPaddingBottom();
        // These sizes are stored, but the drawing below starts at x = 0 and centres on the full
        // height.
        contentWidth = getWidth() - xpad;
        contentHeight = getHeight() - ypad;

        if (compactMode) {
            drawCompact(canvas);
        } else {
            drawFull(canvas);
        }
    }

    private void drawCompact(Canvas canvas) {

        // Packs the text: with digitWidth 20 and unitWidth 5, 7 hours 5 minutes puts "7" at 0, H
        // at 20, "5" at 25 and MIN at 45.
        int nextX;

        if (hours >= 10) {
            // The baseline sits half a digit width below the vertical middle.
            canvas.drawText("" + hours, 0, this.getHeight() / 2 + digitWidth / 2, hourPaint);
            nextX = (int) (0 + digitWidth * 2);
        } else {
            canvas.drawText("" + hours, 0, this.getHeight() / 2 + digitWidth / 2, hourPaint);
            nextX = (int) (0 + digitWidth);
        }
        canvas.drawText("H", nextX, this.getHeight() / 2 + digitWidth / 2, unitPaint);
        nextX += unitWidth;

        if (minutes >= 10) {
            canvas.drawText("" + minutes, nextX, this.getHeight() / 2 + digitWidth / 2, hourPaint);
            nextX += digitWidth * 2;
        } else {
            canvas.drawText("" + minutes, nextX, this.getHeight() / 2 + digitWidth / 2, hourPaint);
            nextX += digitWidth;
        }
        canvas.drawText("MIN", nextX, this.getHeight() / 2 + digitWidth / 2, unitPaint);

        canvas.save();

    }

    private void drawFull(Canvas canvas) {
        // Fixed slots right-align each number in two digit cells, so the units do not shift as
        // numbers change. With digitWidth 20 and unitWidth 5, 7H5MIN draws "7" at 20, H at 40, "5"
        // at 65 and MIN at 85.
        if (hours >= 10) {
            canvas.drawText("" + hours, 0, this.getHeight() / 2 + digitWidth / 2, hourPaint);
        } else {
            canvas.drawText("" + hours, digitWidth, this.getHeight() / 2 + digitWidth / 2, hourPaint);
        }
        canvas.drawText("H", digitWidth * 2, this.getHeight() / 2 + digitWidth / 2, unitPaint);

        if (minutes >= 10) {
            canvas.drawText("" + minutes, digitWidth * 2 + unitWidth, this.getHeight() / 2 + digitWidth / 2, hourPaint);
        } else {
            canvas.drawText("" + minutes, digitWidth * 3 + unitWidth, this.getHeight() / 2 + digitWidth / 2, hourPaint);
        }
        canvas.drawText("MIN", digitWidth * 4 + unitWidth, this.getHeight() / 2 + digitWidth / 2, unitPaint);

        canvas.save();
    }

    public void animateTo(final int hours, final int minutes, final long usedTime) {
        // Counts total minutes, so 2 h 30 min animates 0 to 150, and a value of 95 shows 1H35MIN.
        ValueAnimator animator = ValueAnimator.ofInt(0, hours * 60 + minutes);
        animator.setDuration(usedTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            long lastUpdate = 0l;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int e = (Integer) valueAnimator.getAnimatedValue();
                // Applies a frame only when more than 40 ms have passed since the last applied
                // one. lastUpdate starts at 0, so the first frame always goes through.
                if (System.currentTimeMillis() - 40 > lastUpdate) {
                    lastUpdate = System.currentTimeMillis();
                    setHours(e / 60);
                    setMin(e % 60);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Throttling can skip the last frame, so the exact targets are set here. Values
                // the setters reject leave whatever figure was last shown.
                setHours(hours);
                setMin(minutes);
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Animates hours and minutes with two independent animators.
     */
    public void animateSeparately(int hours, int minutes, long usedTime) {
        // Hours and minutes run concurrently over the same duration and curve without carry, so
        // minutes climb from 0 to the target once rather than wrapping each hour, and every frame
        // is applied.
        ValueAnimator animator = ValueAnimator.ofInt(0, hours);
        animator.setDuration(usedTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int e = (Integer) valueAnimator.getAnimatedValue();
                setHours(e);

            }
        });

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

        ValueAnimator a2 = ValueAnimator.ofInt(0, minutes);
        a2.setDuration(usedTime);
        a2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int e = (Integer) valueAnimator.getAnimatedValue();
                setMin(e);

            }
        });
        a2.setInterpolator(new AccelerateDecelerateInterpolator());
        a2.start();
    }
}
