/*
 * Reads a ripple size and colour from the LockButton styled attributes. While pressed, it paints a
 * translucent circle behind the key's text, and each change of press state triggers a redraw.
 */
package com.dorbevia.applock.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import common.ResourceIds;

/**
 * A keypad key that shows a round ripple while pressed.
 */
public class LockButton extends TextView {
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rippleSize;

    public LockButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.LockButton);
        try {
            // The default is 5. The circle shrinks by radius / rippleSize; for example, a 100 by
            // 80 key has radius 40 and draws a circle of 40 - 8 = 32.
            rippleSize = typedArray.getInt(ResourceIds.StyleableAttrs.LockButton_lock_rippleSize, 5);
            ripplePaint.setColor(typedArray.getColor(ResourceIds.StyleableAttrs.LockButton_lock_rippleColor, Color.parseColor("#9Dffffff")));
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading throws.
            typedArray.recycle();
        }
        // Set after the colour, so it replaces whatever alpha the attribute colour had.
        ripplePaint.setAlpha(80);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without this redraw, the ripple would not appear or vanish when the pressed state flips.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isPressed()) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - radius / rippleSize, ripplePaint);
        }
        // Drawn after the circle, so the text sits on top.
        super.onDraw(canvas);
    }
}
