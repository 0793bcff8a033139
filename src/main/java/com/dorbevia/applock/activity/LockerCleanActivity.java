/*
 * Confirms a clean with a dialog, in some cases behind a password check. onCreate picks the path
 * from LockSettings, and each path that reaches showCleanDialog ends with confirm reporting the
 * clean source and finishing, or cancel finishing.
 */
package com.dorbevia.applock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import common.ActivityRouter;
import common.CleanDialog;
import common.LockManager;
import common.LockSettings;
import common.PasswordCallback;
import common.ResourceIds;
import common.ShareHelper;

/**
 * Asks for confirmation before a clean. The password is required only when LockSettings needs
 * verification and the lock is on.
 */
public class LockerCleanActivity extends Activity {

    /**
     * Set only when the dialog is shown, and stays null while the password check runs.
     */
    private CleanDialog cleanDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_clean_activity);
        if (LockSettings.getInstance().needVerify()) {
            verifyAndClean();
        } else {
            showCleanDialog();
        }

    }

    private void showCleanDialog() {
        cleanDialog = new CleanDialog(this);
        cleanDialog.setListener(new CleanDialog.Listener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                finishCleanResult();
            }
        });
        cleanDialog.show();
    }

    private void verifyAndClean() {
        if (LockSettings.getInstance().isLockEnabled()) {
            // The check is tagged "CLEAN". Each of the three password outcomes releases
            // LockManager.
            LockManager.getInstance().verify("CLEAN", new PasswordCallback() {
                @Override
                public void onPwdCorrect() {
                    Log.d("Clean Success", "onPwdCorrect");
                    showCleanDialog();
                    LockManager.getInstance().release();
                }

                @Override
                public void onPwdWrong() {
                    // A wrong password releases LockManager but neither finishes nor shows the
                    // dialog, so the screen stays open without it.
                    LockManager.getInstance().release();
                }

                @Override
                public void onCancel() {
                    // Cancelling releases LockManager first, then closes the screen without
                    // cleaning.
                    LockManager.getInstance().release();
                    finish();
                }

                @Override
                public void onFingerprintStart() {

                }

                @Override
                public void onFingerprintStop() {

                }

                @Override
                public void onFingerprintError() {

                }

                @Override
                public void onFingerprintFailed() {
                }

            }, true);
        } else {
            // With the lock off the dialog opens at once, even though needVerify was true.
            showCleanDialog();
        }
    }

    private void finishCleanResult() {
        // The source is reported only on confirm; cancel finishes without a report.
        ShareHelper.reportSource(ActivityRouter.CLEAN_SOURCE);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
