package mobi.melvono.permissionsdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import sdk.ArrayUtils;
import sdk.DefaultPermissionChecker;
import sdk.OverlayPermissionUtils;
import sdk.PermissionCallback;
import sdk.PermissionChecker;
import sdk.PermissionList;
import sdk.PermissionListFactory;
import sdk.PermissionManager;
import sdk.PermissionState;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionActivity extends Activity {

    PermissionList permissionRequest;
    private static PermissionCallback callback;

    public static void requestPermission(final @NonNull Context context, @NonNull String[] permissionsList,
                         @NonNull PermissionCallback callback) {
        PermissionActivity.callback = callback;
        Intent starter = new Intent(context, PermissionActivity.class);
        starter.putExtra("input_permissions", permissionsList);
        starter.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);

        Log.i("PermissionActivity", "requestPermission: PermissionActivity");

        context.startActivity(starter);
    }

    private static void setupTransparentWindow(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("PermissionActivity", "onCreate: PermissionActivity");

        setupTransparentWindow(this);

        Intent intent = getIntent();

        handleIntent(intent);
    }

    private void handleIntent(@Nullable Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        // 操作类型
        int operation = intent.getIntExtra("input_operation", 0);

        // 传递进来的权限
        String[] permissionsStrArr = intent.getStringArrayExtra("input_permissions");

        if (ArrayUtils.isEmpty(permissionsStrArr)) {
            finish();
            return;
        }

        switch (operation) {
            case 1:
                // 跳转设置页面
                Log.i("PermissionActivity", "....................................................................");
                Intent localIntent3 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent3.setData(Uri.fromParts("package", getPackageName(), null));
                permissionRequest = PermissionListFactory.create(permissionsStrArr);
                startActivityForResult(localIntent3, 0x000200);

                PermissionManager.showTips(getApplicationContext(), PermissionManager.PermissionTipsEntity.create(permissionsStrArr));
                break;
            case 2:
                // 跳转设置页面
                Intent localIntent2 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));

                if (!startActivitySafely(this, localIntent2, 0x000300)) {
                    reportOverlayPermission();
                    finish();
                } else {
                    PermissionManager.showTips(getApplicationContext(), PermissionManager.PermissionTipsEntity.create(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}));

                }

                break;
            case 3:

                if (startActivitySafely(this,
                        new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())),
                        0x000400)) {
                        /* Already forwarding the result using startActivityForResult */
                } else {
                    if (callback != null) {
                        callback.onResult(new PermissionState[]{new PermissionState(Manifest.permission.WRITE_SETTINGS,
                                Settings.System.canWrite(this) ? 0 : 1)});
                    }
                    finish();
                }

                break;
            case 4:
                if (startActivitySafely(this,
                        new Intent("android.settings.USAGE_ACCESS_SETTINGS"),
                        0x000500)) {

                    int usageStatsPermissionsOptions = intent.getIntExtra("input_permissions_options_str", 0);
                    PermissionManager.showTips(getApplicationContext(), PermissionManager.PermissionTipsEntity.create(new String[]{Manifest.permission.PACKAGE_USAGE_STATS}, usageStatsPermissionsOptions));

                } else {
                    reportUsageStatsPermission();
                    finish();
                }

                break;
            default:
                if (ArrayUtils.isEmpty(permissionsStrArr) || callback == null) {
                    finish();
                    return;
                }
                requestRuntimePermissions(permissionsStrArr);
        }
    }

    private void requestRuntimePermissions(@NonNull String[] permissionsStr) {
        permissionRequest = PermissionListFactory.create(permissionsStr);
        String[] requestPermissions = permissionRequest.getPermissions();
        if (!ArrayUtils.isEmpty(requestPermissions)) {
            for (String permission : requestPermissions) {
                Log.i("PermissionActivity", "fillShouldShowRequestPermissionRationale............." + permission);
            }
            ActivityCompat.requestPermissions(this, requestPermissions, 0x000100);
        }
    }

    private boolean startActivitySafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void reportPermissionResults() {
        if (callback == null || permissionRequest == null) {
            return;
        }

        String[] requestPermissions = permissionRequest.getPermissions();
        if (ArrayUtils.isEmpty(requestPermissions)) {
            return;
        }

        List<PermissionState> list = new ArrayList<>();

        PermissionChecker permissionChecker = new DefaultPermissionChecker();
        for (String permission : requestPermissions) {
            // State 0: granted, 1: denied
            if (permissionChecker.hasPermission(this, permission)) {
                list.add(new PermissionState(permission, 0));
            } else {
                list.add(new PermissionState(permission, 1));
            }
        }
        callback.onResult(list.toArray(new PermissionState[0]));
    }

    private void reportOverlayPermission() {
        if (callback == null) {
            return;
        }

        PermissionState permissionState;

        if (OverlayPermissionUtils.canDrawOverlays(getApplicationContext())) {
            permissionState = new PermissionState(Manifest.permission.SYSTEM_ALERT_WINDOW, 0);
        } else {
            permissionState = new PermissionState(Manifest.permission.SYSTEM_ALERT_WINDOW, 1);
        }

        callback.onResult(new PermissionState[]{permissionState});
    }

    public static void requestDrawOverlays(Context context, String[] permissionsList, PermissionCallback callback) {
        PermissionActivity.callback = callback;
        Intent starter = new Intent(context, PermissionActivity.class);

        starter.putExtra("input_operation", 2);

        starter.putExtra("input_permissions", permissionsList);

        starter.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);

        Log.i(PermissionActivity.class.getSimpleName(), "requestDrawOverlays: PermissionActivity");

        context.startActivity(starter);
    }

    public static Intent createIntent(final @NonNull Context context, @NonNull String[] permissionsList,
                                      @NonNull PermissionCallback callback) {
        PermissionActivity.callback = callback;
        Intent starter = new Intent(context, PermissionActivity.class);
        starter.putExtra("input_permissions", permissionsList);
        starter.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return starter;
    }

    public static void requestPackageUsageStats(final @NonNull Context context, @NonNull String[] permissionsList,
                                                @NonNull PermissionCallback callback, int permissionsExtra) {

        Intent starter = createIntent(context, permissionsList, callback);

        starter.putExtra("input_operation", 4);

        starter.putExtra("input_permissions_options_str", permissionsExtra);

        Log.i("PermissionActivity", "requestPackageUsageStats: PermissionActivity");

        context.startActivity(starter);
    }

    @Override
    public void finish() {
        Log.i("PermissionActivity", "finish: PermissionActivity");
        callback = null;

        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("PermissionActivity", "onActivityResult............." + requestCode + " xx " + resultCode + " " + data);

        if (requestCode == 0x000300) { // 系统窗口
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportOverlayPermission();
                    finish();
                }
            }, 500);
            return;
        } else if (requestCode == 0x000400) { // 系统设置
            if (callback != null) {
                callback.onResult(new PermissionState[]{new PermissionState(Manifest.permission.WRITE_SETTINGS,
                        Settings.System.canWrite(this) ? 0 : 1)});
            }
        } else if (requestCode == 0x000200) { // 动态权限
            reportPermissionResults();
        } else if (requestCode == 0x000500) { // usage
            reportUsageStatsPermission();
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("PermissionActivity", "onStart: PermissionActivity");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("PermissionActivity", "onRestart: PermissionActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("PermissionActivity", "onResume: PermissionActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("PermissionActivity", "onPause: PermissionActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("PermissionActivity", "onStop: PermissionActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("PermissionActivity", "onDestroy: PermissionActivity");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("PermissionActivity", "onRequestPermissionsResult............." + requestCode + " ");


        for (String permission : permissions) {
            Log.i("PermissionActivity", "onRequestPermissionsResult............." + requestCode + " " + permission);
        }

        if (requestCode == 0x000100 && callback != null) {
            PermissionState[] permissionStates = new PermissionState[permissions.length];

            // State 0: granted, 1: denied, 2: denied without asking again
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionStates[i] = new PermissionState(permissions[i], 0);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        permissionStates[i] = new PermissionState(permissions[i], 1);
                    } else {
                        permissionStates[i] = new PermissionState(permissions[i], 2);
                    }
                }
            }
            callback.onResult(permissionStates);
        }
        finish();
    }

    private boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

            appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            return true;
        }
    }

    private void reportUsageStatsPermission() {
        if (callback == null) {
            return;
        }

        PermissionState permissionState;

        if (hasUsageStatsPermission(getApplicationContext())) {
            permissionState = new PermissionState(Manifest.permission.PACKAGE_USAGE_STATS, 0);
        } else {
            permissionState = new PermissionState(Manifest.permission.PACKAGE_USAGE_STATS, 1);
        }

        callback.onResult(new PermissionState[]{permissionState});
    }
}
