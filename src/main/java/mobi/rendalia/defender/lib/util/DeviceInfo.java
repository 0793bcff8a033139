/*
 * Each getInstance builds a new wrapper around the application context; its getters read the
 * Android id, IMEI, package name and version code on every call, with nothing cached.
 */
package mobi.rendalia.defender.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Ids of this device and app sent with config requests. The IMEI is null when the phone
 * permission is missing or the system refuses it.
 */
public class DeviceInfo {
    private final Context context;

    private DeviceInfo(Context context) {
        // The application context keeps the wrapper from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static DeviceInfo getInstance(Context context) {
        return new DeviceInfo(context);
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        try {
            // Any exception, including the SecurityException thrown without the phone permission,
            // becomes null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public int getVersionCode() {
        try {
            // Returns 0 if the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
