/*
 * Switches on the fingerprint setting held by LockManager, skipping it when the manager or its
 * settings object is null. The activity then finishes inside onCreate, so the screen never stays
 * open.
 */
package com.dorbevia.applock.activity;

import android.app.Activity;
import android.os.Bundle;

import common.FingerprintSettings;
import common.LockManager;
import common.ResourceIds;

public class FingerprintActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_activity_finger);
        LockManager lockManager = LockManager.getInstance();
        if (lockManager != null) {
            FingerprintSettings fingerprintSettings = lockManager.getFingerprintSettings();
            if (fingerprintSettings != null) {
                fingerprintSettings.setFingerprintEnabled(true);
            }
        }
        finish();
    }
}
