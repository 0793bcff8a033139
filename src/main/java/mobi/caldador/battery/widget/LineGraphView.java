/*
 * Draws a battery-level history, with values from 0 to 100, over a grid of seven labelled columns
 * and five percentage rows. The line is either a smoothed curve or a straight polyline with a
 * gradient fill, with dots on chosen samples and an optional percentage bubble on the last dot.
 * setData merges records into one point per index and then either shows them at once or hands them
 * to an ObjectAnimator that grows listSize; that setter copies a prefix of sourcePoints into
 * points. onDraw recomputes all geometry from the view size on each pass, so the fields derived
 * there hold only during and after a draw.
 */
package mobi.caldador.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.data.bean.BatteryRecord;

public class LineGraphView extends View {

    /**
     * When true, the last dot is filled red and the percentage bubble is drawn next to it.
     */
    private boolean showPercentageIndicator;

    /**
     * These are derived in updateScale on every draw: rowHeight is a fifth of the height,
     * columnWidth a seventh of the width, and pointSpacing the horizontal distance between
     * consecutive samples.
     */
    protected int rowHeight;
    protected float columnWidth;
    protected float pointSpacing;
    protected float topPadding;
    protected Paint curvePaint;
    protected Paint horizontalGridPaint;
    protected Paint verticalGridPaint;
    protected Paint yLabelPaint;
    protected Paint xLabelPaint;
    protected Paint linePaint;
    protected Paint backgroundPaint;
    protected Paint areaPaint;
    protected Paint dotPaint;
    protected Paint dotOutlinePaint;
    protected Paint percentPaint;
    /**
     * Vertical distance in pixels that textScale multiplies: the bubble sits this far below its
     * resting spot at textScale 1 and settles as textScale reaches 0.
     */
    protected int textOffset;
    protected Drawable positiveBackground;
    protected Drawable reverseBackground;

    /**
     * points is what gets drawn, while sourcePoints keeps the full series as the grow animation
     * exposes it prefix by prefix. A null entry marks an index before the first record and is
     * skipped when drawing.
     */
    protected List<Integer> points;
    protected List<Integer> sourcePoints;
    /**
     * Last prefix length applied by setListSize; a call with the same length is ignored.
     */
    protected int listSize;
    /**
     * columnCount times stepsPerColumn samples fill the full width, 28 with these values. xLabels
     * must hold at least columnCount entries because drawXLabels indexes it up to columnCount - 1.
     */
    protected int columnCount = 7;
    protected int stepsPerColumn = 4;
    /**
     * Battery percentages at or above this place the bubble below the dot on reverseBackground.
     */
    protected int threshold = 75;
    /**
     * Row labels from top to bottom. Their count sets rowHeight, and the bounds of the first entry
     * set the label column width in drawYLabels.
     */
    protected String[] yLabels = new String[]{ "100%", "75%", "50%", "25%", "0%" };
    protected String[] xLabels;
    protected GraphType type = GraphType.CURVE;
    protected boolean animated;
    /**
     * textScale and textAlpha are driven by playTextAnimation. textVisible gates the whole bubble
     * and is false while the grow animation runs.
     */
    protected float textScale = 1.0f;
    protected int textAlpha = 255;
    protected boolean textVisible;

    public LineGraphView(Context context) {
        super(context);
        initPaints();
    }

    public LineGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LineGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LineGraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    /**
     * Chooses whether later setData calls animate the points in or show them at once; it does not
     * redraw the current data.
     */
    public void setAnimator(boolean animated) {
        this.animated = animated;
    }

    public void setShowPercentageIndicator(boolean showPercentageIndicator) {
        this.showPercentageIndicator = showPercentageIndicator;
    }

    /**
     * The ObjectAnimator in setMyAnimator calls this through the property name listSize, so
     * renaming it stops the animation. AnticipateOvershootInterpolator produces values below 0 and
     * above the series size. A negative length builds an empty prefix and blanks the graph. A
     * length above sourcePoints.size() is ignored, so with 20 points a frame value of 22 leaves
     * the previous 20-point prefix on screen.
     */
    public void setListSize(int listSize) {
        if (this.listSize !=  listSize && sourcePoints != null && !sourcePoints.isEmpty() && listSize <= sourcePoints.size()) {
            this.listSize = listSize;
            final List<Integer> temp = new ArrayList<Integer>();
            for (int i = 0; i < listSize; ++i) {
                temp.add(sourcePoints.get(i));
            }
            setPointList(temp);
        }
    }

