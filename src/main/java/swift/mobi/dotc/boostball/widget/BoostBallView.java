/*
 * Draws a round ball with up to three concentric rings, a filled background, a wave texture
 * clipped to the circle, and the memory percentage centred on top. updateWaveBitmap paints a front
 * and back sine wave into a bitmap the size of the view and wraps it in a BitmapShader on
 * wavePaint. It runs again on size, focus, colour or transparent-mode changes. On each draw,
 * updateShaderMatrix scales and moves that shader from the ratio fields, so the shift, level,
 * amplitude and wave-length setters only invalidate and never repaint the bitmap.
 */
package swift.mobi.dotc.boostball.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import swift.mobi.dotc.boostball.utils.ColorDefaults;
import swift.mobi.dotc.boostball.utils.Logger;

public class BoostBallView extends View {

    private Paint wavePaint;
    private Paint circlePaint;
    private Paint textPaint;

    private BitmapShader waveShader;
    private Bitmap waveBitmap;
    private Matrix waveMatrix;

    /**
     * Shown as this number followed by a percent sign; no range is enforced.
     */
    private int memoryPercentage;

    /**
     * Set in updateWaveBitmap from the view size and reused by the draw code until the next
     * rebuild.
     */
    private float viewWidth;
    private float centerY;
    private float amplitude;
    private float angle;
    private double angularStep;

    /**
     * While false, onDraw draws nothing at all.
     */
    private boolean showWave;
    private boolean transparentMode;

    /**
     * The default 0.05 equals the amplitude baked into the bitmap (5% of the height), so the
     * shader's vertical scale starts at 1.
     */
    private float amplitudeRatio = 0.05F;
    /**
     * At 1 the shader shows exactly one sine period across the view width.
     */
    private float waveLengthRatio = 1.0F;

    /**
     * At 0.5 the wave bitmap is not moved up or down; larger values raise the water.
     */
    private float waterLevelRatio = 0.5F;

    /**
     * Horizontal offset as a fraction of the width; the REPEAT tile mode wraps the wave around.
     */
    private float waveShiftRatio = 0.0F;

    private int waveColor = ColorDefaults.waveColor;

    private int waveBackColor = ColorDefaults.waveBackColor;

    private int textColor = ColorDefaults.textColor;
    /**
     * Zero or less makes drawPercentText use a third of the view width instead.
     */
    private int textSize;
    /**
     * A ring whose width is zero or less is not drawn.
     */
    private int outerRingWidth;
    private int middleRingWidth;
    private int innerRingWidth;
    public int ringColor = Color.WHITE;

    public int ballBackgroundColor = Color.WHITE;
    private Context context;

    public BoostBallView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public BoostBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public BoostBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    public void setIsTransparentMode(boolean transparentMode) {
        if (this.transparentMode != transparentMode) {
            this.transparentMode = transparentMode;
            updateWaveBitmap();
            invalidate();
        }
    }

    /**
     * Alpha for the ring drawn from innerRingWidth; the middle ring uses twice this (26) and the
     * last ring is opaque.
     */
    private int outerRingAlpha = 13;


    private void initPaints() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        waveMatrix = new Matrix();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    /**
     * Like the other animated setters, it only invalidates when the value actually changes.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    /**
     * Does not invalidate, so the new colour appears on the next redraw.
     */
    public void setBallBackgroudColor(int windowBackgroudColor) {
        this.ballBackgroundColor = windowBackgroudColor;
    }

    public void setAngle(float angle) {
        if (this.angle != angle) {
            this.angle = angle;
            invalidate();
        }
    }

