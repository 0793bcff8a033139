/*
 * Runs background jobs on the IntentService worker thread: a frequency-limited config download,
 * and a check on whether to force the SDK open. The static starters send intents only after
 * ChargeSdk is initialized, and each handler checks init again when the intent runs.
 * downloadConfig checks the limiter, downloads, then records the time. checkEnforce measures the
 * time since the last enforce, or since the last app update, against config thresholds. When an
 * enforce is due, it records it and starts MonitorService.
 */
package mobi.rendalia.fastcharge.corelibrary.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import mobi.rendalia.fastcharge.corelibrary.ChargeSdk;
import mobi.rendalia.fastcharge.corelibrary.config.jsonbean.BaseChargeConfigBean;
import mobi.rendalia.fastcharge.corelibrary.info.FrequencyLimiter;
import mobi.rendalia.fastcharge.corelibrary.info.FrequencyType;
import mobi.rendalia.fastcharge.corelibrary.log.Logger;

public class TaskIntentService extends IntentService {
	private static final String ACTION_DOWNLOAD_CONFIG = "mobi.rendalia.fastcharge.corelibrary.service.action.ACTION_DOWNLOAD_CONFIG";
	private static final String ACTION_CHECK_ENFORCE_OPEN = "mobi.rendalia.fastcharge.corelibrary.service.action.ACTION_CHECK_ENFORCE_OPEN";

	public static void startConfigDownload(Context context) {
		if (!ChargeSdk.isInited()) {
			Logger.warn("not inited");
		} else {
			try {
				Intent intent = new Intent(context, TaskIntentService.class);
				intent.setAction(ACTION_DOWNLOAD_CONFIG);
				context.startService(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void startEnforceCheck(Context context) {
		if (!ChargeSdk.isInited()) {
			Logger.warn("not inited");
		} else {
			try {
				Intent intent = new Intent(context, TaskIntentService.class);
				intent.setAction(ACTION_CHECK_ENFORCE_OPEN);
				context.startService(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Static, so the limit check and the time record in downloadConfig are serialized across
	 * service instances.
	 */
	private static Object lock = new Object();

	public TaskIntentService() {
		super("TaskIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (ACTION_DOWNLOAD_CONFIG.equals(action)) {
				downloadConfig();
			} else if (ACTION_CHECK_ENFORCE_OPEN.equals(action)) {
				checkEnforce();
			}
		}
	}

	/**
	 * The check and the record sit in separate lock blocks, so the download itself runs outside
	 * the lock. The time is recorded only after ChargeSdk.downloadConfig returns: a limited call
	 * or a thrown exception records nothing.
	 */
	private synchronized void downloadConfig() {
		if (!ChargeSdk.isInited()) {
			Logger.warn("not inited");
		} else {
			synchronized (lock) {
				BaseChargeConfigBean baseChargeConfigBean = ChargeSdk
						.getConfig(this);
				BaseChargeConfigBean.ChargeBean.ConfigDownloadBean configDownloadBean = baseChargeConfigBean
						.getCharge().getConfigDownload();
				// Seconds become milliseconds; for example, intervalS 3600 gives 3600000 ms.
				int intervalMs = configDownloadBean.getIntervalS() * 1000;
				int maxTimes = configDownloadBean.getMax();
				if (FrequencyLimiter.getInstance(this)
						.isLimited(FrequencyType.DOWNLOAD_CONFIG, intervalMs,
								maxTimes)) {
					Logger.warn("times or interval limit");
					return;
				}
			}
			ChargeSdk.downloadConfig(this);
			synchronized (lock) {
				FrequencyLimiter.getInstance(this).recordTime(
						FrequencyType.DOWNLOAD_CONFIG, System.currentTimeMillis());
			}
		}
	}
	
	private void checkEnforce(){
		if (!ChargeSdk.isInited()) {
			Logger.warn("not inited");
		} else {
			FrequencyLimiter frequencyLimiter = FrequencyLimiter.getInstance(this);
			// Once the enforce flag reads as opened, no further enforce is attempted.
			if (frequencyLimiter.isEnforceOpened(false)) {
				Logger.debug("已经开启了");
				return;
			}
			BaseChargeConfigBean baseChargeConfigBean = ChargeSdk.getConfig(this);
			BaseChargeConfigBean.ChargeBean.EnforceBean enforceBean = baseChargeConfigBean.getCharge().getEnforce();
			int autoEnforce = enforceBean.getAutoEnforce();
			int enforceOnTime = enforceBean.getEnforceOnTime();
			int firstEnforceTime = enforceBean.getFirstEnforceOnTime();
			int userAutoEnforceEnable = enforceBean.getUserAutoEnforceEnable();
			// A userAutoEnforceEnable of 0 lets a user close stop auto enforce; any other value
			// skips this check.
			if (userAutoEnforceEnable == 0 && frequencyLimiter.isUserClosed()) {
				//用户主动关闭过外部sdk,则不需要没有自动强开了
				Logger.debug("用户主动关闭过外部sdk,则不再自动强开");
				return;
			}
			// Only autoEnforce values 0 and 1 are handled; any other value does nothing.
			if (autoEnforce == 0) {//不进行强开逻辑
				Logger.debug("不进行强开逻辑");
				return;
			}else if (autoEnforce == 1) {//要进行强开逻辑
				Logger.debug("要进行强开逻辑");
				int times = frequencyLimiter.getEnforceTimes();
				long lastEnforceTime = frequencyLimiter.getLastEnforceTime();
				// With no enforce recorded yet, the elapsed time is measured from the app's last
				// update time instead.
				if (lastEnforceTime == 0) {
					lastEnforceTime = getLastUpdateTime();
				}
				long currentTime = System.currentTimeMillis();
				if (times == 0) {//首次强开
					// The threshold is compared against a millisecond difference. For example,
					// with firstEnforceOnTime 86400000 and an update 90000000 ms ago, 90000000 >
					// 86400000, so the first enforce runs with times 1.
					if (currentTime - lastEnforceTime > firstEnforceTime) {
						Logger.debug("首次强开");
						enforceOpen(this,++times);
					}
				}else if (times > 0) {//多次强开
					if (currentTime - lastEnforceTime > enforceOnTime) {
						times++;
						Logger.debug("第%d次强开", times);
						enforceOpen(this, times);
					}
				}
			}
		}
	}
	
	private void enforceOpen(Context context,int times){
		Logger.debug("enforceOpen");
		// The flag and the new count and time are saved before MonitorService.start, so the next
		// check measures from this enforce.
		FrequencyLimiter.getInstance(context).setEnforceOpened(true,true);
		FrequencyLimiter.getInstance(context).saveEnforceRecord(times, System.currentTimeMillis());
		MonitorService.start(context);
	}
	
	/**
	 * Zero means not yet read. It also stays zero after a failed lookup, so the lookup is retried
	 * on the next call.
	 */
	private long cachedUpdateTime;
	
	public long getLastUpdateTime() {
		if (cachedUpdateTime == 0) {
			try {
				// If the package lookup fails, 0 is returned, and in checkEnforce the elapsed time
				// then becomes the full current time, which is past any smaller threshold.
				cachedUpdateTime = getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace(System.err);
			}
		}
		return cachedUpdateTime;
	}
}
