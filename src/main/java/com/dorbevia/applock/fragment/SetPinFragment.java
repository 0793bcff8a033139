/*
 * Walks the user through entering a PIN twice and then stores it. The Indicator, linked to the
 * KeyboardNew, reports each full entry to a listener that drives a PinState machine. The first
 * entry is kept as a string, and a delayed advance clears the dots for the confirmation round. A
 * matching second entry is saved through LockSettings, a mismatch flashes an error and returns to
 * confirmation, and deletions step the state back. The host, used as a PasswordSetListener, is
 * told of the confirmation reset, of a mismatch and of the save.
 */
package com.dorbevia.applock.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dorbevia.applock.activity.SetPwdActivity;
import com.dorbevia.applock.widget.Indicator;
import com.dorbevia.applock.widget.KeyboardNew;

import java.util.List;

import common.ActivityRouter;
import common.LockConstants;
import common.LockSettings;
import common.LockUtils;
import common.ResourceIds;
import common.PasswordSetListener;

public class SetPinFragment extends BaseFragment
{

    /**
     * NORMAL moves to INPUT_COMPLETE on the first entry, then to CONFIRM in advance. A second
     * entry gives CONFIRM_COMPLETED on a match or CONFIRM_FAILED on a mismatch, and clearRunnable
     * turns CONFIRM_FAILED back into CONFIRM.
     */
    public enum PinState
    {
        NORMAL, INPUT_COMPLETE, CONFIRM, CONFIRM_FAILED, CONFIRM_COMPLETED
    };

