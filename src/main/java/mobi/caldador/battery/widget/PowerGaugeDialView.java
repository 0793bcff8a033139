/*
 * Renders a circular gauge for progress out of max: a filled disc with the percentage text, a
 * small marker dot on an inner ring, and rings of 120 minor and 100 major ticks. Each tick ring is
 * split into a base-coloured part and a confirm-coloured part. Colours, max and progress come from
 * styled attributes, and setProcess or a ValueAnimator change progress and trigger a redraw.
 * onDraw recomputes sizes each pass and calls the draw steps in a fixed order, because each
 * restore on the shared canvas pops the save made by the step just before it.
 */
package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import mobi.caldador.battery.GaugeStyleable;
import mobi.caldador.battery.R;

public class PowerGaugeDialView extends View {
    private float sizeScale;

    private int baseColor;
    private int confirmColor;

    private int max;
    private int progress;

    private Paint basePaint;
    private Paint confirmPaint;

    private TextPaint textPaint;

    private int contentWidth;
    private int contentHeight;
    private int centerX;

    private float scale;

    public PowerGaugeDialView(Context context) {
        super(context);
        initView(null, 0);

    }

    public PowerGaugeDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public PowerGaugeDialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
        updateScale();
    }


    private void updateScale() {
        DisplayMetrics dm = new DisplayMetrics();
        // Ratio to a 768 × 1280 reference size, taking the smaller of the two so both dimensions
        // fit; a 384 × 1280 view gives 0.5.
        scale = Math.min((float) getWidth() / 768, (float) getHeight() / 1280);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Load attributes
        basePaint = new Paint();
        confirmPaint = new Paint();
        basePaint.setAntiAlias(true);
        confirmPaint.setAntiAlias(true);
        // Attributes are read by position: 0 is the base colour, 1 the confirm colour, 2 max
        // (default 100) and 3 progress (default 0). The array is recycled once read.
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, GaugeStyleable.PowerGaugeDialView, defStyle, 0);
        baseColor = typedArray.getColor(0, getResources().getColor(R.color.batteryViewBaseColor));
        confirmColor = typedArray.getColor(1, getResources().getColor(R.color.batteryViewConfirColor));
        max = typedArray.getInteger(2, 100);
        progress = typedArray.getInteger(3, 0);
        typedArray.recycle();
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        // Every length derives from the width. centerX is used for both x and y, so the dial is
        // centred in a width-sized square at the top of the view, and the text size scales with
        // width / 768.
        sizeScale = (float) getWidth() / 768;
        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - getPaddingTop() - paddingBottom;
        centerX = getWidth() / 2;
        float scale = (float) progress / max;
        drawBackgroundCircle(canvas);
        drawPercentText(canvas);
        drawProgressMarker(scale, canvas);
        drawMinorTicks(baseColor, scale, canvas);
        drawMajorTicks(baseColor, scale, canvas);
    }

    /**
     * Draws the progress value followed by % with its baseline on the dial centre. basePaint is
     * shared by several steps, so each step sets the colour and text settings it needs; at 145 ×
     * width / 768, a 384 px wide view gets 72.5 px text.
     */
    private void drawPercentText(Canvas canvas) {
        basePaint.setColor(getResources().getColor(R.color.powerGaugerBG));
        basePaint.setTextAlign(Paint.Align.CENTER);
        basePaint.setTextSize(145 * sizeScale);
        canvas.drawText(progress + "%", centerX, centerX, basePaint);
        // FIXME 剔除保存绘图记录
        canvas.save();
    }

    /**
     * Rotates clockwise by the unfilled share of a full turn plus one major-tick step. Progress
     * 0.75 gives 90 + 3.6 = 93.6°, which puts the dot on the first confirm-coloured major tick.
     * The dot sits 0.67 of half the content width above the centre, with a radius of 0.03 of it.
     * The restore pops the save from drawPercentText, undoing this rotation before the ticks are
     * drawn.
     */
    private void drawProgressMarker(float scale, Canvas canvas) {
        confirmPaint.setColor(confirmColor);
        canvas.rotate(360F * (1F - scale) + 3.6F, centerX, centerX);
        canvas.drawCircle(centerX,
                (float) centerX - (float) (contentWidth / 2 * .67),
                (float) (contentWidth / 2 * .03),
                confirmPaint);
        // FIXME 剔除保存绘图记录
        canvas.restore();
        canvas.save();

    }

    /**
     * Values above max, and values at or below 0, are ignored, so 0 can't be set here; with max
     * 100, both 101 and 0 leave progress unchanged.
     */
    public void setProcess(int process) {
        if (process > max || process <= 0) {
            return;
        }
        progress = process;
        invalidate();
    }

    /**
     * A disc of radius 0.6 × half the content width in the confirm colour, drawn under the
     * percentage text.
     */
    private void drawBackgroundCircle(Canvas canvas) {
        basePaint.setColor(confirmColor);
        canvas.drawCircle(centerX,
                centerX,
                (float) (contentWidth / 2 * .6),
                basePaint);
        // FIXME 剔除保存绘图记录
        canvas.save();
    }

    /**
     * 120 steps of 3° make one full turn, so the canvas ends where it began. Ticks up to fixLen
     * use the base colour and the rest use the confirm colour. At 0.75, fixLen is 30, so the first
     * 90° clockwise from the top is base-coloured. Each tick runs from 0.2 to 0.23 of half the
     * content width down from the top edge.
     */
    private void drawMinorTicks(int baseColor, float scale, Canvas canvas) {
        basePaint.setStrokeWidth(2);
        basePaint.setColor(baseColor);
        confirmPaint.setStrokeWidth(2);
        confirmPaint.setColor(confirmColor);
        float fixLen = (float) (120 - 120 * scale);
        // 这里的120是细刻度线的个数
        for (int i = 1; i <= 120; i++) {
            canvas.rotate(3, centerX, centerX);
            if (i <= fixLen) {
                canvas.drawLine(centerX,
                        (float) (contentWidth / 2 * .2),
                        centerX,
                        (float) (contentWidth / 2 * .23),
                        basePaint
                );
            } else {
                canvas.drawLine(centerX,
                        (float) (contentWidth / 2 * .2),
                        centerX,
                        (float) (contentWidth / 2 * .23),
                        confirmPaint
                );
            }

        }
        // FIXME 剔除保存绘图记录
        canvas.restore();
        canvas.save();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Same split as the minor ticks, with 100 steps of 3.6°. Each tick runs from the top edge down
     * to 0.1 of half the content width, outside the minor ring.
     */
    private void drawMajorTicks(int baseColor, float scale, Canvas canvas) {
        basePaint.setStrokeWidth(4);
        basePaint.setColor(baseColor);
        confirmPaint.setColor(confirmColor);
        confirmPaint.setStrokeWidth(4);
        // 这里的100是大刻度线的个数
        float fixLen = (float) (100 - 100 * scale);
        for (int i = 1; i <= 100; i++) {
            canvas.rotate(3.6F, centerX, centerX);
            if (i <= fixLen) {
                canvas.drawLine(centerX, 0, centerX, (float) (contentWidth / 2 * .1), basePaint);
            } else {
                canvas.drawLine(centerX, 0, centerX, (float) (contentWidth / 2 * .1), confirmPaint);
            }
        }
        // FIXME 剔除保存绘图记录
        canvas.restore();
        canvas.save();
    }

    /**
     * Targets above max are capped to max, and the animator's frames are passed to
     * ProgressAnimationListener.
     */
    public void animateProgress(int process, long duration, long delay) {
        if (process >= max) {
            process = max;
        }
        ValueAnimator animator = ValueAnimator.ofInt(process);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ProgressAnimationListener(this));
        animator.start();
    }

}