    /**
     * Property setters for the text animation, which the ObjectAnimators in playTextAnimation find
     * by name; each one redraws only when the value changes.
     */
    public void setTextScale(float textScale) {
        if (this.textScale != textScale) {
            this.textScale = textScale;
            invalidate();
        }
    }

    /**
     * textAlpha is applied to both the bubble drawable and the percentage text.
     */
    public void setTextAlpha(int textAlpha) {
        if (this.textAlpha != textAlpha) {
            this.textAlpha = textAlpha;
            invalidate();
        }
    }

    public GraphType getType() {
        return type;
    }

    /**
     * Only CURVE and LINE draw a line; any other value, including null, leaves only the grid,
     * labels and dots.
     */
    public void setType(GraphType type) {
        this.type = type;
        invalidate();
    }

    /**
     * Runs from every constructor after the field initializers, so columnCount is already 7 when
     * xLabels is sized here. Sizes go through dpToPx and spToPx, so they follow screen density
     * and, for text, the user's font scale.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initPaints() {
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(dpToPx(10));
        curvePaint.setColor(Color.WHITE);
        curvePaint.setShadowLayer(20, 0, 0, 0xffffC911);

        horizontalGridPaint = new Paint();
        horizontalGridPaint.setAntiAlias(true);
        horizontalGridPaint.setColor(Color.WHITE);
        horizontalGridPaint.setStyle(Paint.Style.STROKE);
        horizontalGridPaint.setStrokeWidth(dpToPx(1));
        horizontalGridPaint.setAlpha(50);

        verticalGridPaint = new Paint();
        verticalGridPaint.setAntiAlias(true);
        verticalGridPaint.setColor(Color.WHITE);
        verticalGridPaint.setStyle(Paint.Style.STROKE);
        verticalGridPaint.setStrokeWidth(dpToPx(1));
        verticalGridPaint.setAlpha(30);

        yLabelPaint = new Paint();
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setColor(Color.WHITE);
        yLabelPaint.setStyle(Paint.Style.STROKE);
        yLabelPaint.setAlpha(120);
        yLabelPaint.setTextSize(spToPx(12));
        yLabelPaint.setTextAlign(Paint.Align.LEFT);

        xLabelPaint = new Paint();
        xLabelPaint.setAntiAlias(true);
        xLabelPaint.setColor(0xFF333333);
        xLabelPaint.setStyle(Paint.Style.STROKE);
        xLabelPaint.setAlpha(170);
        xLabelPaint.setTextSize(spToPx(12));
        xLabelPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(4));
        linePaint.setShadowLayer(5, 0, 5, 0xffffC911);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setAlpha(170);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAlpha(10);

        // The gradient shader set in updateScale replaces this colour when drawing, and the alpha
        // of 50 still dims that gradient.
        areaPaint = new Paint();
        areaPaint.setColor(0);
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setAntiAlias(true);
        areaPaint.setAlpha(50);

        dotPaint = new Paint();
        dotPaint.setColor(Color.BLACK);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(dpToPx(4));
        dotPaint.setAntiAlias(true);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setAlpha(90);

        dotOutlinePaint = new Paint();
        dotOutlinePaint.setAntiAlias(true);
        dotOutlinePaint.setColor(Color.WHITE);
        dotOutlinePaint.setStyle(Paint.Style.STROKE);
        dotOutlinePaint.setStrokeWidth(dpToPx(3));
        dotOutlinePaint.setShadowLayer(5, 0, 5, 0xffffC911);
        dotOutlinePaint.setTextAlign(Paint.Align.CENTER);
        dotOutlinePaint.setAlpha(221);

        percentPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        percentPaint.setAntiAlias(true);
        percentPaint.setColor(0xFFFF7F0D);
        percentPaint.setStyle(Paint.Style.FILL);
        percentPaint.setTextAlign(Paint.Align.CENTER);
        percentPaint.setTextSize(spToPx(14));
        textOffset = dpToPx(20);

        topPadding = dpToPx(8);
        // One label per column, each centred in its column by drawXLabels.
        xLabels = new String[columnCount];
        xLabels[0] = "00:00";
        xLabels[1] = "04:00";
        xLabels[2] = "08:00";
        xLabels[3] = "12:00";
        xLabels[4] = "16:00";
        xLabels[5] = "20:00";
        xLabels[6] = "24:00";

        sourcePoints = new ArrayList<Integer>();
        points = new ArrayList<Integer>();
    }

    /**
     * Returns only the background used below the threshold, never reverseBackground.
     */
    public Drawable getAlterBackground() {
        return positiveBackground;
    }

