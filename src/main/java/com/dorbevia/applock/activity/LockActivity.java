/*
 * Confirmation screen that unlocks with a pattern or a PIN, chosen by the stored lock type, with
 * fingerprint as an extra route on API 23 and up. A pattern, PIN or accepted fingerprint success
 * each record the unlock time in LockSettings, set unlockResultCode and finish. refreshFingerprint
 * restarts fingerprint listening in every onResume, and stopFingerprint ends it in onStop and
 * onDestroy. The fingerprintListening flag and the current cancelSignal decide whether a
 * fingerprint callback still counts. Back either returns 9000, when the intent marked an outer
 * reset, or routes through ActivityStack to the default target.
 */
package com.dorbevia.applock.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbevia.applock.view.PatternLocker;
import com.dorbevia.applock.view.PinLocker;

import common.ActionReporter;
import common.ActivityRouter;
import common.ActivityStack;
import common.FingerprintCryptoHelper;
import common.FingerprintStatus;
import common.LockConstants;
import common.LockSettings;
import common.PatternListener;
import common.PinListener;
import common.ResourceIds;

/**
 * 锁屏确认页面
 */
public class LockActivity extends ThemableActivity implements View.OnClickListener {
    private PatternLocker patternLocker;
    private PinLocker pinLocker;

    public RelativeLayout pinLayout, patternLayout;

    private RelativeLayout fingerLayout;
    /**
     * Each icon is looked up only in its own show method, so the other mode's icon stays null;
     * refreshFingerprint touches an icon only when its layout is visible.
     */
    private ImageView patternFingerIcon, pinFingerIcon;
    private TextView tipText;
    @SuppressWarnings("unused")
    private String tag = "LockActivity";


    private CancellationSignal cancelSignal; // 指纹扫描取消signal

    /**
     * Result code of a successful unlock.
     */
    public static int unlockResultCode = 3000;
    private View settingsView = null;
    private View backView = null;

    /**
     * True only when the TYPE_FROM extra equals FROM_OUT_RESET; it makes goBack return result 9000
     * instead of routing elsewhere.
     */
    private boolean fromReset = false;
    /**
     * Cleared by stopFingerprint and set again by refreshFingerprint; the success, failure and
     * error callbacks do nothing while it is false.
     */
    private boolean fingerprintListening = true;

    private String extraValue = null; // 从上一页面获取的值
    private String action = null;

