/*
 * Common base activity that keeps each live activity registered in ActivityStack from creation to
 * destruction. It also reads the lock id from the starting intent and reports page start and end
 * to TCAgent and ActionReporter on resume and pause.
 */
package com.dorbevia.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.tendcloud.tenddata.TCAgent;

import common.ActionReporter;
import common.ActivityStack;
import common.LockConstants;

public class BaseActivity extends AppCompatActivity {

    /**
     * Stays -1 when the intent is null or carries no EXTRA_LOCK_ID; it is read only at creation.
     */
    public int lockId = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which subclasses call after
        // super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.getInstance().push(this);
        readLockIdFromIntent(getIntent());
        
    }

    private void readLockIdFromIntent(Intent intent) {
        if (intent == null) return;
        lockId = intent.getIntExtra(LockConstants.EXTRA_LOCK_ID, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getClass().getSimpleName());
        ActionReporter.reportPageEnd(getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, getClass().getSimpleName());
        ActionReporter.reportPageStart(getClass().getName());
    }
}