    public void setPositiveAlterBackground(Drawable bg) {
        positiveBackground = bg;
        invalidate();
    }

    public void setReverseAlterBackground(Drawable bg) {
        reverseBackground = bg;
        invalidate();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 1 dp gives
     * (int) 2.0 = 2 px, and 4 dp gives (int) 6.5 = 6 px.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Same rounding, but with scaledDensity, so text sizes also follow the user's font-size
     * setting.
     */
    private int spToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 绘制图表
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // updateScale must run first because every step below reads columnWidth, rowHeight and
        // pointSpacing from it. The order then puts the grid and labels underneath, the line over
        // them, and the dots and bubble on top.
        updateScale();
        drawYLabels(canvas);
        drawXLabels(canvas);
        if (type == GraphType.CURVE) {
            drawCurve(canvas);
        } else if (type == GraphType.LINE) {
            drawStraightLine(canvas);
        }
        drawPoints(canvas);
    }

    /**
     * Draws dots only at the indexes from computeTickIndexes, then the percentage bubble anchored
     * at the last non-null dot drawn. A level maps to y as graphHeight minus level times yStep. In
     * a 500 px tall view, rowHeight is 100, graphHeight 400 and yStep 4, so 75 lands at y 100 and
     * 0 sits one row above the bottom, leaving that row for the x labels.
     */
    private void drawPoints(Canvas canvas) {
        if (canvas == null || points == null || points.isEmpty()) {
            return;
        }

        int x = 0;
        int y = 0;
        int j = 0;
        float graphHeight = getHeight() - rowHeight;
        float yStep = graphHeight / 100f;
        List<Integer> tickIndexes = computeTickIndexes(points.size());
        for (int i = 0; i < tickIndexes.size(); ++i) {
            int idx = tickIndexes.get(i);
            Integer point = points.get(idx);
            if (point != null) {
                float pointX = idx * pointSpacing;
                float pointY = graphHeight - point.intValue() * yStep;
                // Samples near 100% (y under 5 px) are moved down to topPadding, which keeps the 6
                // dp outline circle inside the view.
                if (pointY < 5.0f) {
                    pointY = topPadding;
                }
                // Only the last tick is highlighted, and j remembers its index for the fallback
                // percentage text.
                if (i == tickIndexes.size() - 1 && showPercentageIndicator) {
                    dotPaint.setColor(0xFFFF0000);
                    j = idx;
                } else {
                    dotPaint.setColor(Color.BLACK);
                }

                // A 6 dp outline circle with a 4 dp fill drawn on top of it.
                canvas.drawCircle(pointX, pointY, dpToPx(6), dotOutlinePaint);
                canvas.drawCircle(pointX, pointY, dpToPx(4), dotPaint);
                // x and y end up at the position of the last non-null tick, which anchors the
                // bubble.
                x = (int) pointX;
                y = (int) pointY;
            }
        }

        if (showPercentageIndicator) {
            // 显示电量
            int percent = 0;
            String percentStr;
            // The live percentage from MyApp takes precedence over the graphed value. Without it,
            // percent stays 0, so the threshold test below picks the positive background.
            if (MyApp.getBatteryInfo() != null) {
                percent = MyApp.getBatteryInfo().getPercent();
                percentStr =  percent + "%";
            } else {
                percentStr = String.valueOf(points.get(j)) + "%";
            }
            Rect textBounds = new Rect();
            percentPaint.getTextBounds(percentStr, 0, percentStr.length(), textBounds);

            // The bubble box is the text width plus 20 dp on each side, with its top 1.5 × 20 dp
            // above the dot. textBounds.top is negative for glyphs above the baseline, so adding a
            // third of it raises the top edge.
            final int padding = dpToPx(20);
            int gTop = (int) (y - 1.5 * padding);
            int gLeft = x - textBounds.width() / 2 - padding;
            int gRight = x + textBounds.width() / 2 + padding;
            int gBottom = (int) (textBounds.bottom + gTop + 1.5 * padding);
            // textOffset × textScale shifts the text and the box together, so as the animation
            // takes textScale from 1 to 0 the bubble bounces up 20 dp into place.
            int textY = (int) (gTop + textOffset * textScale);
            gTop += textBounds.top / 3;
            gTop -= padding;
            gTop -= 4;

            int gDrawTop = (int) (gTop + textOffset * textScale);
            int gDrawBottom = (int) (gBottom + textOffset * textScale);
            if (textVisible) {
                // At or above threshold the dot is in the top quarter of the graph, so the reverse
                // background and text are shifted down by fixed dp amounts, placing the bubble
                // below the dot. Otherwise the bubble sits above the dot.
                if (percent >= threshold) {
                    if (reverseBackground != null) {
                        reverseBackground.setAlpha(textAlpha);
                        reverseBackground.setBounds(gLeft, gDrawTop + dpToPx(52), gRight, gDrawBottom + dpToPx(43));
                        textY = dpToPx(65) + textY;
                        reverseBackground.draw(canvas);
                    }
                } else {
                    if (positiveBackground != null) {
                        positiveBackground.setAlpha(textAlpha);
                        textY = dpToPx(6) + textY;
                        positiveBackground.setBounds(gLeft, gDrawTop + dpToPx(14), gRight, gDrawBottom);
                        positiveBackground.draw(canvas);
                    }
                }
                // The text is centred on the dot's x because percentPaint aligns to CENTER, and it
                // is drawn even when the matching background drawable is null.
                percentPaint.setAlpha(textAlpha);
                canvas.drawText(percentStr, x, textY, percentPaint);
            }
        }
    }

