/*
 * Turns touch tracks into an ordered list of 3x3 cell numbers and draws them. Each touch event
 * hit-tests the point against the nine cell centres and appends new cells. Lifting the finger runs
 * finishPattern, which rejects short patterns, gives a copy to OnPatternListener, or else checks
 * the string form with LockSettings and tells IntruderPhotoStore the outcome. PatternListener
 * hears start, progress, end and result. An error paints the line red, and a posted runnable
 * clears the grid 500 ms later.
 */
package com.dorbevia.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import common.IntruderPhotoStore;
import common.LockSettings;
import common.LockUtils;
import common.PatternListener;
import common.ResourceIds;

/**
 * A 3x3 grid of dots joined by a drawn line; the cells are numbered 0-8 row by row. A drawn
 * pattern of four or more cells is checked against the stored password, or handed to the
 * pattern listener when one is set (to set a new pattern).
 */
public class PatternLocker extends View {
    /**
     * Patterns with fewer cells than this fail in finishPattern before any listener or password
     * check.
     */
    public static final int MIN_CELLS = 4;

    public interface OnPatternListener {
        void onPattern(List<Integer> cells);
    }

    /**
     * Cell numbers in the order they were touched; each appears at most once, because hit skips
     * cells already in the list.
     */
    private final List<Integer> cells = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    private OnPatternListener patternListener;
    /**
     * While true, onDraw paints the line and the chosen dots in red_main.
     */
    private boolean error = false;

    /**
     * Shared by showError and onTouchEvent, so a pending clear can be cancelled by reference.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clear();
        }
    };

    public PatternLocker(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(getResources().getColor(ResourceIds.ColorIds.pattern_dot));
        linePaint.setStrokeWidth(12);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setInterface(PatternListener listener) {
        this.listener = listener;
    }

    public void setOnPatternListener(OnPatternListener patternListener) {
        this.patternListener = patternListener;
    }

    public void showError() {
        error = true;
        invalidate();
        // Removing first keeps only one pending clear, so repeated errors restart the 500 ms wait
        // instead of stacking.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, 500);
    }

    public void clear() {
        error = false;
        cells.clear();
        invalidate();
    }

    private float centerX(int cell) {
        // The column is cell % 3, and each column centre sits at an odd sixth of the width. For
        // example, cell 5 with width 600 gives 600 * 5 / 6 = 500.
        return getWidth() * (cell % 3 * 2 + 1) / 6f;
    }

    private float centerY(int cell) {
        // The row is cell / 3. Cell 5 is in row 1, so its centre sits at 3/6, half the height.
        return getHeight() * (cell / 3 * 2 + 1) / 6f;
    }

    private void hit(float x, float y) {
        // The touch radius is an eighth of the shorter side, for example 75 for 600. Cell centres
        // are a third apart, so on a square view no two hit areas overlap.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        for (int cell = 0; cell < 9; cell++) {
            // Only the touch point is tested, so a fast move can pass over a cell without adding
            // it.
            if (!cells.contains(cell) && Math.hypot(x - centerX(cell), y - centerY(cell)) < radius) {
                cells.add(cell);
                if (listener != null) {
                    listener.onProgress();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any pending clear and then clears at once, so an old error
                // or pattern never carries into the new drawing.
                removeCallbacks(clearRunnable);
                clear();
                if (listener != null) {
                    listener.onDrawStart();
                }
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                hit(event.getX(), event.getY());
                finishPattern();
                break;
            default:
                break;
        }
        // Redraws after every event, so the line follows the finger.
        invalidate();
        // Returns true for all events, so this view keeps getting the MOVE and UP events of the
        // gesture.
        return true;
    }

    private void finishPattern() {
        if (listener != null) {
            listener.onDrawEnd();
        }
        // Checked first, so a short drawing is rejected even while an OnPatternListener is set.
        if (cells.size() < MIN_CELLS) {
            if (listener != null) {
                listener.onPatternError();
            }
            showError();
        } else if (patternListener != null) {
            // A copy is passed because cells is emptied on the next touch or error clear.
            patternListener.onPattern(new ArrayList<>(cells));
        } else if (LockSettings.getInstance().checkPassword(LockUtils.listToString(cells))) {
            IntruderPhotoStore.getInstance().onUnlocked();
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            IntruderPhotoStore.getInstance().onWrongAttempt(getContext());
            if (listener != null) {
                listener.onWrongPattern();
            }
            showError();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot radius is a twenty-fourth of the shorter side, one third of the hit radius; for
        // example, 25 for a 600 side.
        float radius = Math.min(getWidth(), getHeight()) / 24f;
        linePaint.setColor(getResources().getColor(error ? ResourceIds.ColorIds.red_main : ResourceIds.ColorIds.pattern_line));
        // Segments join consecutive cells in touch order, so a single cell draws no line.
        for (int i = 1; i < cells.size(); i++) {
            canvas.drawLine(centerX(cells.get(i - 1)), centerY(cells.get(i - 1)), centerX(cells.get(i)), centerY(cells.get(i)), linePaint);
        }
        for (int cell = 0; cell < 9; cell++) {
            // Chosen dots take the line colour, so they turn red along with it.
            canvas.drawCircle(centerX(cell), centerY(cell), radius, cells.contains(cell) ? linePaint : dotPaint);
        }
    }
}
