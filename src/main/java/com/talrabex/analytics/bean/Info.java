/*
 * Builds a flat snapshot of app, device, network and install details as public fields, filled in
 * one pass by loadDefault(Context). That method combines Build constants, the default Locale,
 * PackageManager, TelephonyManager, DeviceInfoHelper results and values saved in the "analytics"
 * SharedPreferences file. Private helpers turn display density and radio type into short labels.
 * The static helpers isAppInstalled, getInstaller and isSuper can also be called on their own;
 * each catches its own exceptions and returns false or "" instead of throwing.
 */
package com.talrabex.analytics.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.talrabex.analytics.util.DeviceInfoHelper;

import java.io.File;
import java.util.Locale;

public final class Info {

    /**
     * Package names passed to isAppInstalled to set g_fb and g_gp to "1" or "0".
     */
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String GOOGLE_PLAY = "com.android.vending";

    public String g_dpi;
    public String g_app_pkg_name;// 应用包名
    public String g_app_inst_ts;
    public String g_app_ver_code;// 应用版本号
    public String g_app_ver_name;// 应用版本名
    public String g_dvc_id;// 设备ID
    public String g_atrack_id;
    public String g_dvc_brnd;// 设备品牌
    public String g_dvc_mdl;// 设备型号
    public String g_os_ver;// 操作系统版本
    public String g_l_name;
    public String g_channel;// 渠道
    public String g_lang;
    public int g_scrn_w;// 屏幕宽
    public int g_scrn_h;// 屏幕高
    public String g_net_t;// 网络类型
    public String g_ns_p;// 运营商名称
    public String g_imsi;
    public String g_imei;
    public String g_mac;
    /**
     * loadDefault does not set the country, province, city, latitude, longitude or registration
     * fields, so they stay null or 0.0 until assigned.
     */
    public String g_country_code;
    public String g_country;
    public String g_province;
    public String g_city;
    public double g_lati;// 纬度
    public double g_longi;// 经度
    public String g_reg_id;// 注册ID
    public String g_installer;//渠道包installer
    /**
     * loadDefault does not set this, so it is still null after that call unless assigned.
     */
    public Info.exten_test g_extra;//扩展信息
    public String g_installchannel;//缓存渠道
    public String g_gp;//是否安装google play
    public String g_fb;//是否有fackbook
    public String g_root;//是否root
    public String g_referrer; // 来源
    public String g_source;
    public String g_tid;
    public String g_adid;

    /**
     * Holds two numeric extras for g_extra; both start at 0.
     */
    public static class exten_test {
        public double g_receive;
        public int g_source;
    }

    /**
     * Fills every field from the given Context. Values read from the "analytics" preferences fall
     * back to "" when the key is missing, except g_source, which falls back to "0", and g_channel,
     * which falls back to the manifest meta-data channel when one is set.
     */
    public void loadDefault(Context context) {
        g_app_pkg_name = context.getPackageName();
        g_app_ver_code = DeviceInfoHelper.getVersionCode(context);
        g_app_ver_name = DeviceInfoHelper.getVersionName(context);
        // The install time is stored as its decimal string form.
        g_app_inst_ts = String.valueOf(DeviceInfoHelper.getInstallTime(context));
        g_dvc_id = DeviceInfoHelper.getDeviceId(context);
        g_atrack_id = DeviceInfoHelper.getAtrackId(context);
        g_dvc_brnd = Build.BRAND;
        g_dvc_mdl = Build.MODEL;
        // For example, SDK level 30 gives "android30".
        g_os_ver = "android" + Build.VERSION.SDK_INT;
        g_lang = Locale.getDefault().getLanguage();
        SharedPreferences preferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        // This is "" if no referrer has been saved yet.
        g_referrer = preferences.getString("referrer", "");
        PackageManager manager = context.getPackageManager();
        try {
            // If the manifest has no meta-data, metaData is null and getString throws
            // NullPointerException. The generic catch absorbs it and leaves g_channel unchanged.
            ApplicationInfo appInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            g_channel = appInfo.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }
        g_dpi = getDpi(context);
        Point point = new Point();
        DeviceInfoHelper.getScreenSize(context, point);
        g_scrn_w = point.x;
        g_scrn_h = point.y;
        g_net_t = getNetworkType(context);
        g_ns_p = getOperator(context);
        g_imsi = DeviceInfoHelper.getImsi(context);
        g_imei = DeviceInfoHelper.getImei(context);
        g_mac = DeviceInfoHelper.getMacAddress(context);
        g_l_name = DeviceInfoHelper.getLocalName(context);
        g_installer = getInstaller(context);
        // A saved "channel" preference takes priority over the manifest value, and "" is used when
        // neither exists. This line must run after the meta-data read above.
        g_channel = preferences.getString("channel", g_channel == null ? "" : g_channel);
        g_installchannel = preferences.getString("install_channel", "");
        g_fb = isAppInstalled(manager, FACEBOOK) ? "1" : "0";
        g_gp = isAppInstalled(manager, GOOGLE_PLAY) ? "1" : "0";
        g_root = isSuper() ? "1" : "0";
        // Unlike the other preference reads, this one falls back to "0" rather than "".
        g_source = preferences.getString("source", "0");
        g_tid = preferences.getString("traffic_id", "");
        g_adid = preferences.getString("google_ad_id", "");
    }