    /**
     * Adds 4k - 2 for each k from startIndex down to 1, the sample at offset 2 in each full group
     * of four; the recursion depth equals startIndex.
     */
    private void addTickIndexes(List<Integer> indexes, int startIndex) {
        if (startIndex == 0) {
            return;
        }
        indexes.add(4 * startIndex - 2);
        addTickIndexes(indexes, startIndex - 1);
    }

    /**
     * Returns sorted, distinct indexes below count: the last index plus one index in the middle of
     * each group. For count 10, startIndex is 2, which gives 6 and 2 plus 9, sorted to [2, 6, 9].
     * Counts 2 and 3 give only the last index, and 1 gives [0]. The largest group index, 4 ×
     * (count / 4) - 2, is at most count - 2, so it never equals the last index.
     */
    private List<Integer> computeTickIndexes(int count) {
        final List<Integer> indexes = new ArrayList<Integer>();
        final int startIndex = count / 4;
        indexes.add(count - 1);
        if (count != 1) {
            addTickIndexes(indexes, startIndex);
        }
        Collections.sort(indexes);
        return indexes;
    }

    /**
     * Builds one cubic segment per neighbouring pair. Both control points sit at the pair's middle
     * x, one at each end's height, so every sample has a horizontal tangent and the curve steps
     * smoothly between levels. The fill underneath uses straight edges between the same points,
     * each segment a quadrilateral down to the view bottom.
     */
    private void drawCurve(Canvas canvas) {
        if (canvas == null || points == null || points.isEmpty()) {
            return;
        }

        float graphHeight = getHeight() - rowHeight;
        float yStep = graphHeight / 100f;
        Path fillPath = new Path();
        Path curvePath = new Path();
        for (int j = 0; j < points.size() - 1; j++) {
            // Only the left point is checked; the right point is unboxed directly, so a non-null
            // point must be followed by a non-null point.
            if (points.get(j) != null) {
                float x = j * pointSpacing;
                float y = graphHeight - points.get(j).intValue() * yStep;
                float x1 = (j + 1) * pointSpacing;
                float y1 = (int)(graphHeight - points.get(j + 1).intValue() * yStep);
                float xMid = (x + x1) / 2;
                // Same near-top clamp as the dots; the right end uses a 2 px limit and is first
                // truncated to whole pixels.
                if (y < 5.0f) {
                    y = topPadding;
                }
                if (y1 < 2) {
                    y1 = topPadding;
                }
                final Path currPath = new Path();
                currPath.moveTo(x, y);
                currPath.cubicTo(xMid, y, xMid, y1, x1, y1);
                final Path fpath = new Path();
                fpath.moveTo(x, getHeight());
                fpath.lineTo(x, y);
                fpath.lineTo(x1, y1);
                fpath.lineTo(x1, getHeight());
                fpath.close();
                fillPath.addPath(fpath);
                curvePath.addPath(currPath);
            }
        }
        // areaPaint carries the vertical gradient from updateScale, and linePaint draws the 4 dp
        // stroke over it.
        canvas.drawPath(fillPath, areaPaint);
        canvas.drawPath(curvePath, linePaint);
    }

