/*
 * Checks the camera and usage-access permissions and opens the system screens that grant them. It
 * also keeps one guide toast at a time, cancelling the old one before showing a new one.
 */
package common;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Camera and usage-access checks and the system screens that grant them.
 */
public class PermissionUtils {
    /**
     * A single static toast, made from the application context; clearPermissionGuide cancels and
     * drops it.
     */
    private static Toast guide;

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isUsageAccessGranted(Context context) {
        // Below API 21 there is no usage-access op to check, so access counts as granted.
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; MODE_IGNORED or MODE_DEFAULT gives false.
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public static void requestUsageAccess(Activity activity) {
        // The waiting flag is set before the settings screen opens, so it is already set when the
        // user returns.
        UsageState.setWaiting(true);
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    public static void openAppSettings(Activity activity) {
        // A package URI for this app opens its own details screen.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        // This is false both before the first request and after the user chose not to be asked
        // again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void showPermissionGuide(Activity activity) {
        // Cancels a guide still on screen so two toasts never queue up.
        clearPermissionGuide(activity);
        guide = Toast.makeText(activity.getApplicationContext(), ResourceIds.StringIds.permission_guide, Toast.LENGTH_LONG);
        guide.show();
    }

    public static void clearPermissionGuide(Activity activity) {
        // The activity argument is not used; the static toast is cleared either way.
        if (guide != null) {
            guide.cancel();
            guide = null;
        }
    }
}
