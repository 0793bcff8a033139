/*
 * Builds the PIN screen from a layout holding an Indicator and a KeyboardNew, links the two, and
 * listens for a full PIN. A full PIN is turned into a string and checked with LockSettings.
 * IntruderPhotoStore is told of success or a wrong attempt, and PinListener hears success, error
 * and deletes. A wrong PIN locks input, and a posted runnable unlocks it and empties the dots 500
 * ms later.
 */
package com.dorbevia.applock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorbevia.applock.widget.Indicator;
import com.dorbevia.applock.widget.KeyboardNew;

import java.util.List;

import common.IntruderPhotoStore;
import common.LockSettings;
import common.LockUtils;
import common.PinListener;
import common.ResourceIds;

/**
 * PIN entry (indicator dots over the keypad) that checks the entered PIN against the stored
 * password once all digits are in.
 */
public class PinLocker extends LinearLayout {
    private final Indicator indicator;
    private PinListener listener;

    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            // Undoes showError in reverse order: the colour goes back, the digits are removed, and
            // then input is allowed again.
            indicator.setErrorState(false);
            indicator.clear();
            indicator.setInteractEnable(true);
        }
    };

    public PinLocker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_view_pin, this, true);
        indicator = (Indicator) findViewById(ResourceIds.id.pin_lock_indicator);
        KeyboardNew keyboard = (KeyboardNew) findViewById(ResourceIds.id.pin_lock_key);
        // Vibration is read once here, so a later change to that setting takes effect only in a
        // new PinLocker.
        keyboard.setVibratorEnable(LockSettings.getInstance().isVibrateEnabled());
        // Must come before setInteractEnable, which passes the enabled state on to the keyboard
        // only once one is set.
        indicator.setKeyboard(keyboard);
        indicator.setInteractEnable(true);
        indicator.setOnPasswordInputCompleted(new Indicator.PasswordCompletedListener() {
            @Override
            public void onCompleted(List<Integer> password) {
                // On success the digits stay shown; only a wrong PIN is cleared.
                if (LockSettings.getInstance().checkPassword(LockUtils.listToString(password))) {
                    IntruderPhotoStore.getInstance().onUnlocked();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    // showError runs before the listener, so input is already locked when onError
                    // is called.
                    showError();
                    IntruderPhotoStore.getInstance().onWrongAttempt(getContext());
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        });
        indicator.setOnPasswordInputDelete(new Indicator.PasswordDeleteListener() {
            @Override
            public void onDelete() {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
    }

    public void setInterface(PinListener listener) {
        this.listener = listener;
    }

    public void showError() {
        indicator.setInteractEnable(false);
        indicator.setErrorState(true);
        // Cancels any pending clear, so repeated errors wait a full 500 ms from the last one.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, 500);
    }
}
