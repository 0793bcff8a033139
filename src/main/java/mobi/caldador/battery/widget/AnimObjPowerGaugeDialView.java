/*
 * Draws a round battery gauge: a filled centre disc with the percent value, an optional indicator
 * dot, and two tick rings in which a window of dark ticks marks the unfilled share while lit ticks
 * get tinted bars graded along their run. Progress arrives through setProcess or the progress
 * attribute, and onDraw turns it into a fraction p that every draw step reads. The start methods
 * run ValueAnimators whose listeners write sweepOffset, tickOffset and innerOffset and call
 * invalidate, so each frame re-runs onDraw and the tick passes move their dark windows by these
 * offsets. drawInnerTicks writes outerOffset, which drawOuterTicks reads before it on the next
 * frame, and both passes share the two Paint objects, so the draw order in onDraw matters.
 */
package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import mobi.caldador.battery.GaugeStyleable;
import mobi.caldador.battery.R;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.DisplayUtil;

/**
 * The dial centre is (centerX, centerX), so the dial's top sits at the view's top and a view
 * taller than it is wide leaves space below the dial.
 */
public class AnimObjPowerGaugeDialView extends View {

    /**
     * Offsets written by the animator listeners: tickOffset moves the outer ring's steady-state
     * window, innerOffset the inner ring's, and sweepOffset the outer ring's opening sweep;
     * outerOffset is derived from innerOffset inside drawInnerTicks.
     */
    int tickOffset = 0;
    int outerOffset = 0;
    int innerOffset = 0;
    int sweepOffset = 0;

    /**
     * Opening flags: each stays true until its ring reaches its steady-state branch, then stays
     * false until a start method sets it again, so the opening plays once per start.
     */
    boolean outerFirstPass = true;
    boolean sweepFirstPass = true;

    /**
     * progress feeds the fill fraction in onDraw while processValue only feeds the percent text;
     * setProcess sets both, but the progress attribute sets only progress, so the text reads 0%
     * until the first accepted setProcess.
     */
    int progress,processValue=0;

    /**
     * intensity scales the bar tint and alpha and picks the tick style (at most lowThreshold, up
     * to 0.8, or above); phase is a fraction of a turn that places the indicator dot.
     */
    float intensity;
    float phase;
    private int maxProgress;
    private Paint fillPaint;
    private Paint strokePaint;
    private int baseColor;
    private int confirmColor;
    private int centerX;
    private int contentWidth;
    private int contentHeight;

    private ValueAnimator progressAnimator;
    private ValueAnimator sweepAnimator;
    private ValueAnimator outerTickAnimator;
    private ValueAnimator innerTickAnimator;
    private TextPaint textPaint;
    /**
     * Length, in ticks, of each ring's opening back-and-forth move; the start methods add twice
     * each to the animator targets to cover it.
     */
    private int innerStep = 10;
    private int outerStep = 12;

    private float widthScale;
    /**
     * Sweep resolution: startAnimations runs the sweep to totalSteps * 10 and divides by 10, while
     * startAnimationsWithDuration scales it by duration / 10000.
     */
    private final int totalSteps = 1000;
    private final int defaultSpacing = 20;

    private final float ringRatio = 0.6f;
    /**
     * At or below this intensity the rings take the idle look: lit ticks get a dark line and dark
     * ticks are drawn in the base colour.
     */
    private final float lowThreshold = 0.05f;

    private int viewType = 1;

    private final int maxAlpha = 255;
    /**
     * Lit bars start from (255, maxRed, minBlue) and blend toward (colorRed2, colorGreen2,
     * colorBlue2); maxRed is used as the green channel.
     */
    private final int maxRed = 208;
    private final int minBlue = 30;
    private final int colorRed2 =210;
    private final int colorGreen2 =169;
    private final int colorBlue2 =40;

    //tick value:204 167 41
    private final int tickRed = 204;
    private final int tickGreen = 167;
    private final int tickBlue = 41;

    //darkTick value:65 59 25
    private final int dotRed = 65;
    private final int dotGreen = 59;
    private final int dotBlue = 25;