    /**
     * Here fillPath is the stroked polyline and curvePath the filled polygon. The polygon starts
     * at the view bottom under the first non-null sample, follows every sample and closes back
     * down at the x of the last index. This mode has no near-top clamp.
     */
    private void drawStraightLine(Canvas canvas) {
        if (canvas == null || points == null || points.isEmpty()) {
            return;
        }

        Path fillPath = new Path();
        Path curvePath = new Path();
        float graphHeight = getHeight() - rowHeight;
        float yStep = graphHeight / 100f;
        float y, lastY, x;
        boolean started = false;
        for (int i = 0; i < points.size(); ++i) {
            final Integer p = points.get(i);
            if (p != null) {
                x = i * pointSpacing;
                y = graphHeight - points.get(i).intValue() * yStep;
                if (!started) {
                    fillPath.moveTo(x, y);
                    curvePath.moveTo(x, getHeight());
                    started = true;
                }
                lastY = y;
                fillPath.lineTo(x, lastY);
                curvePath.lineTo(x, y);
            }
        }
        // Uses the last index of the list even when that entry is null, so the fill always reaches
        // the full series width.
        curvePath.lineTo(pointSpacing * (points.size() - 1), getHeight());
        curvePath.close();
        canvas.drawPath(curvePath, areaPaint);
        canvas.drawPath(fillPath, linePaint);
    }

