/*
 * Draws an animated battery-style gauge on a SurfaceView: a filled centre disc with a percentage,
 * two rings of rotated ticks whose lit run covers progress/maxProcess of the circle, an indicator
 * dot, and a stack of translucent halo discs. XML attributes supply the two colours, the maximum
 * and the starting progress, and setProcess changes the value later. Surface callbacks drive the
 * lifecycle: creation posts a start 200 ms later, and destruction tells the draw thread to stop.
 * drawGauge recomputes sizes and the centre on every call before its helpers read them. The
 * offset, running-flag and fade fields the helpers share decide where each ring's gap sits and how
 * its ticks are coloured.
 */
package mobi.caldador.battery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import mobi.caldador.battery.GaugeStyleable;
import mobi.caldador.battery.R;
import mobi.caldador.battery.util.DisplayUtil;
import mobi.caldador.battery.util.Logger;

public class AnimObjPowerGaugeDialView2 extends SurfaceView implements SurfaceHolder.Callback {

    private static final String Tag = "AnimObjPowerGaugeDialView2";
    //显示的类型，类型1
    private int viewType = 1;
    /**
     * Start colour of the tick gradient. Each rate below is the gap to the track colour:
     * 0xff-45=0xd2, 0xd0-39=0xa9 and 0x1e+10=0x28, so a tick at full weight (fade 1, far end of
     * the lit run) reaches the track colour.
     */
    private final int redBase = 0xff;
    private final int greenBase = 0xd0;
    private final int blueBase = 0x1e;
    /**
     * Math.abs keeps every rate positive. The direction comes from where the rate is used: red and
     * green are subtracted from the base, while blue is added.
     */
    private int redRate = Math.abs(45);
    private int greenRate = Math.abs(39);
    private int blueRate = Math.abs(-10);
    /**
     * Rates for the highlight line. Highlight plus rate gives the ring colour at full weight:
     * 0xcc+44=0xf8, 0xa7+33=0xc8 and 0x29+7=0x30.
     */
    private int highRedRate = Math.abs(44);
    private int highGreenRate = Math.abs(33);
    private int highBlueRate = Math.abs(7);
    private final int trackRed = 0xd2;
    private final int trackGreen = 0xa9;
    private final int trackBlue = 0x28;
    private final int highlightRed = 0xcc;
    private final int highlightGreen = 0xa7;
    private final int highlightBlue = 0x29;
    /**
     * Colour of the full-opacity line drawn on lit ticks once fade is at or below 0.05.
     */
    private final int shadowRed = 0x41;
    private final int shadowGreen = 0x3b;
    private final int shadowBlue = 0x19;
    private final int ringRed = 0xf8;
    private final int ringGreen = 0xc8;
    private final int ringBlue = 0x30;
    private final int glowRed = 0xcc;
    private final int glowGreen = 0xa7;
    private final int glowBlue = 0x29;
    private int spareRateA = Math.abs(139);
    private int spareRateB = Math.abs(108);
    private int spareRateC = Math.abs(16);

    /**
     * Tick offset of the inner ring's gap once its sweep phase has ended; both rings also measure
     * their highlight gradient from it. arcOffsetSide plays the gap role for the outer ring.
     */
    private int arcOffset = 0;
    private int arcOffsetSide = 0;
    /**
     * Sweep positions of the opening animation for the inner and outer ring. Each ring reads them
     * only while its running flag is still true.
     */
    private int sweepOffset = 0;
    private int sweepOffsetRing = 0;
    /**
     * The ring methods clear these flags once the sweep phase is over; they only ever set them to
     * false, so from then on the ring uses the settled offsets.
     */
    private boolean progressRunning = true;
    private boolean ringRunning = true;
    /**
     * 显示用的进度
     */
    private int displayProgress = arcOffset;

    /**
     * Phase bounds. The inner ring's first phase lasts while sweepOffset < 10 and its second while
     * sweepOffset < 20. The outer gap moves forward until sweepOffsetRing passes 12, then moves
     * back, reaching the start again at 24.
     */
    private int wrapLimit = 10;
    private int wrapBound = 12;

    private final int minLevel = 0;

    private final int stepSize = 1;

