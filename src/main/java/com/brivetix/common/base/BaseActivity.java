/*
 * Gives the cleaner screens a log tag and one flow for runtime permissions. checkPermissions keeps
 * the callback in a field and asks only for the permissions not yet held.
 * onRequestPermissionsResult takes the callback back and reports either a grant or the first
 * denial. Only one request can be pending, since a second call replaces the stored callback.
 * showPermissionDialog is separate and sends the user to this app's details page in system
 * settings.
 */
package com.brivetix.common.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import lib.PermissionCallback;

/** Base of the cleaner screens: a log tag and runtime permission requests. */
public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1001;

    /**
     * getClass() gives the runtime class, so an instance of a subclass gets that subclass's simple
     * name.
     */
    protected String tag = getClass().getSimpleName();
    private PermissionCallback permissionCallback;

    /** Calls back onGranted at once when all are held, else asks for the missing ones. */
    public void checkPermissions(PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, or no permissions passed at all, the callback runs synchronously
        // and no request is made.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallback;
        // Results of other request codes are left to the super call, and an empty result array
        // leaves the callback stored.
        if (requestCode != REQUEST_PERMISSIONS || callback == null || grantResults.length == 0) {
            return;
        }
        // Cleared before calling back, so each request answers at most once.
        permissionCallback = null;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Read after the denial: when no rationale should be shown, the denial is treated
                // as permanent and that flag is passed on. Only the first denied permission is
                // reported before returning, so onGranted runs only when every permission was
                // granted.
                boolean forever = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                callback.onDenied(permissions[i], forever, true);
                return;
            }
        }
        callback.onGranted();
    }

    /** Explains a denied permission and offers the app's system settings. */
    public void showPermissionDialog(int title, int message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI names this app so the details page opens on it; cancel
                        // just dismisses the dialog.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