    /**
     * columnWidth and rowHeight come from integer division. A 700 × 500 view gives columnWidth
     * 100, rowHeight 100 and pointSpacing 25, so 28 samples span the width. The gradient runs from
     * opaque red at the top to fully transparent at the bottom and is rebuilt on each draw, so it
     * follows height changes.
     */
    private void updateScale() {
        if (columnCount == 0 || yLabels == null) {
            return;
        }
        columnWidth = getWidth() / columnCount;
        rowHeight = getHeight() / yLabels.length;
        pointSpacing = columnWidth / stepsPerColumn;
        areaPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), 0xFFFF0000, 0, Shader.TileMode.CLAMP));
    }

    /**
     * Each column gets a vertical grid line at its left edge from topPadding down. Its label is
     * centred in the column with the baseline at 4.7 rows, inside the bottom row that the graph
     * mapping leaves free; with rowHeight 100 that is y 470.
     */
    private void drawXLabels(Canvas canvas) {
        for (int i = 0; i < columnCount; ++i) {
            float endY = getHeight();
            float x = columnWidth * i;
            canvas.drawLine(x, topPadding, x, endY, verticalGridPaint);
            canvas.drawText(xLabels[i],
                x - columnWidth / 2 + columnWidth,
                (int) (4.7 * rowHeight),
                xLabelPaint);
        }
    }

    /**
     * Horizontal lines sit at topPadding plus i rows and start to the right of the first label's
     * width, measured once from yLabels[0]. The top label is lowered a full text height so it sits
     * under its line inside the view. The other labels are lowered half a text height, which
     * centres them on their lines.
     */
    private void drawYLabels(Canvas canvas) {
        Rect rect = new Rect();
        String firstLabel = yLabels[0];
        yLabelPaint.getTextBounds(firstLabel, 0, firstLabel.length(), rect);
        for (int i = 0; i < yLabels.length; ++i) {
            float startX = topPadding;
            float y = i == 0 ? startX : i * rowHeight + startX;
            canvas.drawLine(startX + rect.width(), y, getWidth(), y, horizontalGridPaint);
            if (i != 0) {
                y += rect.height() / 2;
            } else if (i == yLabels.length - 1) {
                y -= rect.height();
            } else {
                y += rect.height();
            }
            canvas.drawText(yLabels[i], startX, y, yLabelPaint);
        }
    }

    /**
     * Stores the full series in sourcePoints and animates listSize from 0 to its size over 1500
     * ms. textVisible is cleared so the bubble stays hidden while the line grows, and
     * ListSizeListener receives the animator's events.
     */
    private void setMyAnimator(List<Integer> points) {
        if (points != null) {
            sourcePoints.clear();
            sourcePoints.addAll(points);
            final int size = points.size();
            final ObjectAnimator oa = ObjectAnimator.ofInt(this, "listSize", 0, size);
            oa.setDuration(1500);
            oa.setInterpolator(new AnticipateOvershootInterpolator());
            oa.addListener(new ListSizeListener(this));
            oa.start();
            textVisible = false;
        }
    }

    /**
     * Shows the bubble and plays two 1500 ms bouncing animators together: textScale goes from 1 to
     * 0 to slide it into place, and textAlpha from 0 to 255 to fade it in. Both properties are set
     * through setTextScale and setTextAlpha, which redraw the view each frame.
     */
    final void playTextAnimation() {
        textVisible = true;
        final AnimatorSet as = new AnimatorSet();
        final List<Animator> animators = new ArrayList<Animator>();
        final ObjectAnimator oa = ObjectAnimator.ofFloat(this, "textScale", 1.0f, 0.0f);
        oa.setDuration(1500);
        oa.setInterpolator(new BounceInterpolator());
        animators.add(oa);
        final ObjectAnimator oa2 = ObjectAnimator.ofInt(this, "textAlpha", 0, 255);
        oa2.setDuration(1500);
        oa2.setInterpolator(new BounceInterpolator());
        animators.add(oa2);
        as.playTogether(animators);
        as.start();
    }

    /**
     * Linear search by record index; returns -1 when the index is absent.
     */
    private int indexOfId(List<BatteryRecord> records, int id) {
        for (int i = 0; i < records.size(); ++i) {
            if (records.get(i).getIndex() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null or empty input keeps the current points. Records with index -1 are dropped. For each
     * index only the record with the smallest time is kept, in the slot where that index first
     * appeared. After sorting with RecordComparator, each level is placed at the position equal to
     * its index, and gaps are held at the previous level.
     */
    public void setData(List<BatteryRecord> records) {
        if (records == null || records.isEmpty()) {
            return;
        }

        List<BatteryRecord> result = new ArrayList<BatteryRecord>();
        Map<Integer, BatteryRecord> recMap = new HashMap();
        for (BatteryRecord record : records) {
            if (record == null || record.getIndex() == -1) {
                continue;
            }
            final int id = record.getIndex();

            if (recMap.get(id) == null) {
                result.add(record);
                recMap.put(id, record);
            } else {
                final long time = recMap.get(id).getTime();
                if (record.getTime() < time) {
                    recMap.put(id, record);
                    final int idx = indexOfId(result, id);
                    if (idx != -1) {
                        result.set(idx, record);
                    }
                }
            }
        }
        if (result.isEmpty()) {
            return;
        }
        Collections.sort(result, new RecordComparator(this));
        final List<Integer> pointList = new ArrayList<Integer>();
        final BatteryRecord first = result.get(0);
        // Leading nulls pad the list so the first record lands at its own index.
        if (first.getIndex() != 0) {
            for (int i = 0; i < first.getIndex(); ++i) {
                pointList.add(0, null);
            }
        }
        // Records arriving in the order 2, 3 and 6 with levels 80, 78 and 70 give two leading
        // nulls, then 80 and 78, then 78 copied into positions 4 and 5, then 70 at position 6:
        // [null, null, 80, 78, 78, 78, 70].
        for (BatteryRecord record : result) {
            final int rid = record.getIndex();
            if (rid > pointList.size() && !pointList.isEmpty()) {
                for (int j = pointList.size() - 1; j < record.getIndex() - 1; ++j) {
                    pointList.add(pointList.get(j));
                }
                pointList.add(record.getLevel());
            } else {
                pointList.add(record.getLevel());
            }
        }

        // Without animation, the points are set directly and the bubble is made visible at once.
        if (animated) {
            setMyAnimator(pointList);
        } else {
            setPointList(pointList);
            textVisible = true;
        }
    }

    /**
     * Empties only the drawn list; sourcePoints and listSize keep their values.
     */
    public void clearPoints() {
        points.clear();
        invalidate();
    }

    /**
     * Copies the entries into the view's own list, so later changes to the caller's list don't
     * affect the graph; null is ignored.
     */
    private void setPointList(List<Integer> points) {
        if (points != null) {
            this.points.clear();
            this.points.addAll(points);
            invalidate();
        }
    }
}
