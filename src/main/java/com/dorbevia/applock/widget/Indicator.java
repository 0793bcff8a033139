/*
 * Collects keypad digits for a four-digit PIN and draws one dot per place, filled for entered
 * digits. setKeyboard hooks the keyboard's input and delete events. Input is taken only while
 * interaction is enabled, and the fourth digit calls the completed listener with a copy. Error and
 * enabled states are set from outside, as PinLocker does, and clear empties the digits.
 */
package com.dorbevia.applock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import common.DensityUtils;
import common.ResourceIds;

/**
 * The dots of a PIN being typed on its keyboard; reports the PIN when all digits are in.
 */
public class Indicator extends View {
    public static final int LENGTH = 4;

    public interface PasswordCompletedListener {
        void onCompleted(List<Integer> password);
    }

    public interface PasswordDeleteListener {
        void onDelete();
    }

    /**
     * Never holds more than LENGTH entries, since input stops at four.
     */
    private final List<Integer> digits = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSpace;
    private KeyboardNew keyboard;
    /**
     * Starts false, so no digit is taken until setInteractEnable(true).
     */
    private boolean interactEnabled = false;
    private boolean error = false;
    private PasswordCompletedListener completedListener;
    private PasswordDeleteListener deleteListener;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSpace = DensityUtils.toPx(24, getResources());
    }

    public void setKeyboard(KeyboardNew keyboard) {
        this.keyboard = keyboard;
        keyboard.setOnPasswordInput(new KeyboardNew.OnPasswordInputListener() {
            @Override
            public void onInput(int value) {
                // Keys pressed after four digits are dropped until clear runs, so the PIN is
                // reported once.
                if (!interactEnabled || digits.size() >= LENGTH) {
                    return;
                }
                digits.add(value);
                invalidate();
                if (digits.size() == LENGTH && completedListener != null) {
                    // A copy is passed, so clearing the digits later does not change the caller's
                    // list.
                    completedListener.onCompleted(new ArrayList<>(digits));
                }
            }
        });
        keyboard.setOnPasswordDelete(new KeyboardNew.OnPasswordDeleteListener() {
            @Override
            public void onDelete() {
                // A delete on an empty PIN changes nothing here, but the delete listener is still
                // told.
                if (!digits.isEmpty()) {
                    digits.remove(digits.size() - 1);
                    invalidate();
                }
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        });
    }

    public void setInteractEnable(boolean enabled) {
        interactEnabled = enabled;
        // The keyboard is switched too once one has been set; before setKeyboard, only the flag
        // changes.
        if (keyboard != null) {
            keyboard.setInteractEnable(enabled);
        }
    }

    public void setErrorState(boolean error) {
        this.error = error;
        invalidate();
    }

    public void clear() {
        digits.clear();
        invalidate();
    }

    public void setOnPasswordInputCompleted(PasswordCompletedListener listener) {
        completedListener = listener;
    }

    public void setOnPasswordInputDelete(PasswordDeleteListener listener) {
        deleteListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: the width is one dotSpace cell per digit and the height is
        // one cell, so dotSpace 48 gives 192 by 48.
        setMeasuredDimension(dotSpace * LENGTH, dotSpace);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < LENGTH; i++) {
            paint.setStyle(i < digits.size() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(getResources().getColor(error ? ResourceIds.ColorIds.red_main : ResourceIds.ColorIds.applock_accent));
            // Dot i is centred in its cell at dotSpace * (i + 0.5) with a quarter-cell radius. For
            // dotSpace 48, the centres are 24, 72, 120 and 168, and the radius is 12.
            canvas.drawCircle(dotSpace * (i + 0.5f), dotSpace / 2f, dotSpace / 4f, paint);
        }
    }
}
