/*
 * Device and app snapshot serialized as JSON. Each annotation gives the field's JSON name, applied
 * through the JsonKey naming strategy the tasks pass to Gson. The fields have setters only, so
 * DeviceInfoBuilder fills them and only serialization reads them. String fields left null are
 * omitted by Gson's default settings.
 */
package com.gl.analytics;

public class DeviceInfo {
	/**
	 * Set as "android" plus the SDK level, for example "android29".
	 */
	@JsonKey(name = "g_os_ver")
	private String osVersion;
	@JsonKey(name = "g_se")
	private String serial;
	/**
	 * Install time in seconds as a decimal string. firstInstallTime carries the same source value
	 * undivided.
	 */
	@JsonKey(name = "g_app_inst_ts")
	private String appInstallTime;
	@JsonKey(name = "g_app_ver_name")
	private String versionName;
	/**
	 * Width and height both come from one Point filled by DeviceUtils.getScreenSize.
	 */
	@JsonKey(name = "g_scrn_w")
	private int screenWidth;
	@JsonKey(name = "g_dvc_id")
	private String deviceId;
	@JsonKey(name = "g_adid")
	private String adId;
	@JsonKey(name = "g_ns_p")
	private String networkOperator;
	@JsonKey(name = "g_imsi")
	private String imsi;
	@JsonKey(name = "g_lang")
	private String language;
	@JsonKey(name = "g_l_name")
	private String localeName;
	@JsonKey(name = "g_last_update")
	private long lastUpdateTime;
	@JsonKey(name = "g_city")
	private String city;
	/**
	 * Latitude and longitude stay 0.0 when no address was resolved, so 0,0 can mean unknown.
	 */
	@JsonKey(name = "g_longi")
	private double longitude;
	@JsonKey(name = "g_lati")
	private double latitude;
	/**
	 * Build number rendered as a decimal string.
	 */
	@JsonKey(name = "g_bid")
	private String buildId;
	@JsonKey(name = "g_app_pkg_name")
	private String packageName;
	@JsonKey(name = "g_source")
	private String source;
	@JsonKey(name = "g_mac")
	private String mac;
	@JsonKey(name = "g_installer")
	private String installer;
	@JsonKey(name = "g_tid")
	private String trackingId;
	@JsonKey(name = "g_net_t")
	private String networkType;
	@JsonKey(name = "g_country")
	private String country;
	@JsonKey(name = "g_country_code")
	private String countryCode;
	/**
	 * This flag and the one for the other package check are the strings "1" or "0", not booleans;
	 * rooted uses the same encoding.
	 */
	@JsonKey(name = "g_fb")
	private String fbInstalled;
	@JsonKey(name = "g_scrn_h")
	private int screenHeight;
	/**
	 * The undivided install value; g_app_inst_ts holds it divided by 1000.
	 */
	@JsonKey(name = "g_first_install")
	private long firstInstallTime;
	@JsonKey(name = "g_dvc_brnd")
	private String deviceBrand;
	@JsonKey(name = "g_imei")
	private String imei;
	@JsonKey(name = "g_gp")
	private String googlePlayInstalled;
	/**
	 * Version code as a decimal string, so 42 becomes "42".
	 */
	@JsonKey(name = "g_app_ver_code")
	private String versionCode;
	@JsonKey(name = "g_dpi")
	private String dpi;
	@JsonKey(name = "g_root")
	private String rooted;
	@JsonKey(name = "g_channel")
	private String channel;
	@JsonKey(name = "g_dvc_mdl")
	private String deviceModel;
	@JsonKey(name = "g_atrack_id")
	private String atrackId;
	@JsonKey(name = "g_province")
	private String province;
	@JsonKey(name = "g_referrer")
	private String referrer;

	public void setRooted(String rooted) {
		this.rooted = rooted;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setAtrackId(String atrackId) {
		this.atrackId = atrackId;
	}

	public void setGooglePlayInstalled(String googlePlayInstalled) {
		this.googlePlayInstalled = googlePlayInstalled;
	}

	public void setAppInstallTime(String appInstallTime) {
		this.appInstallTime = appInstallTime;
	}

	public void setFbInstalled(String fbInstalled) {
		this.fbInstalled = fbInstalled;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setLocaleName(String localeName) {
		this.localeName = localeName;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setFirstInstallTime(long firstInstallTime) {
		this.firstInstallTime = firstInstallTime;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setInstaller(String installer) {
		this.installer = installer;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	public void setDeviceBrand(String deviceBrand) {
		this.deviceBrand = deviceBrand;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setNetworkOperator(String networkOperator) {
		this.networkOperator = networkOperator;
	}

	public void setDpi(String dpi) {
		this.dpi = dpi;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setCountry(String country) {
		this.country = country;
	}

}
