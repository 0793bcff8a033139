/*
 * Shown to ask for the permissions the lock needs. The PACKAGENAME extra picks an icon and label,
 * the views show them with a styled description, and each onResume checks camera and usage access
 * again to switch between the to-open and opened panels. The settings button asks for usage
 * access, or for the camera while LockSettings still allows asking. The permission result can turn
 * that setting off, so later taps take the usage route. Clicks and results are reported to
 * PermissionStats and ActionReporter.
 */
package com.dorbevia.applock.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import common.ActionReporter;
import common.ActivityRouter;
import common.DensityUtils;
import common.LockSettings;
import common.PermissionStats;
import common.PermissionUtils;
import common.ResourceIds;

public class PermissionRemindActivity extends Activity {

    private TextView appDescText;
    private LinearLayout permissionToOpenLayout;
    private LinearLayout permissionOpenedLayout;
    private RelativeLayout cancelLayout;
    private ImageView appIconView;
    private ImageView appIconImage;
    private Button settingsButton;
    private Button openedButton;
    private TextView appNameText;
    /**
     * One of the four fixed keys checked in loadLockInfo, or a package name; null when the extra
     * is missing.
     */
    private String lockType;
    private TextView cameraPermissionText;
    private TextView storagePermissionText;
    private String extraKeyName = "PACKAGENAME";
    /**
     * Filled by loadLockInfo before the views are bound; stays null when the package lookup
     * throws.
     */
    private Drawable lockIcon = null;
    private String lockLabel = null;

