/*
 * Static helpers that query a system service, the package manager or shared prefs on every call,
 * keeping no state. Methods wrapped in try return an empty string, zero or null when the call
 * throws. The unwrapped ones, such as the operator name, installer and device id, return whatever
 * the platform gives.
 */
package com.gl.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerLib;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Device and app facts for the uploads. A value the app may not read (no permission, no service)
 * comes back empty.
 */
public class DeviceUtils {

    /**
     * Looks at the active network only, and counts it only when it is connected. No active network
     * gives null, which gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceId(Context context) {
        // Reads Settings.Secure.ANDROID_ID afresh on each call. Nothing is cached.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImsi(Context context) {
        try {
            // Any exception, including one for a missing phone-state permission, becomes an empty
            // string. The platform may also return null here on its own.
            return telephony(context).getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            return telephony(context).getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNetworkOperator(Context context) {
        // Not wrapped in try, unlike getImsi, so whatever the platform throws reaches the caller.
        return telephony(context).getNetworkOperatorName();
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getTypeName gives names such as WIFI or MOBILE. The result is empty when no network is
        // active.
        return info != null ? info.getTypeName() : "";
    }

    public static String getMac(Context context) {
        try {
            // WifiManager is taken from the application context, so the service is not tied to an
            // activity's lifetime.
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Zero when the app's own package info can't be read.
        return info != null ? info.versionCode : 0;
    }

    /** The build number is the app's version code. */
    public static int getBuildNumber(Context context) {
        return getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static long getFirstInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        // The time is in epoch milliseconds, as given by the package manager, and is zero when the
        // package info is missing.
        return info != null ? info.firstInstallTime : 0;
    }

    public static long getLastUpdateTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.lastUpdateTime : 0;
    }

    public static String getInstaller(Context context) {
        // Can be null, for example when the app was side-loaded rather than installed by a store.
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags of 0 ask for the least data. Only whether the lookup throws matters here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isRooted() {
        // Checks only these two fixed paths, so an su binary anywhere else reads as not rooted.
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    /** Today as yyyyMMdd. */
    public static String getCurrentDate() {
        // Locale.US keeps the digits Western whatever the device language. The date follows the
        // device's time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String getDpi(Context context) {
        // densityDpi is the density bucket returned as text, for example 480 on an xxhdpi screen.
        return Integer.toString(context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * Fills the caller's Point with the default display's width and height in pixels, without
     * system decorations, and returns nothing.
     */
    public static void getScreenSize(Context context, Point p) {
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(p);
    }

    public static String getLocaleName(Context context) {
        // Locale.toString gives forms such as en_US.
        return context.getResources().getConfiguration().locale.toString();
    }

    /** The place of the last known network location, or null. */
    public static Address getAddress(Context context) {
        try {
            // Uses only the network provider's last cached fix and requests no new one. A device
            // that never had a fix gets null, and a missing permission throws into the catch,
            // which also gives null.
            Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                return null;
            }
            // Asks for one result. Geocoder blocks while it looks the place up and may need the
            // network, and an IOException it throws becomes null through the catch.
            List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return list != null && !list.isEmpty() ? list.get(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The attribution tracker's (AppsFlyer) id of this install. */
    public static String getAtrackId(Context context) {
        // Delegates to the AppsFlyer library, so the id comes from that library's own state.
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    /** Install referrer, kept by the app in prefs "analytics". */
    public static String getReferrer(Context context) {
        // Empty string until the app has stored a referrer.
        return analyticsPrefs(context).getString("referrer", "");
    }

    /** Advertising id, kept by the app in prefs "analytics". */
    public static String getAdId(Context context) {
        return analyticsPrefs(context).getString("google_ad_id", "");
    }

    private static SharedPreferences analyticsPrefs(Context context) {
        // Both prefs-backed getters read this one file, so they return whatever the app wrote
        // under those keys.
        return context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
