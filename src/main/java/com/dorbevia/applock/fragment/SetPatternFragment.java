/*
 * Runs a two-step pattern entry over a PatternLocker. The first drawing is kept and the second
 * must equal it; only then is the lock reset and saved as a pattern. The host activity, which must
 * implement PasswordSetListener, hears each step. Patterns of fewer than four cells never reach
 * this code, because PatternLocker rejects them itself.
 */
package com.dorbevia.applock.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.dorbevia.applock.view.PatternLocker;

import java.util.List;

import common.LockConstants;
import common.LockSettings;
import common.LockUtils;
import common.PasswordSetListener;
import common.ResourceIds;

/**
 * The pattern page of SetPwdActivity: draw a new pattern, draw it again, and it is saved.
 */
public class SetPatternFragment extends BaseFragment {
    private PatternLocker patternView;
    private TextView hintView;
    private PasswordSetListener pwdActivity;
    /**
     * Null while waiting for the first drawing; otherwise it holds the string form of that
     * drawing.
     */
    private String firstPattern = null;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.locker_fragment_pattern;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement
        // PasswordSetListener.
        pwdActivity = (PasswordSetListener) activity;
    }

    @Override
    protected void initViews() {
        patternView = (PatternLocker) getRootView().findViewById(ResourceIds.ViewIds.pattern_set_view);
        hintView = (TextView) getRootView().findViewById(ResourceIds.ViewIds.pattern_set_hint);
        // Setting this listener makes PatternLocker hand drawings here instead of checking them
        // against the stored password.
        patternView.setOnPatternListener(new PatternLocker.OnPatternListener() {
            @Override
            public void onPattern(List<Integer> cells) {
                String pattern = LockUtils.listToString(cells);
                if (firstPattern == null) {
                    firstPattern = pattern;
                    // Cleared at once so the confirming drawing starts on an empty grid.
                    patternView.clear();
                    hintView.setText(ResourceIds.StringIds.set_lock_confirm);
                    pwdActivity.onResetRequested();
                } else if (firstPattern.equals(pattern)) {
                    LockSettings.getInstance().resetLock();
                    LockSettings.getInstance().setLockType(LockConstants.LockType.PATTERN.ordinal());
                    // Saved in the LockUtils.listToString form, the same form PatternLocker passes
                    // to checkPassword when unlocking.
                    LockSettings.getInstance().setPassword(pattern);
                    pwdActivity.onPasswordChanged();
                } else {
                    // A mismatch keeps firstPattern, so the next drawing is compared with the same
                    // first one; only reset() starts over.
                    patternView.showError();
                    hintView.setText(ResourceIds.StringIds.set_lock_not_match);
                    pwdActivity.onIdle();
                }
            }
        });
    }

    /** Back to drawing the first pattern. */
    public void reset() {
        firstPattern = null;
        // patternView is null until initViews runs, so calling reset before then only clears the
        // stored first drawing.
        if (patternView != null) {
            patternView.clear();
            hintView.setText(ResourceIds.StringIds.set_lock_pattern_new);
        }
    }
}