    Indicator indicator = null;
    KeyboardNew keyboard = null;
    TextView hintView = null;
    PasswordSetListener pwdActivity = null;
    private PinState state = PinState.NORMAL;
    /**
     * String form of the first entry. It is compared against the confirmation entry and later
     * stored as the password; reset leaves it as is, but the next entry made in NORMAL overwrites
     * it.
     */
    private String firstPin = "";
    private Context context = null;
    /**
     * Posted 500 ms after a mismatch. It clears the red dots and lets input count again, since
     * entries completed while in CONFIRM_FAILED fall to the default case and are ignored.
     */
    Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            if (indicator != null) {
                indicator.setErrorState(false);
                indicator.clear();
            }
            if (state == PinState.CONFIRM_FAILED) {
                state = PinState.CONFIRM;
            }
        }
    };
    private Handler handler;

    @Override
    protected int getLayoutId()
    {
        return ResourceIds.layout.locker_fragment_pin;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SetPwdActivity, or this cast throws ClassCastException.
        pwdActivity = (SetPwdActivity) activity;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The listeners and reset read strings and colours through this context, so they rely on
        // onStart having run.
        this.context = ActivityRouter.getInstance().getContext();
    }

    @Override
    protected void initViews()
    {
        this.indicator = (Indicator) getRootView().findViewById(
                ResourceIds.id.pin_lock_indicator);
        this.keyboard = (KeyboardNew) getRootView().findViewById(ResourceIds.id.pin_lock_key);
        this.hintView = (TextView) getRootView().findViewById(
                ResourceIds.id.pin_lock_set_hint);
        // Without these views, no listeners are attached and handler stays null.
        if (indicator == null || keyboard == null) {
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        boolean vibrate = LockSettings.getInstance().isVibrateEnabled();
        keyboard.setVibratorEnable(vibrate);
        indicator.setKeyboard(keyboard);
        indicator.setInteractEnable(true);
        indicator.setOnPasswordInputCompleted(new Indicator.PasswordCompletedListener() {
            @Override
            public void onCompleted(List<Integer> password)
            {
                // Each completed entry starts from the normal hint colour, which undoes any red
                // left from a mismatch.
                hintView.setTextColor(context.getResources().getColor(ResourceIds.color.applock_black_main));
                switch (state)
                {
                    case NORMAL:
                        SetPinFragment.this.firstPin = LockUtils.listToString(password);
                        state = PinState.INPUT_COMPLETE;
                        hintView.setText(context
                                .getString(ResourceIds.string.set_lock_confirm));
                        // After 500 ms, advance clears the dots for the confirmation round. If the
                        // user deletes a digit first, onDelete sets NORMAL and advance does
                        // nothing.
                        handler.postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                advance();
                            }}, 500);
                        break;

                    case CONFIRM:
                        if (SetPinFragment.this.firstPin
                                .equals(LockUtils.listToString(password)))
                        {
                            state = PinState.CONFIRM_COMPLETED;
                            // Further input is blocked while the 200 ms save delay runs.
                            SetPinFragment.this.indicator
                                    .setInteractEnable(false);
                            handler.postDelayed(new Runnable(){

                                @Override
                                public void run() {
                                    advance();
                                }}, 200);
                        }
                        else
                        {
                            showMismatch();
                            state = PinState.CONFIRM_FAILED;
                            hintView.setTextColor(context.getResources().getColor(ResourceIds.color.red_main));
                            hintView.setText(context
                                    .getString(ResourceIds.string.set_lock_not_match));
                            // The hint reverts at 800 ms, after clearRunnable has already reset
                            // the dots at 500 ms.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 回复默认
                                    hintView.setTextColor(context.getResources().getColor(ResourceIds.color.applock_black_main));
                                    hintView.setText(context
                                            .getString(ResourceIds.string.set_lock_confirm));
                                }
                            }, 800);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        this.indicator.setOnPasswordInputDelete(new Indicator.PasswordDeleteListener()
        {
            @Override
            public void onDelete()
            {
                if (state == PinState.INPUT_COMPLETE) {
                    // 还未输入完成一次密码
                    state = PinState.NORMAL;
                } else if (state == PinState.CONFIRM_COMPLETED) {
                    // 输入完成，准备确认，但删除了操作，回到确认状态
                    state = PinState.CONFIRM;
                    hintView.setText(SetPinFragment.this.context
                            .getString(ResourceIds.string.set_lock_confirm));
                }
            }
        });
    }

    /**
     * Acts only in two states: in INPUT_COMPLETE it starts confirmation and notifies the host
     * through onResetRequested, and in CONFIRM_COMPLETED it saves. Any other state is a no-op.
     */
    public void advance()
    {
        if (this.indicator == null)
        {
            return;
        }
        if (this.state == PinState.INPUT_COMPLETE) {
            this.indicator.clear();
            state = PinState.CONFIRM;
            this.indicator
                    .setInteractEnable(true);
            pwdActivity.onResetRequested();
        } else if (this.state == PinState.CONFIRM_COMPLETED) {
            saveAndFinish();
        }
    }

    private void saveAndFinish()
    {
        // The existing lock is reset before the PIN type, stored as its enum ordinal, and the
        // first entry are written.
        LockSettings.getInstance().resetLock();
        LockSettings.getInstance().setLockType(LockConstants.LockType.PIN.ordinal());
        LockSettings.getInstance().setPassword(this.firstPin);
        
        pwdActivity.onPasswordChanged();
    }

    private void showMismatch() {
        if (this.indicator != null) {
            pwdActivity.onIdle();
            this.indicator.setErrorState(true);
            handler.postDelayed(clearRunnable, 500);
        }
    }

    /**
     * 重置为初始输入状态
     */
    public void reset() {
        // Returns to the first-entry step. The indicator and the hint are guarded separately
        // because initViews may have found one and not the other.
        if (this.indicator != null) {
            this.indicator.clear();
            this.indicator.setInteractEnable(true);
        }
        if (this.hintView != null) {
            this.hintView.setTextColor(Color.parseColor("#333333"));
            this.hintView.setText(this.context
                        .getString(ResourceIds.string.set_lock_pattern_new));
        }
        state = PinState.NORMAL;
    }
}
