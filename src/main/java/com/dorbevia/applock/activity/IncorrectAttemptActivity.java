/*
 * Lets the user choose how many wrong attempts are allowed from four radio buttons, the fourth
 * meaning five. The stored count is read and its button checked before the change listener is
 * attached. Each later choice is saved to LockSettings at once. Back, on screen or hardware,
 * finishes with result 9999.
 */
package com.dorbevia.applock.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import common.LockSettings;
import common.ResourceIds;

public class IncorrectAttemptActivity extends LockBaseActivity {

    private RelativeLayout backLayout = null;
    private RadioGroup     attemptGroup = null;
    private RadioButton    oneButton   = null;
    private RadioButton    twoButton   = null;
    private RadioButton    threeButton = null;
    private RadioButton    fourButton  = null;

    /**
     * Only a default; restoreSelection overwrites it from LockSettings before any use.
     */
    private int attemptCount = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activity_attempt);
        initViews();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.attempt_back);
        attemptGroup = (RadioGroup) findViewById(ResourceIds.ViewIds.attempt_group);
        oneButton   = (RadioButton) findViewById(ResourceIds.ViewIds.attempt_one);
        twoButton   = (RadioButton) findViewById(ResourceIds.ViewIds.attempt_two);
        threeButton = (RadioButton) findViewById(ResourceIds.ViewIds.attempt_three);
        fourButton  = (RadioButton) findViewById(ResourceIds.ViewIds.attempt_four);
        
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        // Must run before the listener is attached; otherwise checking the restored button would
        // fire onCheckedChanged and write the count back to LockSettings.
        restoreSelection();
        attemptGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == oneButton.getId()) {
                    attemptCount = 1;
                    oneButton.setChecked(true);
                } else if (checkedId == twoButton.getId()) {
                    attemptCount = 2;
                    twoButton.setChecked(true);
                } else if (checkedId == threeButton.getId()) {
                    attemptCount = 3;
                    threeButton.setChecked(true);
                } else if (checkedId == fourButton.getId()) {
                    // The fourth button stands for 5 attempts, not 4.
                    attemptCount = 5;
                    fourButton.setChecked(true);
                }
                LockSettings.getInstance().setAttemptCount(attemptCount);
            }
        });
    }

    private void restoreSelection() {
        attemptCount = LockSettings.getInstance().getAttemptCount();
        if (attemptCount == 1) {
            oneButton.setChecked(true);
        } else if (attemptCount == 2) {
            twoButton.setChecked(true);
        } else if (attemptCount == 3) {
            threeButton.setChecked(true);
        } else {
            fourButton.setChecked(true);
        }
    }

    private void finishWithResult() {
        // 9999 is the only result this screen sets, whether or not the count changed.
        setResult(9999);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed by the return below, but only back finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }

        return true; // 消耗物理返回键
    }
}
