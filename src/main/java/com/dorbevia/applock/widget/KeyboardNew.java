/*
 * Builds a numeric keypad of four rows of three keys and routes taps on it to listeners. Both
 * constructors post relayout, so the keys are rebuilt once the view has a size; onFinishInflate,
 * setKeyColor and setDeleteIcon rebuild at once. Each key carries its slot index as a tag.
 * KeyClickHandler uses that index to report a digit, a delete or nothing, then vibrates if
 * enabled. Taps do nothing until setInteractEnable(true) is called.
 */
package com.dorbevia.applock.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import common.InputingInterface;
import common.ResourceIds;

public class KeyboardNew extends LinearLayout {
    private Context context;
    private boolean vibrateEnabled = false, interactEnabled = false;
    private Vibrator vibrator;
    private KeyClickHandler keyClickHandler = new KeyClickHandler();
    /**
     * Holds the digit for each slot, read row by row. Slot 9 holds -1 and its key is hidden, slot
     * 10 holds 0, and slot 11, past the end, is the delete key.
     */
    private Integer[] keyValues = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, -1, 0};
    private OnPasswordInputListener inputListener;
    private OnPasswordDeleteListener deleteListener;
    private int keyColor = ResourceIds.ColorIds.set_lock_hint_color,
            deleteIconId = ResourceIds.DrawableIds.applock_delete;
    private float textSize = 0;
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    /**
     * The height of each row and key, set by computeKeySize from the current view size.
     */
    private int keyHeight = 0;
    private InputingInterface inputingInterface = null;

    public KeyboardNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styleableAttrs = context.
                obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.KeyboardNew);
        try {
            //txtColor 键盘数字字体颜色
            keyColor = styleableAttrs.getColor(ResourceIds.StyleableAttrs.KeyboardNew_txtColor, Color.parseColor("#000000"));
            //txtSize 键盘字体大小
            textSize = styleableAttrs.getDimension(ResourceIds.StyleableAttrs.KeyboardNew_txtSize, context.getResources().getDimension(ResourceIds.DimenIds.default_keyboard_key));
            //delete_icon 删除按钮
            deleteIconId = styleableAttrs.getResourceId(ResourceIds.StyleableAttrs.KeyboardNew_delete_icon, ResourceIds.DrawableIds.applock_delete);
        } finally {
            styleableAttrs.recycle();
        }
        // Taps check this for null before vibrating.
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        this.context = context;
        post(new Runnable() {
            @Override
            public void run() {
                relayout();
            }
        });
    }

    /**
     * This constructor reads no attributes, so the defaults stay in use.
     */
    public KeyboardNew(Context context) {
        super(context);
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        this.context = context;
        post(new Runnable() {
            @Override
            public void run() {
                relayout();
            }
        });
    }

    public void setInputingInterface(InputingInterface inputingInterface) {
        this.inputingInterface = inputingInterface;
    }

    public void setInteractEnable(boolean enabled) {
        this.interactEnabled = enabled;
    }

    public void setVibratorEnable(boolean enabled) {
        this.vibrateEnabled = enabled;
    }

    public void setOnPasswordInput(OnPasswordInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setOnPasswordDelete(OnPasswordDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Uses a quarter of the height, unless three such keys would exceed the width, in which case
     * it uses a third of the width. At 1080 by 1600, a quarter is 400 and 1200 exceeds 1080, so
     * keys get 360.
     */
    private void computeKeySize() {
        int h = (int)((float)this.getHeight() / 4.0f);
        int w = (int)((float)this.getWidth() / 3.0f);
        keyHeight = h * 3 > this.getWidth() ? w : h;
    }

    private void relayout(){
        int h = (int)((float)this.getHeight() / 4.0f);
        int w = (int)((float)this.getWidth() / 3.0f);
        keyHeight = h * 3 > this.getWidth() ? w : h;
        Log.d("KeyboardNew" ,"Height" + keyHeight);
        // Clears the earlier build, including the one made in onFinishInflate before the view had
        // a size.
        this.removeAllViews();
        buildKeyboard();
    }

    private void buildKeyboard() {
        LinearLayout rowsContainer = new LinearLayout(context);
        rowsContainer.setOrientation(VERTICAL);
        this.addView(rowsContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        computeKeySize();
        // Eleven values give 1 + 11 / 3 = 4 rows; the loop returns as soon as slot 11 is placed.
        int rowCount = 1 + this.keyValues.length / 3;
        // The same params object, with height keyHeight and weight 1, is shared by each row and
        // each key.
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyHeight);
        keyParams.weight = 1.0f;
        for (int j = 0; ; j++) {
            if (j >= rowCount)
                return;
            LinearLayout row = new LinearLayout(this.context);
            row.setOrientation(HORIZONTAL);
            rowsContainer.setGravity(Gravity.CENTER_VERTICAL);
            rowsContainer.addView(row, keyParams);
            for (int k = 0; k < 3; k++) {
                int keyIndex = j * 3 + k;
                // the twelfth slot holds the delete key and ends the layout
                if (11 == keyIndex) {
                    View keyView = View.inflate(this.context,
                            ResourceIds.LayoutIds.applock_item_delete, null);
                    ((DeleteButton)keyView.findViewById(ResourceIds.ViewIds.delete)).setDeleteRe(this.deleteIconId);
                    // For the delete key the tag goes on the inflated item, but for digits it goes
                    // on the inner LockButton; the click handler reads whichever view was clicked.
                    keyView.setTag(Integer.valueOf(keyIndex));
                    keyView.setOnClickListener(this.keyClickHandler);
                    row.addView(keyView, keyParams);
                    return;
                }else{
                    int w = this.getWidth() / 3;
                    int h = this.getWidth() / 3;
                    View keyView = View.inflate(this.context,
                            ResourceIds.LayoutIds.applock_item_keyboard, null);
                    LockButton keyButton = (LockButton)keyView.findViewById(ResourceIds.ViewIds.key_number);
                    keyButton.setTextColor(keyColor);
                    keyButton.setText(String.valueOf(keyValues[keyIndex]));
                    keyButton.setTag(Integer.valueOf(keyIndex));
                    keyButton.setOnClickListener(this.keyClickHandler);
                    row.addView(keyView, keyParams);
                    // Slot 9 is inflated and tagged like the others, but its button is hidden,
                    // which keeps the grid aligned so that 0 sits in the middle column.
                    if (-1 == keyValues[keyIndex].intValue())
                        keyButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds at once with the current keyHeight.
     */
    public void setKeyColor(int color) {
        this.keyColor = color;
        this.removeAllViews();
        buildKeyboard();
    }

    public void setDeleteIcon(int iconRes) {
        this.deleteIconId = iconRes;
        this.removeAllViews();
        buildKeyboard();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buildKeyboard();
    }

    class KeyClickHandler implements View.OnClickListener {
        KeyClickHandler(){

        }

        @Override
        public void onClick(View view) {
            // The tag is the slot index set in buildKeyboard.
            int i = ((Integer)view.getTag());
            // Taps on slot 9 are ignored, and so is every tap while interaction is disabled;
            // onKeyPressed fires before the digit or delete listener.
            if ((9 != i) && (KeyboardNew.this.interactEnabled)) {
                if (KeyboardNew.this.inputingInterface != null)
                    KeyboardNew.this.inputingInterface.onKeyPressed();
                // Slots other than 11 map through keyValues, so slot 0 reports 1 and slot 10
                // reports 0.
                if (11 != i) {
                    if (KeyboardNew.this.inputListener != null)
                        KeyboardNew.this.inputListener.onInput(KeyboardNew.this.keyValues[i].intValue());
                }else {
                    if (KeyboardNew.this.deleteListener != null)
                        KeyboardNew.this.deleteListener.onDelete();
                }
                // A 50 ms pulse follows each accepted tap, but only when vibration is enabled.
                if ((KeyboardNew.this.vibrateEnabled) && (KeyboardNew.this.vibrator != null))
                    KeyboardNew.this.vibrator.vibrate(50L);
            }
            return;
        }
    }

    public interface OnPasswordDeleteListener {
        void onDelete();
    }

    /**
     * Receives the digit of each accepted key tap, from 0 to 9.
     */
    public interface OnPasswordInputListener {
        void onInput(int value);
    }
}
