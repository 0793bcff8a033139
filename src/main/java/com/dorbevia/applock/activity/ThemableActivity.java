/*
 * Keeps the launchSource string extra of the starting intent in a field for subclasses; it is read
 * once in onCreate and is null when the intent has no such extra.
 */
package com.dorbevia.applock.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base of the lock screens that report where they were opened from (extra "launchSource").
 */
public class ThemableActivity extends BaseActivity {

    protected String launchSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchSource = getIntent().getStringExtra("launchSource");
    }
}