    /**
     * Created in onCreate and emptied in onDestroy so a delayed settings jump can't run after the
     * screen is gone.
     */
    private Handler handler = null;
    /**
     * Request code of the camera request; onRequestPermissionsResult acts only on results with
     * this code.
     */
    private final int cameraRequestCode = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.LayoutIds.view_after_unlock_app);
        lockType = getIntent().getStringExtra(extraKeyName);
        handler = new Handler();
        // Must run before bindViews, whose showAppInfo reads lockIcon and lockLabel.
        loadLockInfo();
        bindViews();
        // Reported once per creation; onResume refreshes state but doesn't report again.
        PermissionStats.reportShown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPermissionState();
    }

    //loadInfo from pkg name or system modules
    public void loadLockInfo() {
        // The four system keys map to bundled icons and labels, and any other value, null
        // included, is looked up as a package. Example: "CLEAN" gives the clean icon and label,
        // while a package name gives that app's own icon and label.
        if ("WIFI".equals(lockType)) {
            lockIcon = getResources().getDrawable(ResourceIds.DrawableIds.locker_wifi);
            lockLabel = getResources().getString(ResourceIds.StringIds.wifi);
        } else if ("BLUE_TEETH".equals(lockType)) {
            lockIcon = getResources().getDrawable(ResourceIds.DrawableIds.locker_blueteeth);
            lockLabel = getResources().getString(ResourceIds.StringIds.blueteeth);
        } else if ("RECENT_APPS".equals(lockType)) {
            lockIcon = getResources().getDrawable(ResourceIds.DrawableIds.locker_menu);
            lockLabel = getResources().getString(ResourceIds.StringIds.recent);
        } else if ("CLEAN".equals(lockType)) {
            lockIcon = getResources().getDrawable(ResourceIds.DrawableIds.clean_lock);
            lockLabel = getResources().getString(ResourceIds.StringIds.clean);
        } else {
            //lock  application
            try {
                lockIcon = DensityUtils.getAppIcon(lockType);
                lockLabel = DensityUtils.getAppLabel(lockType);
            } catch (Exception e) {
                // On failure the icon and label stay null. setDescriptionText then shows no name,
                // and the icon view gets a null drawable.
                e.printStackTrace();
            }
        }
    }

    private void bindViews() {
        permissionToOpenLayout = (LinearLayout) findViewById(ResourceIds.ViewIds.ll_permission_to_open);
        permissionOpenedLayout = (LinearLayout) findViewById(ResourceIds.ViewIds.ll_permission_opened);
        cancelLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.iv_cancel);
        appIconView = (ImageView) findViewById(ResourceIds.ViewIds.iv_main_app_icon);
        appNameText = (TextView) findViewById(ResourceIds.ViewIds.iv_main_app_name);
        appIconImage = (ImageView) findViewById(ResourceIds.ViewIds.app_icon);
        appDescText = (TextView) findViewById(ResourceIds.ViewIds.tv_app_desc);
        cameraPermissionText = (TextView) findViewById(ResourceIds.ViewIds.tv_permission_camera);
        storagePermissionText = (TextView) findViewById(ResourceIds.ViewIds.tv_permission_storage);
        settingsButton = (Button) findViewById(ResourceIds.ViewIds.btn_settings);
        openedButton = (Button) findViewById(ResourceIds.ViewIds.btn_opened);
        // Listeners and app info need every field found above, so they run after all the lookups.
        bindClickListeners();
        showAppInfo();
    }

    private void bindClickListeners() {
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports "0". The settings button and back report "1", and the opened
                // button reports nothing.
                PermissionStats.reportClick("0");
                finish();
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionStats.reportClick("1");
                requestPermission();
            }
        });

        openedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showAppInfo() {
        // The top icon and name come from static values on ActivityRouter, not from lockType.
        appIconView.setImageDrawable(getResources().getDrawable(ActivityRouter.lockIconRes));
        appNameText.setText(ActivityRouter.lockLabel);
        appIconImage.setImageDrawable(lockIcon);
        setDescriptionText();
    }

    private void refreshPermissionState() {
        // Runs on each resume, so coming back from the settings screen updates the panels.
        boolean isCameraGranted = PermissionUtils.hasCameraPermission(this);
        PermissionUtils.isUsageAccessGranted(this);

        // The camera line shows only while the camera permission is missing.
        cameraPermissionText.setVisibility(isCameraGranted ? View.GONE : View.VISIBLE);

        // The two panels are opposites: one is visible exactly when the other is gone.
        permissionToOpenLayout.setVisibility(PermissionUtils.isUsageAccessGranted(this) ? View.GONE : View.VISIBLE);
        permissionOpenedLayout.setVisibility(!PermissionUtils.isUsageAccessGranted(this) ? View.GONE : View.VISIBLE);
    }

    private void setDescriptionText() {
        String language = getLocaleLanguage(this);
        // English gets the normal title size, and every other language gets the other size.
        if ("en".equals(language)) {
            appDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(ResourceIds.DimenIds.permission_title_txt_normal));
        } else {
            appDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(ResourceIds.DimenIds.permission_title_txt_other));
        }

        String tip = getResources().getString(ResourceIds.StringIds.locker_permission_app_desc) + " ";

        String appName = "";
        if (!TextUtils.isEmpty(lockLabel)) {
            appName = lockLabel;
        }
        // The span covers exactly the name after the tip. Example: a tip of "Lock " (5) and the
        // name "Mail" (4) give the span 5 to 9. With no label the name is "" and the span is
        // empty.
        int tipLength = tip.length();
        int nameLength = appName.length();

        SpannableStringBuilder ssb = new SpannableStringBuilder(tip + appName);
        if ("en".equals(language)) {
            ssb.setSpan(new TextAppearanceSpan(this, ResourceIds.StyleIds.permission_activity_title_txt),
                    tipLength, tipLength + nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb.setSpan(new TextAppearanceSpan(this, ResourceIds.StyleIds.permission_activity_title_txt_other),
                    tipLength, tipLength + nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        appDescText.setText(ssb);
    }


    //获取当前系统语言
    public static String getLocaleLanguage(Context context) {
        // Returns only the language code of the configured locale, so English in any region yields
        // "en".
        Resources resources = context.getResources();
        Locale locale = resources.getConfiguration().locale;
        String language = locale.getLanguage();
        return language;
    }

    private void requestPermission() {
        // already allowed
        if (PermissionUtils.isUsageAccessGranted(this)) return;

        // Once camera requests are turned off, the user is sent to usage access and, 500 ms later,
        // to this app's settings page unless the screen is finishing by then. With usage access
        // already granted, the return above stops before either branch, so the camera is not
        // requested either.
        if (!LockSettings.getInstance().canRequestCameraPermission()) {

            PermissionUtils.requestUsageAccess(this);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        PermissionStats.reportDelayedClick("1");
                        PermissionUtils.openAppSettings(PermissionRemindActivity.this);
                    }
                }
            }, 500);
        } else {
            // Shows the system camera dialog; the answer comes back in onRequestPermissionsResult
            // with cameraRequestCode.
            ActionReporter.report("AppLockReqCameraDlgShow");
            PermissionUtils.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending settings jump if the screen closes within the 500 ms.
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == cameraRequestCode) {
            // The arrays can be empty when the request is interrupted. Then nothing is logged, but
            // the permission guide is still cleared.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // Denied with no rationale to show usually means the system won't ask again,
                    // so camera requests are turned off and the next tap takes the settings route.
                    if (!PermissionUtils.shouldShowRationale(this, permissions[i])) {
                        LockSettings.getInstance().setCanRequestCameraPermission(false);
                    }
                    logPermissionResult(false, permissions[i]);
                } else {
                    logPermissionResult(true, permissions[i]);
                }
            }
            PermissionUtils.clearPermissionGuide(this);
        }
    }

    private void logPermissionResult(boolean granted, String permission) {
        // Only the camera permission is reported; other names are ignored.
        if (Manifest.permission.CAMERA.equals(permission)) {
            ActionReporter.report(granted ? "AppLockReqCameraSucCli" : "AppLockReqCameraFailCli");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event counts, so a held key doesn't finish or report twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            PermissionStats.reportClick("1");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