    public float getAngle() {
        return angle;
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setMemoryPercentage(int memoryPercentage) {
        if (this.memoryPercentage != memoryPercentage) {
            this.memoryPercentage = memoryPercentage;
            invalidate();
        }
    }

    public int getMemoryPercentage() {
        return memoryPercentage;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    public void setWaveLengthRatio(float waveLengthRatio) {
        if (this.waveLengthRatio != waveLengthRatio) {
            this.waveLengthRatio = waveLengthRatio;
            invalidate();
        }
    }


    /**
     * Does not invalidate; the view picks the flag up on its next draw.
     */
    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
    }

    public void setBorder(int innerRingWidth, int middleRingWidth, int outerRingWidth, int ringColor) {
        this.innerRingWidth = innerRingWidth;
        this.middleRingWidth = middleRingWidth;
        this.outerRingWidth = outerRingWidth;
        this.ringColor = ringColor;
        invalidate();
    }

    /**
     * Size in sp; without one the text is a third of the view width.
     */
    public void setTextStyle(int textColor, int textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
        invalidate();
    }

    /**
     * The colours are painted into the bitmap, so the bitmap is rebuilt here and not just redrawn.
     */
    public void setWaveColor(int waveColor, int waveBackColor) {
        this.waveColor = waveColor;
        this.waveBackColor = waveBackColor;
        updateWaveBitmap();
        invalidate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        updateWaveBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateWaveBitmap();
    }

    private void updateWaveBitmap() {
        // 2π divided by the width puts one full sine period across the view; the amplitude is 5%
        // of the height and the centre line is at half the height.
        angularStep = Math.PI * 2.0 / getWidth();
        amplitude = getHeight() * 0.05F;
        centerY = getHeight() * 0.5F;
        viewWidth = getWidth();
        if (getWidth() > 0 && getHeight() > 0) {
            // An existing bitmap of the same size is reused and cleared; a new one is made when
            // none exists, it was recycled or the view changed size.
            if (waveBitmap == null || waveBitmap.isRecycled() || waveBitmap.getWidth() != getWidth()
                    || waveBitmap.getHeight() != getHeight()) {
                Logger.log("create bitmap");
                waveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            waveBitmap.eraseColor(Color.TRANSPARENT);
            Canvas wavesCanvas = new Canvas(waveBitmap);
            Paint wavePaint = new Paint();
            wavePaint.setStrokeWidth(2);
            wavePaint.setAntiAlias(true);

            // The loop covers columns 0 to width inclusive, and waveY is sized to match so the
            // back wave can read every column.
            final int endX = getWidth() + 1;
            final int endY = getHeight() + 1;
            float[] waveY = new float[endX];

            wavePaint.setColor(waveColor);
            for (int beginX = 0; beginX < endX; beginX++) {
                double wx = beginX * angularStep;
                float beginY = (float) (centerY + amplitude * Math.sin(wx));
                // Each vertical line runs from the curve to below the bottom edge, which fills the
                // water under the wave.
                wavesCanvas.drawLine(beginX, beginY, beginX, endY, wavePaint);
                waveY[beginX] = beginY;
            }

            // back wave: the front wave shifted by a quarter of the width
            wavePaint.setColor(waveBackColor);
            // For a width of 200, ws is 50, so column x takes its height from waveY[(x + 50) %
            // 201] and wraps past the end.
            final int ws = (int) (viewWidth / 4);
            for (int beginX = 0; beginX < endX; beginX++) {
                // Drawn second, the back wave covers the front one below its own curve, so the
                // front colour shows only where its crest is above the back wave, unless
                // waveBackColor is translucent.
                wavesCanvas.drawLine(beginX, waveY[(beginX + ws) % endX], beginX, endY, wavePaint);
            }

            // REPEAT lets horizontal shifts tile seamlessly; CLAMP repeats the edge rows when the
            // water level moves the texture up or down.
            waveShader = new BitmapShader(waveBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            this.wavePaint.setShader(waveShader);
            this.wavePaint.setAlpha(255);
        } else
            Logger.log("not width and heigt");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is cleared while hidden, and the check below puts it back once drawing
        // resumes.
        if (!showWave || waveShader == null) {
            wavePaint.setShader(null);
            return;
        }
        if (wavePaint.getShader() == null) {
            wavePaint.setShader(waveShader);
        }

        updateShaderMatrix();
        drawBall(canvas);
        drawPercentText(canvas);
    }

    /**
     * With width 100 and ring widths 4, 6 and 2, the rings are drawn at radii 48, 43 and 39 and
     * the fill at 38. Each stroke is centred half its width inside the previous one.
     */
    private void drawBall(Canvas canvas) {
        circlePaint.setStyle(Paint.Style.STROKE);
        if (innerRingWidth > 0) {
            circlePaint.setColor(ringColor);
            circlePaint.setAlpha(outerRingAlpha);
            circlePaint.setStrokeWidth(innerRingWidth);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - innerRingWidth) / 2f, circlePaint);
        }
        if (middleRingWidth > 0) {
            circlePaint.setColor(ringColor);
            circlePaint.setAlpha(outerRingAlpha * 2);
            circlePaint.setStrokeWidth(middleRingWidth);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - innerRingWidth - (middleRingWidth / 2f), circlePaint);

        }
        if (outerRingWidth > 0) {
            circlePaint.setColor(ringColor);
            circlePaint.setStrokeWidth(outerRingWidth);
            circlePaint.setAlpha(255);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - innerRingWidth - middleRingWidth - (outerRingWidth / 2f), circlePaint);
        }

        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(ballBackgroundColor);
        final float radius = (getWidth() / 2f - innerRingWidth - middleRingWidth - outerRingWidth);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        // The same circle is drawn again with the wave shader, which clips the wave texture to the
        // ball over the plain fill.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, this.wavePaint);
    }

    private void updateShaderMatrix() {
        // Animate and transform waves
        waveMatrix.setScale(
                waveLengthRatio / 1.0F,
                amplitudeRatio / 0.05F,
                0,
                centerY
        );
        // With waterLevelRatio 0.7 and height 100, the texture moves up by 20 pixels.
        waveMatrix.postTranslate(
                waveShiftRatio * getWidth(),
                (0.5F - waterLevelRatio) * getHeight()
        );
        waveShader.setLocalMatrix(waveMatrix);
    }

    private void drawPercentText(Canvas canvas) {
        textPaint.setColor(textColor);
        // Text height is the size set, else a third of the view width.
        textPaint.setTextSize(textSize > 0 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()) : getWidth() / 3F);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs: with
        // ascent -30 and descent 8, the baseline sits 11 pixels below the centre.
        canvas.drawText(
                memoryPercentage + "%",
                getWidth() / 2f,
                getHeight() / 2f - ((textPaint.descent() + textPaint.ascent()) / 2f),
                textPaint
        );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
