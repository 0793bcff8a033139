/*
 * Puts the lock screen in front of its subclasses by starting LockActivity for result with request
 * code 1000. That happens in onCreate when the launch intent carries the lock action, and in
 * onRestart once onStop has set the shared shouldLockOnRestart flag and a password is set.
 * lockPending stops a second launch while one is open, and onActivityResult clears it.
 */
package com.dorbevia.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorbevia.applock.service.LockerService;

import common.LockConstants;
import common.LockSettings;

public class LockBaseActivity extends ThemableActivity {

    /**
     * Ordinal of LockConstants.EntryFrom read from the TYPE_FROM extra; when the extra is missing
     * it holds the FROME_NORAML ordinal.
     */
    private int fromType = 0;
    public boolean fromOutReset = false;
    /**
     * True from the lock launch until a result with request code 1000 comes back.
     */
    private boolean lockPending = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("lockBase", " LockBaseActivity  onCreate ");
        fromType = getIntent().getIntExtra("TYPE_FROM", LockConstants.EntryFrom.FROME_NORAML.ordinal());
        fromOutReset = (fromType == LockConstants.EntryFrom.FROM_OUT_RESET.ordinal()) ? true : false;
        if (getIntent() != null) {
            if (getIntent().getAction() != null
                    && getIntent().getAction().equals("com.dorbevia.applock.ACTION_LOCK")) {

                Intent intent = new Intent();
                // TYPE_FROM is passed on only for the out-reset entry, so for any other entry
                // LockActivity gets no TYPE_FROM extra.
                if (fromOutReset) {
                    intent.putExtra("TYPE_FROM", fromType);
                }
                lockPending = true;
                intent.setClass(this, LockActivity.class);
                intent.putExtra(LockConstants.EXTRA_ACTIVITY_NAME, getLocalClassName());
                startActivityForResult(intent, 1000);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("lockBase", " LockBaseActivity  onRestart ");
        fromType = getIntent().getIntExtra("TYPE_FROM", LockConstants.EntryFrom.FROME_NORAML.ordinal());
        fromOutReset = (fromType == LockConstants.EntryFrom.FROM_OUT_RESET.ordinal()) ? true : false;
        // Example: the user leaves with Home and onStop sets the flag. On return, with no lock
        // pending and a password set, the lock opens once and the flag is cleared. When
        // LockActivity itself returns, onRestart runs before the result is delivered, so
        // lockPending is still true and no second lock opens.
        if (!lockPending && LockConstants.shouldLockOnRestart && LockSettings.getInstance().isPasswordSet()) {
            Log.e("lockBase", " LockBaseActivity  谈锁页面 ");
            LockConstants.shouldLockOnRestart = false;
            lockPending = true;
            Intent intent = new Intent();
            if (fromOutReset) {
                intent.putExtra("TYPE_FROM", fromType);
            }
            intent.setClass(this, LockActivity.class);
            intent.putExtra(LockConstants.EXTRA_ACTIVITY_NAME, getLocalClassName());
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("lockBase", " LockBaseActivity  onActivityResult ");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            lockPending = false;
        }
        // Result 9000 from the lock request closes this screen and asks LockerService for the
        // top-view action.
        if (resultCode == 9000 && requestCode == 1000) {
            finish();
            LockerService.launch(this, "mobi.caldador.battery.locker.SHOW_LAST_LOCKED_TOPVIEW_ACTION", null);
        } else if (requestCode == 1000 && resultCode != 9000) {
            // Any other result clears the flag that onStop set while LockActivity covered this
            // screen, so the return does not lock again.
            LockConstants.shouldLockOnRestart = false;
        } else if (requestCode == 9000) {
            LockerService.launch(getApplication(), "mobi.caldador.battery.locker.SHOW_LAST_LOCKED_TOPVIEW_ACTION", null);
            finish();
        } else if (resultCode == 1001) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        Log.e("lockBase", " LockBaseActivity  onStop ");
        super.onStop();
        // Set on every stop, including when this screen's own LockActivity covers it.
        LockConstants.shouldLockOnRestart = true;
    }
}