    /**
     * Offset y
     */
    int offsetY;

    private int offsetStep = stepSize;

    private final int duration = 1000;

    final int frameDelay = 20;

    /**
     * Created in readAttributes and told to stop in surfaceDestroyed.
     */
    GaugeDrawThread drawThread;

    /**
     * The ratio of inner ring radius and outer ring radius
     */
    private final float ringRatio = 0.6f;

    /**
     * Animation weight shared by both rings. It scales the gradient and the tick alpha (155*fade)
     * and widens the inner gap by up to 10 ticks. It also picks the line drawn on each lit tick: a
     * highlight between 0.05 and 0.8, the shadow at 0.05 or below. Above 0.1 the indicator becomes
     * an oval.
     */
    private float fade;

    private final float minAlpha = 5e-2f;

    /**
     * drawGauge divides progress by maxProcess to get the fraction of the circle that is lit. The
     * attribute defaults are 100 and 0.
     */
    private int maxProcess;
    private int progress;

    private final int ringWidth = 6;
    private final int ringSpacing = 80;
    private final int ringCount = 3;

    private Paint fillPaint, strokePaint;

    private TextPaint textPaint;

    private int baseColor, confirmColor;

    /**
     * Used as both x and y of the rotation centre, so the drawing assumes a square view. It is
     * reset from getWidth on every drawGauge call.
     */
    private int center;

    private int ring1Offset = 0;
    private int ring2Offset = 0;
    private int ring3Offset = 0;
    private int ring4Offset = 0;

    /**
     * Indicator position as a fraction of a full turn; drawIndicator compares it with range.
     */
    private float currentAngle;

    private final int maxSweep = 200;

    private final int sweepLimit = 50;

    private Paint ringPaint;

    /**
     * 120 outer ticks at 3° and 100 inner ticks at 3.6° each close exactly one 360° turn.
     */
    final static int NUMBERINTERSIDE = 120;
    final static int NUMBERINCIRCLE = 100;

    /**
     * Derived from the fixed 250 dp viewWidth minus padding, not from the measured size. Every
     * radius in the drawing is a fraction of its half.
     */
    private int contentWidth;
    private int contentHeight;
    private int viewWidth, viewHeight;
    private SurfaceHolder surfaceHolder;
    private float scale, textScale;

