/*
 * Shows a centred delete icon and, after a touch is released inside it, draws a growing circular
 * ripple over the icon. onTouchEvent sets the ripple centre and radius. onDraw renders the ripple
 * offscreen with renderRipple, masks it to a circle with makeCircle and keeps invalidating.
 * renderRipple grows the radius each frame until it covers the view, then clears the centre. The
 * ripple is drawn only while rippleX is not -1.
 */
package com.dorbevia.applock.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import common.DensityUtils;
import common.ResourceIds;

public class DeleteButton extends RelativeLayout {

    /**
     * When rippleX is -1, no ripple is in progress; onTouchEvent, onFocusChanged and renderRipple
     * set it to -1 to cancel or finish one.
     */
    private float rippleX = -1.0f, rippleY = -1.0f, rippleRadius = -1.0f;
    private boolean interactEnabled = false;
    private ImageView deleteIconView = null;
    private int deleteIconRes = ResourceIds.DrawableIds.applock_delete;
    private Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleSpeed;
    private int rippleSize;
    private int rippleColor;
    public int buttonHeight, buttonWidth;

    public Context context = null;

    public DeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimensions();
        // The styled values replace those from initDimensions, so with no attributes the speed is
        // 10 and the size divisor is 5.
        TypedArray typedArray = context.
                obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.LockButton);
        try {
            this.rippleSpeed = typedArray.getFloat(ResourceIds.StyleableAttrs.LockButton_lock_rippleSpeed, 10.0F);
            this.rippleSize = typedArray.getInt(ResourceIds.StyleableAttrs.LockButton_lock_rippleSize, 5);
            this.rippleColor = typedArray.getColor(ResourceIds.StyleableAttrs.LockButton_lock_rippleColor, Color.parseColor("#9Dffffff"));
        }  finally {
            typedArray.recycle();
        }
        rebuildIcon();
        // Posted so that it runs after the first layout pass, when the parent has a height to size
        // itself from.
        post(new Runnable() {
            @Override
            public void run() {
                adjustParentLayout();
            }
        });
    }

    public void setDeleteRe(int res) {
        deleteIconRes = res;
        rebuildIcon();
    }

    /**
     * Makes the parent a square whose side is its current height less 30 pixels, gives it the key
     * background and rebuilds the icon.
     */
    private void adjustParentLayout() {
        int i = ((ViewGroup) getParent()).getHeight() - 30;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i, i);
        ((ViewGroup) getParent()).setLayoutParams(layoutParams);
        ((ViewGroup) getParent()).setBackgroundResource(ResourceIds.DrawableIds.keyboard_selector);
        rebuildIcon();
        invalidate();
    }

    /**
     * Replaces all children with one fresh ImageView for deleteIconRes, centred in this layout, so
     * calling it again swaps the icon instead of stacking another.
     */
    public void rebuildIcon() {
        removeAllViews();
        deleteIconView = new ImageView(context);
        deleteIconView.setImageResource(deleteIconRes);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.deleteIconView.setLayoutParams(layoutParams);
        addView(this.deleteIconView);
    }

    public void setInteractEnable(boolean enabled) {
        this.interactEnabled = enabled;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.rippleX != -1.0F) {
            Rect srcRect = new Rect(0, 0, getWidth(), getHeight());
            Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(makeCircle(renderRipple()), srcRect, dstRect, null);
        }
        // Invalidating on every draw keeps frames coming, so renderRipple can advance the radius.
        invalidate();
    }

    protected void initDimensions() {
        this.rippleSpeed = DensityUtils.toPx(2.0F, getResources());
        this.rippleSize = DensityUtils.toPx(5.0F, getResources());
        this.buttonHeight = 56;
        this.buttonWidth = 56;
    }

    private Bitmap renderRipple() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);
        this.ripplePaint.setColor(this.rippleColor);
        canvas.drawCircle(this.rippleX, this.rippleY, this.rippleRadius, this.ripplePaint);
        // Growth starts only once the radius passes height or width divided by rippleSize, using
        // integer division; onTouchEvent adds 1 to the start radius so that it passes. In a 100 by
        // 100 view with size 5 and speed 10, the circle is drawn at 21, 31 and so on up to 91, and
        // the step to 101 ends the ripple.
        if ((this.rippleRadius > getHeight() / this.rippleSize) || (this.rippleRadius > getWidth() / this.rippleSize))
            this.rippleRadius += this.rippleSpeed;
        // Once the radius reaches the width and passes the height, the centre is cleared so that
        // onDraw stops, and the radius returns to its start value.
        if ((this.rippleRadius >= getWidth()) && (this.rippleRadius > getHeight())) {
            this.rippleX = -1.0F;
            this.rippleY = -1.0F;
            this.rippleRadius = getHeight() / this.rippleSize;
        }
        return bitmap;
    }

    /**
     * Paints a filled circle of half the bitmap's width at its centre, then draws the input with
     * SRC_IN, so only the pixels inside that circle keep the ripple.
     */
    public Bitmap makeCircle(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(rippleColor);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            this.rippleX = -1.0f;
            this.rippleY = -1.0f;
        }else if (MotionEvent.ACTION_UP == event.getAction() && this.interactEnabled) {
            // On release with interaction enabled, the ripple starts at the pivot point, the view
            // centre unless changed, with a radius of height divided by rippleSize.
            this.rippleRadius = getHeight() / this.rippleSize;
            this.rippleX = getPivotX();
            this.rippleY = getPivotY();
            // A release inside the bounds bumps the radius past the growth threshold; a release
            // outside cancels the ripple.
            if ((event.getX() <= getWidth()) && (event.getX() >= 0) && (event.getY() <= getHeight()) && (event.getY() >= 0)) {
                this.rippleRadius = (1.0F + this.rippleRadius);
            } else {
                this.rippleX = -1.0F;
                this.rippleY = -1.0F;
            }
        }
        // The event always reaches the base class, so click listeners still fire.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (!gainFocus) {
            this.rippleX = -1.0F;
            this.rippleY = -1.0F;
        }
    }

    public void setRippleSize(int rippleSize) {
        this.rippleSize = rippleSize;
    }

    public void setRippleSpeed(float rippleSpeed) {
        this.rippleSpeed = rippleSpeed;
    }

    public void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
    }

}