    private static String getDpi(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Density is compared exactly against each bucket ratio. For example, DENSITY_HIGH 240/160
        // = 1.5 gives "hdpi" and 480/160 = 3.0 gives "xxhdpi". A density such as 2.625 matches
        // none of them and yields "density:2.625".
        return density == DisplayMetrics.DENSITY_LOW * 1.0f / DisplayMetrics.DENSITY_DEFAULT ? "ldpi" :
                density == DisplayMetrics.DENSITY_MEDIUM * 1.0f / DisplayMetrics.DENSITY_DEFAULT ? "mdpi" :
                        density == DisplayMetrics.DENSITY_HIGH * 1.0f / DisplayMetrics.DENSITY_DEFAULT ? "hdpi" :
                                density == DisplayMetrics.DENSITY_XHIGH * 1.0f / DisplayMetrics.DENSITY_DEFAULT ? "xhdpi" :
                                        density == DisplayMetrics.DENSITY_XXHIGH * 1.0f / DisplayMetrics.DENSITY_DEFAULT ? "xxhdpi" :
                                                "density:" + density;
    }

    /**
     * Nothing here catches exceptions, so a failure from the telephony service propagates out of
     * loadDefault.
     */
    @SuppressLint("MissingPermission")
    private static final String getOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    private static final String getNetworkType(Context context) {
        String type = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getNetworkType();

        // Maps the radio type to a lowercase label. Any type not listed, such as LTE, falls
        // through to the default "unkown", which is the same string used for NETWORK_TYPE_UNKNOWN.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_EDGE:
                type = "edge";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                type = "gprs";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                type = "umts";
                break;

            case TelephonyManager.NETWORK_TYPE_CDMA:
                type = "cdma";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                type = "evdo_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                type = "evdo_a";
                break;

            case TelephonyManager.NETWORK_TYPE_1xRTT:
                type = "1xrtt";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                type = "hsdpa";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                type = "hspa";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                type = "hsupa";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type = "iden";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                type = "ehrpd";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                type = "evdo_b";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                type = "unkown";
                break;
            default:
                type = "unkown";
        }

        return type;
    }

    /**
     * 判断App是否安装
     *
     * @param packageManager
     * @param pkgName
     * @return
     */
    public static boolean isAppInstalled(PackageManager packageManager, String pkgName) {
        // The package counts as installed when getPackageInfo returns without throwing.
        // NameNotFoundException or any other exception leaves the result false.
        boolean exists = false;
        try {
            if (packageManager.getPackageInfo(pkgName, PackageManager.GET_META_DATA) != null) {
                exists = true;
            }
        } catch (Exception e) {
        }

        return exists;
    }

    public static String getInstaller(Context context) {
        String installer = "";
        try {
            PackageManager pm = context.getPackageManager();
            // Returns null when no installer is recorded; it is turned into "". On any Throwable
            // the initial "" is kept, so this method never returns null.
            installer = pm.getInstallerPackageName(context.getPackageName());
            if (installer == null) {
                installer = "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return installer;
    }


    public static boolean isSuper() {
        // Looks for an su binary in five fixed directories. The first one found stops the loop and
        // makes the result true.
        String[] paths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        boolean root = false;
        try {
            for (String path : paths) {
                File su = new File(path + "su");
                if (su.exists() == true) {
                    root = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }
}