    /**
     * Unlike the three-argument constructor, this one does not call initScale.
     */
    public AnimObjPowerGaugeDialView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public AnimObjPowerGaugeDialView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
        initScale();
    }

    public void setViewType(int type) {
        viewType = type;
    }

    /**
     * Fits a 768×1280 reference into the 250 dp box, and the smaller factor wins. If 250 dp is 750
     * px, scale = min(0.977, 0.586) = 0.586.
     */
    private void initScale() {
        DisplayMetrics dm = new DisplayMetrics();
        viewWidth = DisplayUtil.dpToPx(getContext(), 250);
        viewHeight = DisplayUtil.dpToPx(getContext(), 250);

        scale = Math.min(viewWidth / 768f, viewHeight / 1280f);
    }


    /**
     * Sets up the paints and reads colours, maximum and progress from attribute indices 0–3 of
     * GaugeStyleable.PowerGaugeDialView. The fallbacks are the resource colours, 100 and 0. It
     * then hooks the view into its surface holder and builds the draw thread on that holder.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        viewWidth = DisplayUtil.dpToPx(getContext(), 250);
        viewHeight = DisplayUtil.dpToPx(getContext(), 250);
        fillPaint = new Paint();
        strokePaint = new Paint();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        TypedArray a = getContext().obtainStyledAttributes(attrs, GaugeStyleable.PowerGaugeDialView, defStyle, 0);
        baseColor = a.getColor(0, getResources().getColor(R.color.batteryViewBaseColor));
        confirmColor = a.getColor(1, getResources().getColor(R.color.batteryViewConfirColor));
        maxProcess = a.getInteger(2, 100);
        progress = a.getInteger(3, 0);
        // Every value is read before the TypedArray is recycled; reading after recycle is not
        // allowed.
        a.recycle();


        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

        surfaceHolder = getHolder();
        // Registering here is what routes surfaceCreated and surfaceDestroyed to this view.
        surfaceHolder.addCallback(this);

        //定义绘制线程
        drawThread = new GaugeDrawThread(this, surfaceHolder);

        ringPaint = new Paint();
        ringPaint.setColor(0xffffe061);

        // Top edge of every tick before rotation, 60 dp from the top. The distance from center to
        // this point sets the radius of both rings.
        offsetY = DisplayUtil.dpToPx(getContext(), 60);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Handler binds to the thread running this callback, and the start runs 200 ms after
        // the surface exists.
        Handler h = new Handler();
        h.postDelayed(new DelayedStartRunnable(this), 200);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is gone, so drawing stops here. A new surface goes through surfaceCreated's
        // delayed start again.
        drawThread.stopDrawing();
        //关键部位，停止动画线程
    }

    /**
     * An AT_MOST dimension is replaced by DisplayUtil.screenSize, and both are replaced when both
     * are AT_MOST. If neither mode is AT_MOST, super's measurement stands.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = DisplayUtil.screenSize(getContext());
        int height = DisplayUtil.screenSize(getContext());
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSizeX = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSizeY = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, heightSpecSizeY);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSizeX, height);
        }
    }

    /**
     * Draws only for viewType 1. It rotates the canvas so the dot sits angle turns past its start,
     * 0.67 of the outer radius from the centre.
     */
    private void drawIndicator(float range, Canvas canvas) {
        switch (viewType) {
            case 1:
                canvas.save();
                float angle;
                // Wraps the difference into one turn. With currentAngle 0.2 and range 0.5 the else
                // branch gives 1-0.5+0.2=0.7, so the rotation is 0.7×360+3.6=255.6°.
                if (currentAngle >= range) {
                    angle = (currentAngle - range);
                } else {
                    angle = 1 - range + currentAngle;
                }
                strokePaint.setColor(confirmColor);
                canvas.rotate(360 * angle + 3.6f, center, center);
                int outerRadius = contentWidth / 2;
                float centerPadding = (float) (outerRadius * 0.67);
                float indicatorRadius = (float) (outerRadius * 0.03);

                //这一部分画一个亮的小点点
                float cxl = center;
                float cyl = center - centerPadding;
                // Above fade 0.1 the dot becomes a larger oval offset from the point; otherwise it
                // is a circle of 3% of the outer radius.
                if (fade > 0.1) {
                    canvas.drawOval(
                            new RectF(cxl, cyl - 10, cxl + indicatorRadius * 2 + 10, cyl + indicatorRadius * 2 - 15), strokePaint);
                } else {
                    canvas.drawCircle(cxl, cyl, indicatorRadius, strokePaint);
                }
                canvas.restore();
            // Case 1 falls through into default, which only breaks, so other view types draw no
            // indicator.
            default:
                break;
        }
    }

    /**
     * 设置进度
     *
     * @param progress progress
     */
    public void setProcess(int progress) {
        // Zero and negative values are rejected along with values above the maximum, so this
        // method cannot set the gauge back to 0. With maxProcess 100, 100 is accepted and 101 is
        // ignored.
        if (progress > maxProcess || progress <= 0) {
            return;
        }
        this.displayProgress = progress;
        this.progress = progress;
        invalidate();

    }

    /**
     * 中心的实心圆
     *
     * @param canvas canvas
     */
    private void drawCenterCircle(Canvas canvas) {
        //画中心的实心圆
        canvas.save();
        fillPaint.setColor(confirmColor);
        // 绘制内环
        canvas.drawCircle(center, center, (float) (contentWidth / 2 * 0.6), fillPaint);
        canvas.restore();
    }

    /**
     * 绘制进度文字
     *
     * @param canvas canvas
     */
    private void drawProgressText(Canvas canvas) {
        //画中心的进度
        canvas.save();
        fillPaint.setColor(getResources().getColor(R.color.powerGaugerBG));
        fillPaint.setTextAlign(Paint.Align.CENTER);
        // 145 is the size on the 768-px reference, scaled by textScale, which drawGauge sets
        // before calling this.
        fillPaint.setTextSize(145 * textScale);
        String progressTextStr = displayProgress + "%";
        switch (viewType) {
            // The baseline shifts by 6% of the outer radius (0.6×0.1). Type 0 raises the text and
            // type 1 lowers it; other types draw no text.
            case 0:
                canvas.drawText(progressTextStr, center, center - (float) (contentWidth / 2 * 0.6 * 0.1), fillPaint);
                canvas.save();
                break;
            case 1:
                canvas.drawText(progressTextStr, center, center + (float) (contentWidth / 2 * 0.6 * 0.1), fillPaint);
                canvas.save();
                break;
        }
        canvas.restore();
    }

    /**
     * Walks 120 ticks, rotating the canvas 3° before each, and decides per tick whether it falls
     * in the gap. Lit ticks get a gradient rectangle plus a highlight or shadow line. Gap ticks
     * are drawn in baseColor, and only when fade is at or below 0.05.
     */
    private void drawOuterRing(int baseColor, float range, Canvas canvas) {
        canvas.save();
        fillPaint.setStrokeWidth(2);
        fillPaint.setColor(baseColor);
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(confirmColor);
        // a is the gap length and b the lit length, in ticks. With range 0.75, a=30 and b=90.
        float a = NUMBERINTERSIDE - NUMBERINTERSIDE * range;
        //n半径条长度
        float b = range * NUMBERINTERSIDE;

        // Numbers the lit ticks from 1 and is capped at (int) b; the gradient is computed from it.
        int count = 1;
        for (int i = 1; i <= NUMBERINTERSIDE; i++) {
            canvas.rotate(3f, center, center);
            // True marks a tick inside the gap. Only ticks where it stays false get the coloured
            // drawing.
            boolean progress = false;
            // Sweep-forward phase. With a=30 and sweepOffsetRing=5, the gap is ticks 6–34.
            if (ringRunning && sweepOffsetRing <= wrapBound) {
                progress = i > sweepOffsetRing && i < sweepOffsetRing + a;
            } else if (ringRunning && wrapBound - (sweepOffsetRing - wrapBound) > 0) {
                progress = i > wrapBound - (sweepOffsetRing - wrapBound) && i < wrapBound + a - (sweepOffsetRing - wrapBound);
            } else if (a - arcOffsetSide >= 0) {
                ringRunning = false;
                progress = i > NUMBERINTERSIDE - arcOffsetSide || i < (a - arcOffsetSide);
            } else {
                ringRunning = false;
                progress = i > NUMBERINTERSIDE - arcOffsetSide && i < (NUMBERINTERSIDE - (arcOffsetSide - a));
            }
            if (!progress) {
                Logger.log(Tag, "PowerGaugeDialAnimView offset " + arcOffsetSide + " a " + a + "  (NUMBERINTERSIDE - animoffsetS) " + (NUMBERINTERSIDE - arcOffsetSide));
                // Two gradient variants apply when arcOffsetSide exceeds a: they split at tick
                // position 120-arcOffsetSide and shift count by arcOffsetSide-a.
                if (count >= NUMBERINTERSIDE - arcOffsetSide && arcOffsetSide > a) {
                    Logger.log(Tag, "PowerGaugeDialAnimView 111111111111 ");
                    int alpha = (int) (redRate * fade * (count) / b);
                    int red = redBase - alpha;
                    alpha = (int) (greenRate * fade * (count) / b);
                    int green = greenBase - alpha;
                    alpha = (int) (blueRate * fade * (count) / b);
                    int blue = blueBase + alpha;
                    strokePaint.setARGB((int) (155 * fade), red, green, blue);
                    canvas.drawRect(center, offsetY + (float) (contentWidth / 2 * 0.2), center + 20, offsetY + (float) (contentWidth / 2 * 0.23), strokePaint);
                } else {
                    if (count < NUMBERINTERSIDE - arcOffsetSide && arcOffsetSide > a) {
                        int alpha = (int) (redRate * fade * (1 - (count - (arcOffsetSide - a)) / b));
                        int red = redBase - alpha;
                        alpha = (int) (greenRate * fade * (1 - (count - (arcOffsetSide - a)) / b));
                        int green = greenBase - alpha;
                        alpha = (int) (blueRate * fade * (1 - (count - (arcOffsetSide - a)) / b));
                        int blue = blueBase + alpha;
                        strokePaint.setARGB((int) (155 * fade), red, green, blue);
                        canvas.drawRect(center, offsetY + (float) (contentWidth / 2 * 0.2), center + 20, offsetY + (float) (contentWidth / 2 * 0.23), strokePaint);
                    } else {
                        // Default gradient. With b=60, fade 1 and count 30, red =
                        // 255-(int)(45×0.5) = 255-22 = 233.
                        int alpha = (int) (redRate * fade * (1 - (count) / b));
                        int red = redBase - alpha;
                        alpha = (int) (greenRate * fade * (1 - (count) / b));
                        int green = greenBase - alpha;
                        alpha = (int) (blueRate * fade * (1 - (count) / b));
                        int blue = blueBase + alpha;
                        strokePaint.setARGB((int) (155 * fade), red, green, blue);
                        canvas.drawRect(center, offsetY + (float) (contentWidth / 2 * 0.2), center + 20, offsetY + (float) (contentWidth / 2 * 0.23), strokePaint);
                    }
                    Logger.log(Tag, "PowerGaugeDialAnimView 22222222222 ");
                }
                //画中间变光的线
                if (fade > 5e-2f && fade < 0.8) {
                    if (count <= arcOffset && arcOffset <= b) {
                        int alpha = (int) (highRedRate * fade * (b - (arcOffset - count)) / b);
                        int red = highlightRed + alpha;
                        alpha = (int) (highGreenRate * fade * (b - (arcOffset - count)) / b);
                        int green = highlightGreen + alpha;
                        alpha = (int) (highBlueRate * fade * (b - (arcOffset - count)) / b);
                        int blue = highlightBlue + alpha;
                        strokePaint.setARGB((int) ((1 - fade) * 255), red, green, blue);
                        canvas.drawLine(center, offsetY + (float) (contentWidth / 2 * 0.2), center, offsetY + (float) (contentWidth / 2 * 0.23), strokePaint);
                    } else if (arcOffset <= b) {
                        int alpha = (int) (highRedRate * fade * (count - arcOffset) / b);
                        int red = highlightRed + alpha;
                        alpha = (int) (highGreenRate * fade * (count - arcOffset) / b);
                        int green = highlightGreen + alpha;
                        alpha = (int) (highBlueRate * fade * (count - arcOffset) / b);
                        int blue = highlightBlue + alpha;
                        strokePaint.setARGB((int) ((1 - fade) * 255), red, green, blue);
                        canvas.drawLine(center, offsetY + (float) (contentWidth / 2 * 0.2), center, offsetY + (float) (contentWidth / 2 * 0.23), strokePaint);
                    } else {
                        int alpha = (int) (highRedRate * fade * (count) / b);
                        int red = highlightRed + alpha;
                        alpha = (int) (highGreenRate * fade * (count) / b);
                        int green = highlightGreen + alpha;
                        alpha = (int) (highBlueRate * fade * (count) / b);
                        int blue = highlightBlue + alpha;
                        strokePaint.setARGB((int) ((1 - fade) * 255), red, green, blue);
                        canvas.drawLine(center, offsetY + (float) (contentWidth / 2 * 0.2), center, offsetY + (float) (contentWidth / 2 * 0.23), strokePaint);
                    }

                } else if (fade <= 5e-2f) {
                    strokePaint.setARGB(255, shadowRed, shadowGreen, shadowBlue);
                    canvas.drawLine(center, offsetY + (float) (contentWidth / 2 * 0.2), center, offsetY + (float) (contentWidth / 2 * 0.23), strokePaint);
                }
                count++;
                // The cap keeps the weight count/b from passing 1 when more ticks are drawn than
                // the lit length allows.
                if (count > (int) b) {
                    count = (int) b;
                }
            }
            else {
                if (fade <= 5e-2f) {
                    canvas.drawLine(center, offsetY + (float) (contentWidth / 2 * 0.2), center, offsetY + (float) (contentWidth / 2 * 0.23), fillPaint);
                }
            }
        }

        canvas.restore();
    }

    /**
     * 绘制小短线
     */
    private void drawInnerRing(int baseColor, float range, Canvas canvas) {
        //画环形进度条
        canvas.save();
        fillPaint.setStrokeWidth(4);
        fillPaint.setColor(baseColor);
        strokePaint.setColor(confirmColor);
        strokePaint.setStrokeWidth(4);

        // With range 0.75 and fade 0.5, a = 100-75+5 = 30 and b = 75.
        float a = NUMBERINCIRCLE - NUMBERINCIRCLE * range + fade * 10;
        //n半径条长度
        float b = range * NUMBERINCIRCLE;
        int count = 1;
        for (int i = 1; i <= NUMBERINCIRCLE; i++) {
            canvas.rotate(3.6f, center, center);
            boolean progress = false;
            // First phase: the gap wraps around tick 100. With sweepOffset=4 and a=30, the gap is
            // ticks below 26 plus ticks above 96.
            if (progressRunning && sweepOffset < wrapLimit) {
                progress = !(i >= a - sweepOffset) || i > NUMBERINCIRCLE - sweepOffset;
            } else if (progressRunning && NUMBERINCIRCLE - wrapLimit + (sweepOffset - wrapLimit) < NUMBERINCIRCLE) {
                progress = i > NUMBERINCIRCLE - wrapLimit + (sweepOffset - wrapLimit) || i < a - wrapLimit + (sweepOffset - wrapLimit);
            } else if (arcOffset + a <= NUMBERINCIRCLE) {
                progressRunning = false;
                progress = !(i <= arcOffset || i > arcOffset + a);
            } else {
                progressRunning = false;
                // Wrapping gap. With arcOffset=90 and a=30, the gap is ticks above 90 plus ticks
                // up to 120%100=20.
                progress = i > arcOffset || i <= (arcOffset + a) % NUMBERINCIRCLE;
            }
            if (!progress) {
                Logger.log(Tag, "PowerGaugeDialAnimView offset " + arcOffset);
                // The weight reduces to (arcOffset-count)/b for ticks at or before arcOffset.
                // Later ticks use (count-arcOffset)/b, or count/b once arcOffset is beyond the lit
                // length.
                if (count <= arcOffset && arcOffset <= b) {
                    Logger.log(Tag, "PowerGaugeDialAnimView 111111111111 ");
                    int alpha = (int) (redRate * fade * (1 - (b - (arcOffset - count)) / b));
                    int red = redBase - alpha;
                    alpha = (int) (greenRate * fade * (1 - (b - (arcOffset - count)) / b));
                    int green = greenBase - alpha;
                    alpha = (int) (blueRate * fade * (1 - (b - (arcOffset - count)) / b));
                    int blue = blueBase + alpha;
                    strokePaint.setARGB((int) (155 * fade), red, green, blue);
                    canvas.drawRect(center, offsetY, center + 20, offsetY + (float) (contentWidth / 2 * 0.1), strokePaint);
                } else {
                    Logger.log(Tag, "PowerGaugeDialAnimView 222222222222 ");
                    if (arcOffset <= b) {
                        int alpha = (int) (redRate * fade * (1 - (count - arcOffset) / b));
                        int red = redBase - alpha;
                        alpha = (int) (greenRate * fade * (1 - (count - arcOffset) / b));
                        int green = greenBase - alpha;
                        alpha = (int) (blueRate * fade * (1 - (count - arcOffset) / b));
                        int blue = blueBase + alpha;
                        strokePaint.setARGB((int) (155 * fade), red, green, blue);
                        canvas.drawRect(center, offsetY, center + 20, offsetY + (float) (contentWidth / 2 * 0.1), strokePaint);
                    } else {
                        int alpha = (int) (redRate * fade * (1 - (count) / b));
                        int red = redBase - alpha;
                        alpha = (int) (greenRate * fade * (1 - (count) / b));
                        int green = greenBase - alpha;
                        alpha = (int) (blueRate * fade * (1 - (count) / b));
                        int blue = blueBase + alpha;
                        strokePaint.setARGB((int) (155 * fade), red, green, blue);
                        canvas.drawRect(center, offsetY, center + 20, offsetY + (float) (contentWidth / 2 * 0.1), strokePaint);
                    }
                }
                //画中间变光的线
                if (fade > 5e-2f && fade < 0.8) {
                    if (count <= arcOffset && arcOffset <= b) {
                        int alpha = (int) (highRedRate * fade * (b - (arcOffset - count)) / b);
                        int red = highlightRed + alpha;
                        alpha = (int) (highGreenRate * fade * (b - (arcOffset - count)) / b);
                        int green = highlightGreen + alpha;
                        alpha = (int) (highBlueRate * fade * (b - (arcOffset - count)) / b);
                        int blue = highlightBlue + alpha;
                        strokePaint.setARGB((int) ((1 - fade) * 255), red, green, blue);
                        canvas.drawLine(center, offsetY, center, offsetY + (float) (contentWidth / 2 * 0.1), strokePaint);
                    } else if (arcOffset <= b) {
                        int alpha = (int) (highRedRate * fade * (count - arcOffset) / b);
                        int red = highlightRed + alpha;
                        alpha = (int) (highGreenRate * fade * (count - arcOffset) / b);
                        int green = highlightGreen + alpha;
                        alpha = (int) (highBlueRate * fade * (count - arcOffset) / b);
                        int blue = highlightBlue + alpha;
                        strokePaint.setARGB((int) ((1 - fade) * 255), red, green, blue);
                        canvas.drawLine(center, offsetY, center, offsetY + (float) (contentWidth / 2 * 0.1), strokePaint);
                    } else {
                        int alpha = (int) (highRedRate * fade * (count) / b);
                        int red = highlightRed + alpha;
                        alpha = (int) (highGreenRate * fade * (count) / b);
                        int green = highlightGreen + alpha;
                        alpha = (int) (highBlueRate * fade * (count) / b);
                        int blue = highlightBlue + alpha;
                        strokePaint.setARGB((int) ((1 - fade) * 255), red, green, blue);
                        canvas.drawLine(center, offsetY, center, offsetY + (float) (contentWidth / 2 * 0.1), strokePaint);
                    }

                } else if (fade <= 5e-2f) {
                    strokePaint.setARGB(255, shadowRed, shadowGreen, shadowBlue);
                    canvas.drawLine(center, offsetY, center, offsetY + (float) (contentWidth / 2 * 0.1), strokePaint);
                }
                count++;
                // Same cap as in the outer ring, keeping the gradient weight at or below 1.
                if (count > (int) b) {
                    count = (int) b;
                }
            } else {
                if (fade <= 5e-2f) {
                    canvas.drawLine(center, offsetY, center, offsetY + (float) (contentWidth / 2 * 0.1), fillPaint);
                }
            }
        }

        canvas.restore();
    }


    /**
     * Refreshes the scale, sizes and centre first, because every helper reads them. It then draws
     * in painter's order: indicator, centre disc, text, outer ring and inner ring, so later layers
     * cover earlier ones.
     */
    final void drawGauge(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        // textScale depends only on the fixed 250 dp width: 750 px gives 750/768 ≈ 0.977.
        textScale = viewWidth / 768f;

        contentWidth = viewWidth - left - right;
        contentHeight = viewHeight - top - bottom;
        center = getWidth() / 2;

        // The float cast avoids integer division: progress 75 of 100 gives 0.75, not 0.
        float range = (float) progress / maxProcess;

        // 画指示器
        drawIndicator(range, canvas);
        //画中心圆
        drawCenterCircle(canvas);
        //画进度的文字
        drawProgressText(canvas);
        // 绘制环形进度条（闪烁）
        drawOuterRing(baseColor, range, canvas);
        drawInnerRing(baseColor, range, canvas);

    }

    /**
     * 画扩散波环
     */
    final void drawHaloRings(Canvas canvas) {
        canvas.save();
        ringPaint.setAlpha(80);
        // The first disc's offset is zeroed on every call, so only the other three offsets can
        // move their discs.
        ring1Offset = 0;
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 + ring1Offset, ringPaint);
        ringPaint.setAlpha(120);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 80 + ring2Offset, ringPaint);
        ringPaint.setAlpha(160);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 160 + ring3Offset, ringPaint);
        ringPaint.setAlpha(200);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 240 + ring4Offset, ringPaint);
        canvas.restore();
    }

}
