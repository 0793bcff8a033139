/*
 * Builds a fresh DeviceInfo on every call from DeviceUtils, Build, the default Locale and
 * ConfigManager's current config, then returns it for a task to serialize. Nothing is cached, so
 * every upload that includes device info repeats all these queries.
 */
package com.gl.analytics;

import android.content.Context;
import android.graphics.Point;
import android.location.Address;
import android.os.Build;

import java.util.Locale;

public class DeviceInfoBuilder {

	public static DeviceInfo buildDeviceInfo(Context context) {
		DeviceInfo info = new DeviceInfo();
		info.setPackageName(context.getPackageName());
		info.setVersionCode(Integer.toString(DeviceUtils.getVersionCode(context)));
		info.setVersionName(DeviceUtils.getVersionName(context));
		info.setAppInstallTime(Long.toString(DeviceUtils.getFirstInstallTime(context) / 1000));
		info.setDeviceId(DeviceUtils.getDeviceId(context));
		info.setDeviceBrand(Build.BRAND);
		info.setDeviceModel(Build.MODEL);
		info.setOsVersion("android" + Build.VERSION.SDK_INT);
		info.setChannel(ConfigManager.getInstance(context).getConfig().getChannel());
		info.setLanguage(Locale.getDefault().getLanguage());
		info.setDpi(DeviceUtils.getDpi(context));
		Point p = new Point();
		DeviceUtils.getScreenSize(context, p);
		info.setScreenWidth(p.x);
		info.setScreenHeight(p.y);
		// The six location fields are set only when an address is found. Otherwise they keep their
		// defaults: null strings and 0.0 coordinates.
		Address address = DeviceUtils.getAddress(context);
		if (address != null) {
			info.setLatitude(address.getLatitude());
			info.setLongitude(address.getLongitude());
			info.setCountry(address.getCountryName());
			info.setProvince(address.getAdminArea());
			info.setCity(address.getLocality());
			info.setCountryCode(address.getCountryCode());
		}
		info.setNetworkOperator(DeviceUtils.getNetworkOperator(context));
		info.setNetworkType(DeviceUtils.getNetworkType(context));
		info.setAtrackId(DeviceUtils.getAtrackId(context));
		info.setReferrer(DeviceUtils.getReferrer(context));
		info.setImsi(DeviceUtils.getImsi(context));
		info.setImei(DeviceUtils.getImei(context));
		info.setMac(DeviceUtils.getMac(context));
		info.setLocaleName(DeviceUtils.getLocaleName(context));
		info.setInstaller(DeviceUtils.getInstaller(context));
		// Presence checks for two fixed package names, each encoded as "1" or "0".
		info.setFbInstalled(DeviceUtils.isPackageInstalled(context, "com.facebook.katana") ? "1" : "0");
		info.setGooglePlayInstalled(DeviceUtils.isPackageInstalled(context, "com.android.vending") ? "1" : "0");
		info.setRooted(DeviceUtils.isRooted() ? "1" : "0");
		info.setSource(ConfigManager.getInstance(context).getConfig().getSource());
		info.setTrackingId(ConfigManager.getInstance(context).getConfig().getTrackingId());
		info.setAdId(DeviceUtils.getAdId(context));
		info.setFirstInstallTime(DeviceUtils.getFirstInstallTime(context));
		info.setLastUpdateTime(DeviceUtils.getLastUpdateTime(context));
		info.setBuildId(Integer.toString(DeviceUtils.getBuildNumber(context)));
		info.setSerial(Build.SERIAL);
		return info;
	}
}