    //ring value:248 200 48
    private final int ringRed = 248;
    private final int ringGreen = 200;
    private final int ringBlue = 48;

    //glow value:204 167 41
    private final int glowRed = tickRed;
    private final int glowGreen = tickGreen;
    private final int glowBlue = tickBlue;

    /**
     * Bar blend distances per channel: 45, 39 and 10.
     */
    private int redDelta = Math.abs(255 - colorRed2);
    private int greenDelta = Math.abs(maxRed - colorGreen2);
    private int blueDelta = Math.abs(minBlue - colorBlue2);

    /**
     * Tick-line blend distances from the tick colour up to the ring colour: 44, 33 and 7, so a
     * full blend reaches 248, 200, 48.
     */
    private int tickRedDelta = Math.abs(ringRed - tickRed);
    private int tickGreenDelta = Math.abs(ringGreen - tickGreen);
    private int tickBlueDelta = Math.abs(ringBlue - tickBlue);

    /**
     * Distances from the tick colour down to the dark-tick colour: 139, 108 and 16.
     */
    private int dotRedDelta = Math.abs(tickRed - dotRed);
    private int dotGreenDelta = Math.abs(tickGreen - dotGreen);
    private int dotBlueDelta = Math.abs(tickBlue - dotBlue);

    public AnimObjPowerGaugeDialView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public AnimObjPowerGaugeDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    /**
     * Only this constructor calls updateScale after reading attributes.
     */
    public AnimObjPowerGaugeDialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
        updateScale();
    }

    /**
     * 0 draws the text a little above centre with no dot, 1 draws centred text and the dot, 2
     * draws neither; no invalidate here, so the change shows on the next draw.
     */
    public void setViewType(int type){
        viewType = type;
    }


    /**
     * Takes the smaller of width / 768 and height / 1280 so a 768x1280 reference fits both ways; a
     * 384x1280 view gives 0.5.
     */
    private void updateScale() {
        DisplayMetrics dm = new DisplayMetrics();
        scale = Math.min(getWidth() / 768f, getHeight() / 1280f);
    }

    /**
     * Reads styleable indices 0 to 3 in order: base colour, confirm colour, maxProgress (default
     * 100) and progress (default 0); the TypedArray is recycled right after, so nothing may read
     * it later.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        fillPaint = new Paint();
        strokePaint = new Paint();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                GaugeStyleable.PowerGaugeDialView, defStyle, 0);

        baseColor = a.getColor(0,
                getResources().getColor(R.color.batteryViewBaseColor));
        confirmColor = a.getColor(1,
                getResources().getColor(R.color.batteryViewConfirColor));
        maxProgress = a.getInteger(2, 100);
        progress = a.getInteger(3, 0);

        a.recycle();

        // Set up a default TextPaint object
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

    }

    /**
     * Both overrides only delegate; size, padding and centre are read again in every onDraw.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets dimensions first, so when neither mode is AT_MOST, for example both
        // EXACTLY, that result stands; each AT_MOST side becomes 214 dp, so wrap_content on both
        // gives a 214 dp square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int desiredWidth = DisplayUtil.dpToPx(getContext(), 214);
        final int desiredHeight = DisplayUtil.dpToPx(getContext(), 214);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(desiredWidth, desiredHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(desiredWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, desiredHeight);
        }
    }




    /**
     * Written only by updateScale; text size comes from widthScale instead.
     */
    private float scale;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // TODO: consider storing these as member variables to reduce
        // allocations per draw cycle.
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        // Text scales against a 768-pixel-wide reference: a 768 px view gets 145 px text, a 384 px
        // view 72.5 px.
        widthScale = getWidth() / 768f ;

        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;

        centerX = getWidth()/2;

        // Fill fraction; progress 75 of 100 gives p = 0.75, so movepos is 90 in the outer ring and
        // 75 in the inner.
        float p = progress/(float)maxProgress;

        // drawOuterTicks runs before drawInnerTicks updates outerOffset, so it grades with the
        // previous frame's value.
        drawIndicator(p,canvas);
        drawBackgroundCircle(canvas);
        drawPercentText(canvas);
        drawOuterTicks(baseColor, p,canvas);
        drawInnerTicks(baseColor, p,canvas);

    }

    /**
     * Only viewType 1 draws anything: a dot on a circle of 0.67 half-widths, turned about the
     * centre.
     */
    private void drawIndicator(float p, Canvas canvas){
        switch (viewType){
            case 0:
                break;
            case 1:
                canvas.save();
                float start;

                // Wraps phase - p into 0..1: p 0.3 and phase 0.1 give 0.8, so the canvas turns 0.8
                // * 360 + 3.6 = 291.6 degrees; 3.6 equals one inner-tick step.
                if(phase >= p){
                    start = phase - p;
                }else{
                    start = (1-p + phase);
                }

                strokePaint.setColor(confirmColor);
                canvas.rotate(start*360+3.6f, centerX, centerX);

                // Above intensity 0.1 the dot becomes an oval whose box starts at the top point,
                // grown 10 px up and right and pulled in 15 px at the bottom.
                if(intensity > 0.1) {
                    float x1=centerX;
                    // contentWidth / 2 is integer division before the multiply, so a width of 401
                    // gives 200 * 0.67 = 134.
                    float y1=(float) centerX - (float) (contentWidth /2 *0.67) -10f;
                    float x2=centerX+(float) (contentWidth / 2 * 0.03)*2f +10f;
                    float y2=(float) centerX - (float) (contentWidth /2 *0.67) +(float) (contentWidth / 2 * 0.03)*2f-15f;
                    RectF arc = new RectF(x1,y1,x2,y2);
                    canvas.drawOval(arc,strokePaint);
                }else{
                    // Otherwise a circle of radius 0.03 half-widths centred 0.67 half-widths above
                    // the centre.
                    canvas.drawCircle(centerX, (float) centerX - (float) (contentWidth / 2 * 0.67), (float) (contentWidth / 2 * 0.03), strokePaint);
                }
                // Undoes the rotation so the following steps start unrotated.
                canvas.restore();
                break;
            case 2:
                break;

        }

    }

    public void setProcess(int process){
        // Only 1..maxProgress is accepted; 0, negatives and larger values leave both fields and
        // the display unchanged.
        if(process<=maxProgress && process>0) {
            processValue=process;
            progress=process;
            invalidate();
        }
    }

    private void drawBackgroundCircle(Canvas canvas){
        canvas.save();
        fillPaint.setColor(confirmColor);

        // Disc radius is 0.6 half-widths, e.g. 120 px for a 400 px content width.
        canvas.drawCircle(centerX, centerX, (float) (contentWidth/2 * 0.6), fillPaint);

        canvas.restore();
    }

    private void drawPercentText(Canvas canvas){
        canvas.save();
        // fillPaint keeps this text size and centre alignment afterwards; the tick passes reset
        // only its colour and stroke width.
        fillPaint.setColor(getResources().getColor(R.color.powerGaugerBG));
        fillPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setTextSize(145f * widthScale);

        String percent = processValue + "%";
        switch (viewType){
            case 0:
                // viewType 0 lifts the baseline by 0.06 half-widths (0.6 * 0.1), 12 px for a 400
                // px content width.
                canvas.drawText(percent,centerX,(float)centerX-(float)(contentWidth/2 *0.6*0.1),fillPaint);
                canvas.save();
                break;
            case 1:
                // The baseline sits on the centre, so the digits show above it.
                canvas.drawText(percent,centerX,centerX,fillPaint);
                canvas.save();
                break;
            case 2:
                break;
        }

        canvas.restore();
    }

    /**
     * Rotates the canvas 3 degrees before each of 120 positions, so position i lands 3i degrees
     * clockwise from the top and the last at 360. Each position is dark, inside a window of rOuter
     * ticks, or lit, with a tinted bar and, by intensity, a tick line.
     */
    private void drawOuterTicks(int color, float p,Canvas canvas) {
        canvas.save();
        fillPaint.setStrokeWidth(2f);
        fillPaint.setColor(color);
        strokePaint.setStrokeWidth(2f);
        strokePaint.setColor(confirmColor);

        // 外圈刻度
        final int NUMBERINTERSIDE = 120;
        // rOuter is the dark-window length and movepos the lit count: p 0.75 gives 30 and 90.
        final float rOuter = 120 - (p * 120f);

        float movepos = p * 120f;

        boolean dark;
        // temp numbers lit ticks from 1 in loop order; bar and line shades grade along it.
        int temp=1;
        for (int i = 1; i <= NUMBERINTERSIDE; i++){

            canvas.rotate((360 / NUMBERINTERSIDE), centerX, centerX);

            // Opening step 1: while sweepOffset is at most outerStep (12), the dark window
            // (sweepOffset, sweepOffset + rOuter) moves forward one tick per step.
            if (sweepFirstPass && sweepOffset <= outerStep) {
                dark = (i > sweepOffset && i < sweepOffset + rOuter);
            }else  if (sweepFirstPass && outerStep - (sweepOffset - outerStep) > 0) {
                dark = (i > (outerStep - (sweepOffset - outerStep)) && i < (outerStep + rOuter - (sweepOffset - outerStep)));
            }else{
                if (rOuter - tickOffset >= 0) {
                    sweepFirstPass = false;
                    dark = (i < rOuter - tickOffset || i > NUMBERINTERSIDE - tickOffset);
                }else{
                    sweepFirstPass = false;
                    dark = (i > NUMBERINTERSIDE - tickOffset && i < NUMBERINTERSIDE - (tickOffset - rOuter));
                }
            }

            if (!dark) {
                Logger.d("AnimObjPowerGaugeDialView", "PowerGaugeDialAnimView offset " + tickOffset + " a " + rOuter + "  (NUMBERINTERSIDE - animoffsetS) " + (NUMBERINTERSIDE - tickOffset));
                // This branch grades lit ticks at or past 120 - tickOffset by temp / movepos once
                // tickOffset passes rOuter; the next grades those before it, shifted by tickOffset
                // - rOuter; the last uses 1 - temp / movepos, so movepos 90, intensity 1 and temp
                // 45 give (233, 189, 35) at alpha 155.
                if (temp >= (NUMBERINTERSIDE - tickOffset) && tickOffset > rOuter) {

                    Logger.d("AnimObjPowerGaugeDialView", "PowerGaugeDialAnimView 111111111111 ");

                    int rValue = 255 - (int)(redDelta * intensity * (float)temp / (float)movepos);
                    int gValue = maxRed - (int)(greenDelta * intensity * (float)temp / (float)movepos);
                    int bValue = minBlue + (int)(blueDelta * intensity * (float)temp / (float)movepos);
                    int aValue = (int)(155 * intensity);
                    strokePaint.setARGB(aValue, rValue, gValue, bValue);
                    // Bar 20 px wide, between 0.2 and 0.23 half-widths below the view's top before
                    // rotation.
                    canvas.drawRect(centerX, (float)(contentWidth/2 * 0.2), centerX + 20, (float)(contentWidth/2 * 0.23), strokePaint);

                }else{
                    if(temp < (NUMBERINTERSIDE - tickOffset) && tickOffset > rOuter){

                        int rValue = 255 - (int)(redDelta * intensity * (1.0f - (float)(temp - (tickOffset - rOuter)) / (float)movepos));
                        int gValue = maxRed - (int)(greenDelta * intensity * (1.0f - (float)(temp - (tickOffset - rOuter)) / (float)movepos));
                        int bValue = minBlue + (int)(blueDelta * intensity * (1.0f - (float)(temp - (tickOffset - rOuter)) / (float)movepos));
                        int aValue = (int)(155 * intensity);
                        strokePaint.setARGB(aValue, rValue, gValue, bValue);
                        canvas.drawRect(centerX, (float)(contentWidth/2 * 0.2), centerX + 20, (float)(contentWidth/2 * 0.23), strokePaint);


                    }else{

                        int rValue = 255 - (int)(redDelta * intensity * (1.0f - (float)temp / (float)movepos));
                        int gValue = maxRed - (int)(greenDelta * intensity * (1.0f - (float)temp / (float)movepos));
                        int bValue = minBlue + (int)(blueDelta * intensity * (1.0f - (float)temp / (float)movepos));
                        int aValue = (int)(155 * intensity);
                        strokePaint.setARGB(aValue, rValue, gValue, bValue);
                        canvas.drawRect(centerX, (float)(contentWidth/2 * 0.2), centerX + 20, (float)(contentWidth/2 * 0.23), strokePaint);
                    }

                    Logger.d("AnimObjPowerGaugeDialView", "PowerGaugeDialAnimView 22222222222 ");
                }

                // Tick lines show for intensity between lowThreshold and 0.8 with alpha 255 * (1 -
                // intensity), 127 at 0.5, blending from the tick colour toward the ring colour.
                if(intensity > lowThreshold && intensity < 0.80f){

                    // Shades grade by the distance from outerOffset: movepos 90, outerOffset 30
                    // and temp 10 give (90 - 20) / 90, so at intensity 0.5 red is 204 + 17 = 221.
                    if (temp <= outerOffset && outerOffset <= movepos ) {

                        int rValue = 204 + (int)(tickRedDelta * intensity * (movepos - (outerOffset - temp)) / movepos);
                        int gValue = 167 + (int)(tickGreenDelta * intensity * (movepos - (outerOffset - temp)) / movepos);
                        int bValue = 41 + (int)(tickBlueDelta * intensity * (movepos - (outerOffset - temp)) / movepos);

                        int aValue = (int) (255f * (1.0f - intensity));
                        strokePaint.setARGB(aValue, rValue, gValue, bValue);

                        canvas.drawLine(centerX,(float)(contentWidth/2 * 0.2), centerX,(float)(contentWidth/2 * 0.23), strokePaint);

                    }else if (outerOffset <= movepos){

                        int rValue = 204 + (int)(tickRedDelta * intensity * (float)(temp - outerOffset) / (float)movepos);
                        int gValue = 167 + (int)(tickGreenDelta * intensity * (float)(temp- outerOffset) / (float)movepos);
                        int bValue = 41 + (int)(tickBlueDelta * intensity * (float)(temp- outerOffset) / (float)movepos);
                        int aValue = (int) (255f * (1.0f - intensity));
                        strokePaint.setARGB(aValue, rValue, gValue, bValue);

                        canvas.drawLine(centerX,(float)(contentWidth/2 * 0.2), centerX,(float)(contentWidth/2 * 0.23), strokePaint);


                    }else{

                        int rValue = 204 + (int)(tickRedDelta * intensity * temp / (float)movepos);
                        int gValue = 167 + (int)(tickGreenDelta * intensity * temp / (float)movepos);
                        int bValue = 41 + (int)(tickBlueDelta * intensity * temp / (float)movepos);

                        int aValue = (int) (255f * (1.0f - intensity));
                        strokePaint.setARGB(aValue, rValue, gValue, bValue);
                        canvas.drawLine(centerX,(float)(contentWidth/2 * 0.2), centerX,(float)(contentWidth/2 * 0.23), strokePaint);



                    }
                }else if (intensity <= lowThreshold){
                    // At idle intensity the dark line lies over a bar whose alpha, 155 *
                    // intensity, is at most 7.
                    strokePaint.setARGB(255, 65, 59, 25);
                    canvas.drawLine(centerX,(float)(contentWidth/2 * 0.2), centerX,(float)(contentWidth/2 * 0.23), strokePaint);
                }
                // temp advances only on lit ticks and stops at (int)movepos, so any lit ticks past
                // that share the last shade.
                temp++;
                if (temp > (int)movepos)
                    temp = (int)movepos;

            } else if (intensity <= lowThreshold) {
                // Dark ticks are drawn only at idle intensity, in the base colour; otherwise they
                // stay blank.
                canvas.drawLine(centerX,(float)(contentWidth/2 * 0.2), centerX,(float)(contentWidth/2 * 0.23), fillPaint);
            }
        }

        canvas.restore();
    }

    /**
     * Same scheme as drawOuterTicks over 100 positions of 3.6 degrees, drawn at the very top edge
     * with a 4 px stroke, with innerOffset moving the window.
     */
    private void drawInnerTicks(int color, float p, Canvas canvas) {
        canvas.save();

        fillPaint.setStrokeWidth(4f);
        fillPaint.setColor(color);
        strokePaint.setColor(confirmColor);
        strokePaint.setStrokeWidth(4f);

        // 内圈刻度
        final int NUMBERINSIDE = 100;
        // The window grows with intensity: p 0.75 and intensity 0.5 give 25 + 5 = 30 dark ticks,
        // with movepos 75.
        final float rInner = (NUMBERINSIDE - (p * NUMBERINSIDE)) + (10 * intensity);

        float movepos = p * NUMBERINSIDE;

        boolean dark;
        int temp=1;
        for (int i = 1; i <= NUMBERINSIDE; i++){

            canvas.rotate((360f / NUMBERINSIDE), centerX, centerX);

            // Opening step 1, innerOffset below 10: a wrapping window runs backward, dark below
            // rInner - innerOffset and above 100 - innerOffset.
            if (outerFirstPass && innerOffset < innerStep) {
                dark = (i < rInner - innerOffset || i > NUMBERINSIDE - innerOffset);
            } else if (outerFirstPass && NUMBERINSIDE - innerStep + (innerOffset - innerStep) < NUMBERINSIDE){
                dark = (i < rInner - innerStep + (innerOffset - innerStep) || i > NUMBERINSIDE - innerStep + (innerOffset - innerStep));
            } else {
                // Steady state sets outerOffset = (innerOffset - 20) % 100 at every position, so
                // 20 maps to 0 and 125 to 5; it starts this ring's window and is the grading
                // origin for both rings.
                outerOffset = (innerOffset - 2 * innerStep) % NUMBERINSIDE;
                // A window that fits is (outerOffset, outerOffset + rInner]; otherwise it wraps,
                // so outerOffset 75 and rInner 30 darken ticks above 75 and up to 5.
                if (outerOffset + rInner <= NUMBERINSIDE) {
                    outerFirstPass = false;
                    dark = (i > outerOffset && i <= outerOffset + rInner);
                } else {
                    outerFirstPass = false;
                    dark = (i > outerOffset || i <= (outerOffset + rInner) % NUMBERINSIDE);
                }

            }

            if (!dark) {
                Logger.d("AnimObjPowerGaugeDialView", "PowerGaugeDialAnimView offset " + outerOffset);
                // Bar tint: lit ticks up to outerOffset use (outerOffset - temp) / movepos, later
                // ones 1 - (temp - outerOffset) / movepos, and when outerOffset passes movepos all
                // use 1 - temp / movepos.
                if (temp <= outerOffset && outerOffset <= movepos ) {

                    Logger.d("AnimObjPowerGaugeDialView", "PowerGaugeDialAnimView 111111111111 ");

                    int rValue = 255 - (int)(redDelta * intensity * (1.0f -(float)(movepos - (outerOffset - temp)) / (float)movepos));
                    int gValue = maxRed - (int)(greenDelta * intensity * (1.0f -(float)(movepos - (outerOffset - temp)) / (float)movepos));
                    int bValue = minBlue + (int)(blueDelta * intensity * (1.0f -(float)(movepos - (outerOffset - temp)) / (float)movepos));

                    int aValue = (int)(155 * intensity);
                    strokePaint.setARGB(aValue, rValue, gValue, bValue);

                    // Bar 20 px wide, from the top edge down to 0.1 half-widths.
                    canvas.drawRect(centerX, 0f, centerX + 20, (float)(contentWidth/2 * 0.1), strokePaint);

                }else{

                    Logger.d("AnimObjPowerGaugeDialView", "PowerGaugeDialAnimView 222222222222 ");
                    if (outerOffset <= movepos){
                        int rValue = 255 - (int)(redDelta * intensity * (1.0f - (float)(temp - outerOffset) / (float)movepos));
                        int gValue = maxRed - (int)(greenDelta * intensity * (1.0f - (float)(temp- outerOffset) / (float)movepos));
                        int bValue = minBlue + (int)(blueDelta * intensity * (1.0f - (float)(temp- outerOffset) / (float)movepos));

                        int aValue = (int)(155 * intensity);
                        strokePaint.setARGB(aValue, rValue, gValue, bValue);
                        canvas.drawRect(centerX, 0f, centerX + 20, (float)(contentWidth/2 * 0.1), strokePaint);
                    }else{
                        int rValue = 255 - (int)(redDelta * intensity * (1.0f - (float)temp / (float)movepos));
                        int gValue = maxRed - (int)(greenDelta * intensity * (1.0f - (float)temp / (float)movepos));
                        int bValue = minBlue + (int)(blueDelta * intensity * (1.0f - (float)temp / (float)movepos));

                        int aValue = (int)(155 * intensity);
                        strokePaint.setARGB(aValue, rValue, gValue, bValue);
                        canvas.drawRect(centerX, 0f, centerX + 20, (float)(contentWidth/2 * 0.1), strokePaint);

                    }

                }

                // Tick lines follow the same intensity bands and grading as the outer ring.
                if(intensity > lowThreshold && intensity < 0.80f){

                    if (temp <= outerOffset && outerOffset <= movepos ) {

                        int rValue = 204 + (int)(tickRedDelta * intensity * (movepos - (outerOffset - temp)) / movepos);
                        int gValue = 167 + (int)(tickGreenDelta * intensity * (movepos - (outerOffset - temp)) / movepos);
                        int bValue = 41 + (int)(tickBlueDelta * intensity * (movepos - (outerOffset - temp)) / movepos);

                        int aValue = (int) (255f * (1.0f - intensity));
                        strokePaint.setARGB(aValue, rValue, gValue, bValue);

                        canvas.drawLine(centerX,0f, centerX, (float)(contentWidth/2 * 0.1), strokePaint);
                    }else if (outerOffset <= movepos){
                        int rValue = 204 + (int)(tickRedDelta * intensity * (float)(temp - outerOffset) / (float)movepos);
                        int gValue = 167 + (int)(tickGreenDelta * intensity * (float)(temp- outerOffset) / (float)movepos);
                        int bValue = 41 + (int)(tickBlueDelta * intensity * (float)(temp- outerOffset) / (float)movepos);
                        int aValue = (int) (255f * (1.0f - intensity));
                        strokePaint.setARGB(aValue, rValue, gValue, bValue);

                        canvas.drawLine(centerX,0f, centerX, (float)(contentWidth/2 * 0.1), strokePaint);
                    }else{

                        int rValue = 204 + (int)(tickRedDelta * intensity * temp / (float)movepos);
                        int gValue = 167 + (int)(tickGreenDelta * intensity * temp / (float)movepos);
                        int bValue = 41 + (int)(tickBlueDelta * intensity * temp / (float)movepos);

                        int aValue = (int) (255f * (1.0f - intensity));
                        strokePaint.setARGB(aValue, rValue, gValue, bValue);
                        canvas.drawLine(centerX,0f, centerX, (float)(contentWidth/2 * 0.1), strokePaint);
                    }
                }else if (intensity <= lowThreshold){
                    strokePaint.setARGB(255, 65, 59, 25);
                    canvas.drawLine(centerX,0f, centerX, (float)(contentWidth/2 * 0.1), strokePaint);
                }

                temp++;
                if (temp > (int)movepos)
                    temp = (int)movepos;

            } else if (intensity <= lowThreshold) {
                canvas.drawLine(centerX,0f, centerX, (float)(contentWidth/2 * 0.1), fillPaint);
            }
        }



        canvas.restore();
    }




    /**
     * Resets both opening flags and runs three 100-second animators with ValueAnimator's default
     * accelerate-decelerate easing; each listener divides by 10 and invalidates. progress is left
     * untouched.
     */
    public void startAnimations() {

        outerFirstPass = true;
        sweepFirstPass = true;

        //SWEEP
        sweepAnimator = ValueAnimator.ofInt(totalSteps * 10);
        sweepAnimator.setDuration(100000);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (Integer) animation.getAnimatedValue();
                sweepOffset = offset /10;
                invalidate();
            }
        });
        sweepAnimator.start();



        //OUTER ring
        outerTickAnimator = ValueAnimator.ofInt((outerStep * 2 + 600) * 10);
        outerTickAnimator.setDuration(100000);
        outerTickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (Integer) animation.getAnimatedValue();
                tickOffset = offset /10;
                invalidate();
            }
        });
        outerTickAnimator.start();


        //INNER ring

        innerTickAnimator = ValueAnimator.ofInt((innerStep * 2 + 500) * 10);
        innerTickAnimator.setDuration(100000);
        innerTickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (Integer) animation.getAnimatedValue();
                innerOffset = offset /10;
                invalidate();
            }
        });
        innerTickAnimator.start();

    }

    /**
     * Runs all four animators over duration ms with one shared accelerate-decelerate interpolator,
     * scaling sweep length and ring turns to the duration and driving the percent through
     * setProcess.
     */
    public void startAnimationsWithDuration(int duration) {

        outerFirstPass = true;
        sweepFirstPass = true;
        // duration 3000 gives mPerSpeed 0.3 and changduration 300.
        float mPerSpeed = (float)duration/10000f;
        int changduration = (int)((float)totalSteps* mPerSpeed);


        //SWEEP
        sweepAnimator = ValueAnimator.ofInt(changduration);
        AccelerateDecelerateInterpolator i = new AccelerateDecelerateInterpolator();
        sweepAnimator.setInterpolator(i);
        sweepAnimator.setDuration(duration);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (Integer) animation.getAnimatedValue();
                // The sweep always ends at outerStep + totalSteps = 1012: 10000 ms starts it at 12
                // and plays the opening, 3000 ms starts it at 712 so the outer ring jumps to
                // steady state, and longer durations start below 0.
                sweepOffset = outerStep + (offset ) - (changduration - totalSteps);
                invalidate();
            }
        });
        sweepAnimator.start();

        // number of full turns for the tick rings
        int turns = (int)(mPerSpeed * 5f);

        //OUTER ring
        outerTickAnimator = ValueAnimator.ofInt(turns * 120 + outerStep * 2);
        outerTickAnimator.setInterpolator(i);
        outerTickAnimator.setDuration(duration);
        outerTickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (Integer) animation.getAnimatedValue();
                // Used without dividing by 10, unlike startAnimations.
                tickOffset = offset;
                invalidate();
            }
        });
        outerTickAnimator.start();

        //INNER ring
        innerTickAnimator = ValueAnimator.ofInt(turns * 100 + innerStep * 2);
        innerTickAnimator.setInterpolator(i);
        innerTickAnimator.setDuration(duration);
        innerTickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (Integer) animation.getAnimatedValue();
                innerOffset = offset;
                invalidate();
            }
        });
        innerTickAnimator.start();

        // Counts 0 to twice progress; setProcess drops 0 and values above maxProgress, so progress
        // 60 of 100 climbs to 100 and holds, and progress keeps that last accepted value for later
        // calls.
        progressAnimator = ValueAnimator.ofInt(progress * 2);
        progressAnimator.setInterpolator(i);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int p = (Integer) animation.getAnimatedValue();
                setProcess(p);
            }
        });
        progressAnimator.start();

    }

    /**
     * Cancels any started animator; the null checks cover calls before a start, and
     * progressAnimator exists only after startAnimationsWithDuration. Offsets keep their last
     * values and the opening flags are not reset.
     */
    public void stopAnimations(){
        if (sweepAnimator !=null && sweepAnimator.isStarted())
            sweepAnimator.cancel();

        if (progressAnimator !=null && progressAnimator.isStarted())
            progressAnimator.cancel();

        if (outerTickAnimator !=null && outerTickAnimator.isStarted())
            outerTickAnimator.cancel();

        if (innerTickAnimator !=null && innerTickAnimator.isStarted())
            innerTickAnimator.cancel();
    }
}
