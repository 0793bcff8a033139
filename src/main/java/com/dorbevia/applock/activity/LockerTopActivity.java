/*
 * Shows the locker view held by LockManager in a full-screen activity with no title bar. onCreate
 * sets up the window, registers the activity in ActivityStack and attaches the view, and
 * onNewIntent attaches it again. The static hideLockerTop finishes the LockerTopActivity entries
 * through that stack. Back closes the screen, destroying the locker view first when one is
 * attached.
 */
package com.dorbevia.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import common.ActivityRouter;
import common.ActivityStack;
import common.DebugLog;
import common.DensityUtils;
import common.FingerprintSettings;
import common.LockManager;
import common.ResourceIds;
import common.WindowHelper;

public class LockerTopActivity extends Activity {

    static String TAG = "showLockerTopActivity";
    /**
     * One shared params object that makes the locker view fill its parent.
     */
    public static final ViewGroup.LayoutParams FULL_SCREEN_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Last view taken from LockManager; null when none was held at attach time.
     */
    FingerprintSettings lockerView = null;

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log(TAG + " onResume LockerTopActivity");
    }


    public static void hideLockerTop() {
        DebugLog.log(TAG + " hideLockerTopActivity");
        ActivityStack.getInstance().finishActivities(LockerTopActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (lockerView != null) {
                    DensityUtils.getAppIcon(ActivityRouter.getInstance().getLockedPackage());
                    lockerView.destroy();
                    LockerTopActivity.hideLockerTop();
                } else {
                    DensityUtils.getAppIcon(ActivityRouter.getInstance().getLockedPackage());
                    LockerTopActivity.hideLockerTop();
                }
                // Back is always consumed, so hideLockerTop closes the screen instead of the
                // default handling.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowHelper.setupLockerWindow(this);
        setContentView(ResourceIds.LayoutIds.activity_locker_top);
        // Paired with remove in onDestroy, so this instance is in ActivityStack only between
        // create and destroy.
        ActivityStack.getInstance().push(this);
        attachLockerView(getIntent());
        DebugLog.log(TAG + " onCreate LockerTopActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.log(TAG + " onCreate onNewIntent");
        attachLockerView(intent);
    }

    protected void attachLockerView(Intent intent) {
        lockerView = LockManager.getInstance().getLockerView();
        if (lockerView == null) return;
        // A view can have only one parent, so it is taken off its old parent before being added
        // here. On a new intent that parent may be this same root. removeAllViews also clears any
        // other children of that parent.
        ViewGroup lockerParent = (ViewGroup) lockerView.getParent();
        if (lockerParent != null) {
            lockerParent.removeAllViews();
        }
        ViewGroup rootView = (ViewGroup) findViewById(ResourceIds.ViewIds.layout_root);
        if (rootView == null) {
            finish();
        }
        rootView.addView(lockerView, FULL_SCREEN_PARAMS);
    }
}
