/*
 * Static entry for the fast-charge core: init marks it ready and lets MonitorService sync itself,
 * while the on/off state lives in FrequencyLimiter's enforce flag. The config is kept as raw JSON
 * in ConfigStore and parsed on each getConfig; downloadConfig refreshes it, then starts the
 * enforce check and gift download. The ad slot is a static the app sets; without it no ad is
 * cached or reported.
 */
package mobi.rendalia.fastcharge.corelibrary;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import mobi.caldador.battery.config.ConfigManager;
import mobi.caldador.battery.config.ConfigStore;
import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.rendalia.fastcharge.config.FastChargeConfig;
import mobi.rendalia.fastcharge.corelibrary.activity.ActivityTracker;
import mobi.rendalia.fastcharge.corelibrary.config.jsonbean.BaseChargeConfigBean;
import mobi.rendalia.fastcharge.corelibrary.info.FrequencyLimiter;
import mobi.rendalia.fastcharge.corelibrary.info.FrequencyType;
import mobi.rendalia.fastcharge.corelibrary.log.Logger;
import mobi.rendalia.fastcharge.corelibrary.log.NetworkUtil;
import mobi.rendalia.fastcharge.corelibrary.service.MonitorService;
import mobi.rendalia.fastcharge.corelibrary.service.TaskIntentService;
import mobi.rendalia.fastcharge.ui.ChargeActivity;

/**
 * Entry of the fast-charge core: on/off state, config (downloaded from the app's config domain),
 * ad cache and the charge screen.
 */
public class ChargeSdk {
	/**
	 * Process-wide flag that is lost when the process dies, so init must run on each start.
	 */
	private static boolean inited = false;
	/** Slot of the ad the charge screen needs when the config asks for one; none by default. */
	public static String adSlotId;

	public static void init(Context context) {
		inited = true;
		MonitorService.checkState(context);
	}

	public static boolean isInited() {
		return inited;
	}

	/**
	 * Off until the user (guide, settings) or the server's enforce turns it on.
	 */
	public static boolean isEnabled(Context context) {
		return FrequencyLimiter.getInstance(context).isEnforceOpened(false);
	}

	public static BaseChargeConfigBean getConfig(Context context) {
		FastChargeConfig config = null;
		try {
			// Parsed fresh on every call, so each caller gets a new object.
			config = new Gson().fromJson(ConfigStore.getInstance(context).getString("fast_charge_config"), FastChargeConfig.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Missing or unparsable JSON falls back to an empty config with default values.
		return config != null ? config : new FastChargeConfig();
	}

	/**
	 * Fetches the config and keeps it if it parses; then checks whether the new config forces
	 * the module on, and fetches its gift animation.
	 */
	public static void downloadConfig(Context context) {
		String url = ConfigManager.getInstance(context).getDomain().getCf() + "/config/fastcharge";
		try {
			// Any network or decoding failure goes to the catch and is only logged.
			String json = new String(NetworkUtil.download(url), "UTF-8");
			// Parsed only as a check: invalid JSON throws here and the stored config stays as it
			// was.
			new Gson().fromJson(json, FastChargeConfig.class);
			ConfigStore.getInstance(context).putString("fast_charge_config", json);
			// Reached only after the new JSON is stored; a failed download or parse starts neither
			// task.
			TaskIntentService.startEnforceCheck(context);
			mobi.rendalia.fastcharge.service.TaskIntentService.startGiftResDownload(context);
		} catch (Exception e) {
			Logger.warn("config download failed " + e);
		}
	}

	public static boolean hasAdCache(Context context) {
		// False when no slot is set, without asking the ad library.
		return adSlotId != null && AdAgent.getInstance().isHavaADCache(adSlotId);
	}

	/**
	 * The unlocked phone fills the ad cache for the next charge screen.
	 */
	public static void handleUserPresent(Context context) {
		// Skips when no slot is set or the config says the charge screen needs no ad.
		if (adSlotId == null || !getConfig(context).getCharge().isAdNeed()) {
			return;
		}
		Ad ad = new Ad.Builder(context, adSlotId).isPreLoad(true).build();
		AdAgent.getInstance().loadAd(context, ad, new OnAdLoadListener() {
			@Override
			public void onLoad(IAd ad) {
				Logger.debug("charge ad cached");
			}

			@Override
			public void onLoadInterstitialAd(WrapInterstitialAd ad) {
			}

			@Override
			public void onLoadFailed(AdError error) {
				Logger.warn("charge ad failed");
			}
		});
	}

	public static void showChargeActivity(Context context) {
		// The show time is recorded before the launch, for the limiter's frequency checks.
		FrequencyLimiter.getInstance(context).recordTime(FrequencyType.SHOW_ACTIVITY, System.currentTimeMillis());
		Intent intent = new Intent(context, ChargeActivity.class);
		// NEW_TASK is required to start an activity from a non-activity context such as a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void finishAllActivity(Context context) {
		// The context is unused; every activity the tracker holds is finished.
		ActivityTracker.getInstance().finishAll();
	}
}