    /**
     * Picks the locker and finger icon that shakeFingerprintError uses, so it must agree with the
     * show method that ran, because the other locker field stays null.
     */
    private boolean patternMode = true;

    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_activity_lock);

        ActionReporter.reportEvent("AppLockConfirmViewShow");
        startTime = System.currentTimeMillis();

        initViews();

        // A lock type matching neither ordinal shows neither layout and leaves patternMode true.
        if (LockSettings.getInstance().getLockType() == LockConstants.LockType.PATTERN.ordinal()) {
            patternMode = true;
            showPatternLock();
        } else if (LockSettings.getInstance().getLockType() == LockConstants.LockType.PIN.ordinal()) {
            patternMode = false;
            showPinLock();
        }

        readIntentExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A null intent returns before super.onNewIntent, so the stored extras stay as they were.
        if (intent == null) return;

        super.onNewIntent(intent);

        readIntentExtras(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fingerprint setup lives here so it restarts whenever the screen comes back after onStop
        // cancelled it.
        refreshFingerprint();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopFingerprint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopFingerprint();
    }

    /**
     * Clearing the flag first makes callbacks that arrive after the cancel, including the cancel
     * error itself, do nothing. Nulling the field means the next refresh has no earlier signal to
     * cancel.
     */
    public void stopFingerprint() {
        fingerprintListening = false;

        if (cancelSignal != null) {
            cancelSignal.cancel();
            cancelSignal = null;
        }
    }

    public void initViews() {
        patternLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.rl_pattern);
        pinLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.rl_pin);
        tipText = (TextView) findViewById(ResourceIds.ViewIds.tv_ginger);
        settingsView = findViewById(ResourceIds.ViewIds.rl_settings);
        backView = findViewById(ResourceIds.ViewIds.rl_back);
        fingerLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.rl_finger_view);

        // The forgot entry, which opens the security question screen, is shown and clickable only
        // when a question is set.
        if (LockSettings.getInstance().isQuestionSet()) {
            settingsView.setVisibility(View.VISIBLE);
            settingsView.setOnClickListener(this);
        } else {
            settingsView.setVisibility(View.GONE);
        }
        backView.setOnClickListener(this);
    }

    /**
     * One Toast is reused, so a second message quickly after the first changes the text instead of
     * queueing another toast.
     */
    private Toast toast = null;
    public void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public void refreshFingerprint() {

        // When the setting is off or the hardware is unavailable, the visible finger icon is
        // hidden. Only when both hold is the icon shown and, on API 23 and up, authentication
        // started. The pattern layout gets a hint text, while the PIN layout clears tipText.
        if (FingerprintStatus.getInstance().isFingerprintEnabled()) {
                if (!FingerprintStatus.getInstance().isFingerprintAvailable()) {
                    if (patternLayout.getVisibility() == View.VISIBLE) {
                        patternFingerIcon.setVisibility(View.GONE);
                        tipText.setText(ResourceIds.StringIds.fingerprint_view_text);
                    }
                    if (pinLayout.getVisibility() == View.VISIBLE) {
                        pinFingerIcon.setVisibility(View.GONE);
                        tipText.setText("");
                    }
                    // Unavailable hardware also clears the shared authenticating flag in
                    // FingerprintStatus.
                    FingerprintStatus.getInstance().setAuthenticating(false);
                } else {
                    if (patternLayout.getVisibility() == View.VISIBLE) {
                        patternFingerIcon.setVisibility(View.VISIBLE);
                        tipText.setText(ResourceIds.StringIds.finger_touch_view_text);
                    }
                    if (pinLayout.getVisibility() == View.VISIBLE) {
                        pinFingerIcon.setVisibility(View.VISIBLE);
                        tipText.setText("");
                    }
                    fingerprintListening = true;

                    // Below API 23 the icon is shown but no authentication is started.
                    if (Build.VERSION.SDK_INT >= 23) {
                        FingerprintCryptoHelper cryptoHelper = null;
                        try {
                            // A failure while building the crypto object or starting
                            // authentication is only printed, and the icon already made visible
                            // stays shown.
                            cryptoHelper = new FingerprintCryptoHelper();
                            // A new signal is created on each refresh and any earlier one is
                            // cancelled; callbacks of an earlier signal are ignored.
                            final CancellationSignal signal = new CancellationSignal();
                            CancellationSignal previous = cancelSignal;
                            cancelSignal = signal;
                            if (previous != null) {
                                previous.cancel();
                            }
                            FingerprintManagerCompat.from(this).
                                    authenticate(cryptoHelper.getCryptoObject(), 0, cancelSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                                        @Override
                                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                            super.onAuthenticationError(errMsgId, errString);
                                            // Both checks are needed. The flag rejects errors that
                                            // arrive after stopFingerprint. The identity check
                                            // rejects the cancel error from a signal that a newer
                                            // refresh replaced, which would otherwise hide the
                                            // finger layout.
                                            if (fingerprintListening && cancelSignal == signal) {
                                                // too many failed attempts
                                                if(errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT){
                                                    if (LockSettings.getInstance().getLockType() == LockConstants.LockType.PATTERN.ordinal()) {
                                                        showToast(getResources().getString(ResourceIds.StringIds.fingerprint_pattern_error_text));
                                                        ActionReporter.reportEvent("AppLockInSlipFingerUnlockFailMax");
                                                    } else {
                                                        showToast(getResources().getString(ResourceIds.StringIds.fingerprint_pin_error_text));
                                                        ActionReporter.reportEvent("AppLockInPinFingerUnlockFailMax");
                                                    }
                                                    // On lockout the finger layout is hidden, but
                                                    // listening is not stopped, unlike the cancel case
                                                    // below.
                                                    fingerLayout.setVisibility(View.GONE);
                                                }
                                                // authentication canceled, stop listening
                                                if(errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                                                    stopFingerprint();
                                                    fingerLayout.setVisibility(View.GONE);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                            super.onAuthenticationHelp(helpMsgId, helpString);
                                        }

                                        @Override
                                        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                            super.onAuthenticationSucceeded(result);
                                            // Success and failure check only the flag, not the
                                            // signal identity.
                                            if (fingerprintListening) {
                                                if (LockSettings.getInstance().getLockType() == LockConstants.LockType.PATTERN.ordinal()) {
                                                    ActionReporter.reportEvent("AppLockInSlipFingerUnlockSuc");
                                                } else {
                                                    ActionReporter.reportEvent("AppLockInPinFingerUnlockSuc");
                                                }
                                                LockSettings.getInstance().setUnlockTime(System.currentTimeMillis());
                                                setResult(unlockResultCode);
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onAuthenticationFailed() {
                                            super.onAuthenticationFailed();
                                            if (fingerprintListening) {
                                                if (LockSettings.getInstance().getLockType() == LockConstants.LockType.PATTERN.ordinal()) {
                                                    ActionReporter.reportEvent("AppLockInSlipFingerUnlockFail");
                                                } else {
                                                    ActionReporter.reportEvent("AppLockInPinFingerUnlockFail");
                                                }
                                                // A failed match shakes the icon and shows a toast
                                                // but keeps listening; repeated failures end in the
                                                // lockout error handled above.
                                                shakeFingerprintError();
                                                showToast(getResources().getString(ResourceIds.StringIds.fingerprint_error_text));
                                            }
                                        }
                                    }, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        } else {
            if (patternLayout.getVisibility() == View.VISIBLE) {
                patternFingerIcon.setVisibility(View.GONE);
                tipText.setText(ResourceIds.StringIds.fingerprint_view_text);
            }
            if (pinLayout.getVisibility() == View.VISIBLE) {
                pinFingerIcon.setVisibility(View.GONE);
                tipText.setText("");
            }
        }
    }

    /**
     * Puts the active locker into its error display, turns the finger icon red and pulses it to
     * 110% and back on both axes over 400 ms. The green icon is restored when the animation ends.
     */
    private void shakeFingerprintError() {
        final ImageView animated;
        if (patternMode) {
            patternLocker.showError();
            animated = patternFingerIcon;
        } else {
            pinLocker.showError();
            animated = pinFingerIcon;
        }
        animated.setBackgroundResource(ResourceIds.DrawableIds.finger_red_icon);
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(animated, "scaleX", 1.0f, 1.1f, 1.0f);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(animated, "scaleY", 1.0f, 1.1f, 1.0f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(400);
        animatorSet.start();
        // The listener is added just after start; the end callback comes after the 400 ms run, so
        // it is still received.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animated.setBackgroundResource(ResourceIds.DrawableIds.finger_green_icon);
            }
        });

    }

    /**
     * Looks up the pattern views only here, so patternLocker and patternFingerIcon stay null in
     * PIN mode. Both wrong-pattern callbacks report the same failure event, and only onSuccess
     * unlocks.
     */
    public void showPatternLock() {
        patternLocker = (PatternLocker) findViewById(ResourceIds.ViewIds.pattern);
        patternFingerIcon = (ImageView) findViewById(ResourceIds.ViewIds.loker_pattern_finger_iv);
        patternLayout.setVisibility(View.VISIBLE);
        patternLocker.setInterface(new PatternListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                ActionReporter.reportEvent("AppLockConfirmSucc");
                LockSettings.getInstance().setUnlockTime(System.currentTimeMillis());
                setResult(unlockResultCode);
                finish();
            }

            @Override
            public void onWrongPattern() {
                ActionReporter.reportEvent("AppLockConfirmFail");
            }

            @Override
            public void onProgress() {

            }

            @Override
            public void onPatternError() {
                ActionReporter.reportEvent("AppLockConfirmFail");
            }

            @Override
            public void onDrawStart() {

            }

            @Override
            public void onDrawEnd() {

            }

            @Override
            public void onReset() {

            }
        });
    }

    public void showPinLock() {
        // PIN mode hides the finger layout, while pinFingerIcon is a separate view that
        // refreshFingerprint may still show.
        fingerLayout.setVisibility(View.GONE);
        pinLayout.setVisibility(View.VISIBLE);
        pinFingerIcon = (ImageView) findViewById(ResourceIds.ViewIds.locker_pin_finger_iv);
        pinLocker = (PinLocker) findViewById(ResourceIds.ViewIds.pin_locker);
        pinLocker.setInterface(new PinListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // Like a pattern success: the unlock time, then the unlock result.
                LockSettings.getInstance().setUnlockTime(System.currentTimeMillis());
                setResult(unlockResultCode);
                finish();
            }

            @Override
            public void onClear() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onProgress() {

            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onNumberPress() {

            }

            @Override
            public void onReset() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ResourceIds.ViewIds.rl_back) {
            goBack();
        } else if (id == ResourceIds.ViewIds.rl_settings) {
            // Opens the security question screen in ANSWER mode with TYPE_FROM set to
            // FROM_INNER_RESET; this activity is not finished and stays underneath.
            Intent intent = new Intent(LockActivity.this, SetSecurityQuestionActivity.class);
            intent.putExtra("EXTRA_QUESTION_TYPE", SetSecurityQuestionActivity.QuestionMode.ANSWER.ordinal());
            intent.putExtra("TYPE_FROM", LockConstants.EntryFrom.FROM_INNER_RESET.ordinal());
            startActivity(intent);
            ActionReporter.reportEvent("AppLockConfirmViewForgetCli");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All keys are consumed by the return below, and only back acts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return true;
    }

    private void readIntentExtras(Intent intent) {
        if (intent == null) return;

        // A missing TYPE_FROM falls back to FROME_NORAML, which leaves fromReset false.
        // onNewIntent runs this again, so a later intent can change what back does.
        fromReset = intent.getIntExtra("TYPE_FROM", LockConstants.EntryFrom.FROME_NORAML.ordinal()) == LockConstants.EntryFrom.FROM_OUT_RESET.ordinal();
        extraValue = intent.getStringExtra(LockConstants.EXTRA_VALUE);
        action = intent.getAction();
    }

    private void goBack() {
        if (fromReset) {
            // 9000 differs from unlockResultCode, so the caller can tell a back-out from an
            // unlock.
            setResult(9000);
            finish();
        } else {
            // Pops ActivityStack to AppLockerActivity, starts ActivityRouter.DEFAULT_TARGET, then
            // finishes without setting a result.
            ActivityStack.getInstance().popTo(AppLockerActivity.class);
            Intent intent = new Intent();
            intent.setClass(this, ActivityRouter.DEFAULT_TARGET);
            startActivity(intent);
            finish();
        }
    }
}
