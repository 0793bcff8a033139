/*
 * Entry screen with no layout of its own. It runs one-time first-launch setup, starts the
 * background task service, asks the ad loader to preload a set of ad slots, then opens the guide
 * or main screen and finishes itself. Which screen opens depends on whether the user agreement
 * flag is stored as true.
 */
package mobi.caldador.battery.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorbevia.applock.service.LockerService;

import common.LockSettings;

import mobi.caldador.battery.R;
import mobi.caldador.battery.manager.AdLoader;
import mobi.caldador.battery.manager.ShortcutInstaller;
import mobi.caldador.battery.service.TaskIntentService;
import mobi.caldador.battery.util.PrefsUtil;

/**
 * The entry screen of the app, which preloads advertisements, runs the
 * first-launch setup, starts the task service and opens the next screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup and the service start come first; openNextScreen goes last because it finishes
        // this activity.
        initServices();

        preloadAds();

        openNextScreen();
    }

    private void preloadAds() {
        // Each call preloads one slot at the given width and height; "61008" matches the banner
        // SmartSaveActivity loads at 320 by 100.
        AdLoader.preload("61008", 320, 100);
        AdLoader.preload("61002", 320, 100);
        AdLoader.preload("61001", 320, 300);
        AdLoader.preload("61003", 320, 300);
        AdLoader.preload("61006", 320, 300);
        AdLoader.preload("61007", 320, 100);
        AdLoader.preload("61413", 320, 300);
        AdLoader.preload("61211", 320, 100);
        AdLoader.preload("61312", 320, 100);
        // The locker service is asked to preload its own ad only when app lock is enabled.
        if (LockSettings.getInstance().isLockEnabled()) LockerService.launch(this, "mobi.caldador.battery.locker.PRELOAD_AD_ACTION", null);
    }

    private void initServices() {
        // Run the first-launch setup once
        checkFirstLaunch();
        // Start the background task service
        TaskIntentService.startTask(getApplicationContext());
    }

    private void checkFirstLaunch() {
        if (PrefsUtil.getBoolean(this, "first_launch", true)) {
            // The flag is cleared before the shortcut is installed, so installation is tried at
            // most once even if it fails.
            PrefsUtil.putBoolean(this, "first_launch", false);
            ShortcutInstaller shortcutInstaller = new ShortcutInstaller(this);
            shortcutInstaller.install(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void openNextScreen() {
        // Until the agreement flag is true the guide opens; a missing flag counts as false.
        if (!PrefsUtil.getBoolean(this, "access_user_agreement", false)) {
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
        overridePendingTransition(R.anim.r, R.anim.q);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
