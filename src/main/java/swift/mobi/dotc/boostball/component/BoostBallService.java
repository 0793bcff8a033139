/*
 * A started, unbound service that decides whether to show a boost window carrying an ad, and
 * tracks why it did or did not. onCreate schedules a five-minute repeating alarm that restarts
 * this same service, registers a screen and custom-action receiver, and preloads an ad. Each start
 * reports the auto-clean state and fetches the server config at most once per UTC day. applyConfig
 * writes the fetched values into SharedPrefs, and shouldShowBoostWindow and isDailyLimitReached
 * later read them back by the same keys. executeAutoClean runs checkAndShowWindow only when the
 * keyguard is not restricting input and autoCleanStatus is 0. checkAndShowWindow shows the window
 * through BoostBallManager when every gate passes.
 */
package swift.mobi.dotc.boostball.component;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.boostball.BoostSettings;

import com.mobi.swift.common.library.PrivacyChecker;
import com.mobi.swift.common.library.component.EventTracker;
import swift.mobi.dotc.boostball.window.BoostBallManager;
import swift.mobi.dotc.boostball.config.GetConfigListener;
import swift.mobi.dotc.boostball.config.GetConfigResult;
import swift.mobi.dotc.boostball.config.GetConfigTask;
import swift.mobi.dotc.boostball.utils.AppContextUtils;
import swift.mobi.dotc.boostball.utils.DeviceUtils;
import swift.mobi.dotc.boostball.utils.Logger;
import swift.mobi.dotc.boostball.utils.SharedPrefs;

public class BoostBallService extends Service {

	/**
	 * Set in onCreate from AppContextUtils and null before that, which is why reportAutoCleanState
	 * checks it.
	 */
	Context context;
	Handler handler;
	/**
	 * The AutoCleanTask instance that cancelDelayedClean removes from the handler. Keeping one
	 * instance lets removeCallbacks find every pending post of it.
	 */
	Runnable cleanRunnable;
	private int memoryPercent;
	private int memoryMb;
	private int windowType;

	/**
	 * Package-visible. Here it is only read by executeAutoClean, where 0 lets the clean run.
	 */
	int autoCleanStatus;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

	public BoostBallService() {
		// Created in the constructor, so it is bound to the looper of the thread that instantiates
		// the service.
		handler = new Handler();
		cleanRunnable = new AutoCleanTask(this);
	}

	final void cancelDelayedClean() {
		try {
			// Any exception from removing the pending task is ignored.
			handler.removeCallbacks(cleanRunnable);
		} catch (Exception e) {
		}
	}

	final void executeAutoClean() {

		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

		boolean inKeyguardRestrictedInputMode = km.inKeyguardRestrictedInputMode();

		Logger.debug("executeAutonClean");
		Logger.debug("status" + autoCleanStatus);

		if (!inKeyguardRestrictedInputMode && autoCleanStatus == 0) {

			// This local shadows the field; checkAndShowWindow reads the memory usage again on its
			// own.
			int memoryPercent = DeviceUtils.getMemoryUsagePercent(context);
			// Rounds up to a multiple of 5 for the event name. For example, 62 / 5.0 = 12.4, which
			// ceils to 13 and gives 65, while 60 stays 60.
			memoryPercent = (int) Math.ceil(memoryPercent / 5.0f) * 5;
			EventTracker.getInstance(context).sendEvent("Screen_Unlock_Memory_Percent_" + memoryPercent, null, null);
			checkAndShowWindow();

		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and works only through start commands.
		return null;
	}

	@Override
	public void onCreate() {
		context = AppContextUtils.getContext(this);
		scheduleRepeatingAlarm();

		registerScreenReceiver();

		// The ad preload needs the BoostSettings ad config set before the service is created;
		// otherwise it only logs.
		if (BoostSettings.getAdConfig() != null) {

			// Preloads a 340 by 100 ad for the configured slot. shouldShowBoostWindow later
			// refuses to show the window unless AdAgent reports a cached ad for this slot.
			Ad ad = new Ad.Builder(context, BoostSettings.getAdConfig().slotId).setWidth(340).setHight(100).isPreLoad(true).build();

			AdAgent.getInstance().loadAd(context, ad, new AdLoadListener(this));
		} else {
			Logger.error("onCreate must set adinfo before initialize");
		}

	}

	private void scheduleRepeatingAlarm() {
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(this, BoostBallService.class);
		// Request code 0 with the same explicit intent and FLAG_UPDATE_CURRENT resolves to the
		// same PendingIntent on each onCreate, so setRepeating replaces the earlier alarm instead
		// of adding a second one.
		PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		if (BoostSettings.isTestMode()) {
		}

		// 300000 ms is five minutes. The first fire comes five minutes from now, and each fire
		// calls onStartCommand again, which re-runs the report and the config check. RTC_WAKEUP
		// fires even if the device is asleep.
		mgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000L,
				300000L, pi);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Logger.debug("BoostBall Service onStartCommand");

		reportAutoCleanState();
		fetchDailyConfig();

		// START_STICKY asks the system to recreate the service after it is killed. The intent is
		// never read, so a null redelivery does not matter here.
		return START_STICKY;
	}

	private void registerScreenReceiver() {
		try {

			IntentFilter filter = new IntentFilter();
			// USER_PRESENT arrives after the user unlocks, and SCREEN_OFF when the screen turns
			// off. The three custom actions follow, and ScreenReceiver handles all of them.
			filter.addAction("android.intent.action.USER_PRESENT");
			filter.addAction("android.intent.action.SCREEN_OFF");

			filter.addAction("dismiss_batterybooster_action");
			filter.addAction("show_batterybooster_action");
			filter.addAction("kill_systemlockscreen_action");

			// From API 33 a receiver of other apps' broadcasts must say so.
			if (Build.VERSION.SDK_INT >= 33) {
				this.registerReceiver(screenReceiver, filter, Context.RECEIVER_EXPORTED);
			} else {
				this.registerReceiver(screenReceiver, filter);
			}

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * 获取每日配置
	 */
	private void fetchDailyConfig() {
		Logger.debug("getDailyConfig");

		// Only a day-of-year number from 1 to 366 is stored, computed in UTC, and it is compared
		// as a plain number.
		int lastGetConfigSuccessDay = SharedPrefs.get(context, "last_get_config_success_day", 0);
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.CHINA);
		int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

		// Test mode skips the once-per-day limit, so every start command fetches.
		if (!BoostSettings.isTestMode() && currentDay == lastGetConfigSuccessDay) {
			return;
		}

		if (!DeviceUtils.isNetworkAvailable(context)) {
			return;
		}

		String configUrl = SharedPrefs.get(context, "config_url", "");
		String fileVer = SharedPrefs.get(context, "boost_config_version", "0");

		if (!TextUtils.isEmpty(configUrl)) {
			// Appends the stored config version, for example "&file_ver=0" when no version has
			// been saved yet, so the server can compare against it.
			configUrl = configUrl + "&file_ver=" + fileVer;
		}

		// The day is saved only in the success callback. A failure or a no-update reply leaves it
		// unchanged, so the fetch runs again on the next start command, roughly every five minutes
		// while the network is up.
		final int finalDay = currentDay;

		new GetConfigTask(context, configUrl, new GetConfigListener() {
			@Override
			public void getConfigSuccess(GetConfigResult.Data result) {
				Logger.debug("+++++get config success");
				// save last success day
				SharedPrefs.put(context, "last_get_config_success_day", finalDay);

				applyConfig(result);

			}

			@Override
			public void getConfigNoUpdate() {
				Logger.debug("_____get config no update");
			}

			@Override
			public void getConfigFailed() {
				Logger.debug("_____get config failed");
			}
		}).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	/**
	 * Every key written here is read back elsewhere in this service by the same name, except for
	 * the window display time and the title settings.
	 */
	private void applyConfig(GetConfigResult.Data result) {

		// save new config value
		SharedPrefs.put(context, "daily_show_popup_time", result.cleanConfig.dailyLimit);
		SharedPrefs.put(context, "boost_success_window_show_time", (long) result.cleanConfig.displayTime);
		SharedPrefs.put(context, "auto_clean_threshold", result.cleanConfig.memoryThreshold);
		// Stored as long because shouldShowBoostWindow reads this key with a long default,
		// AlarmManager.INTERVAL_HALF_HOUR.
		SharedPrefs.put(context, "minimum_boost_interval", (long) result.cleanConfig.timeInterval);
		SharedPrefs.put(context, "boost_config_version", result.cleanConfig.file_ver);

		if (!TextUtils.isEmpty(result.cleanConfig.titleName)) {
			try {

				if (!TextUtils.isEmpty(result.cleanConfig.titleColor)) {
					// Long.decode accepts "0x", "#" and "0" prefixes. Decoding into a long and
					// then casting keeps ARGB values above 0x7FFFFFFF. For example, "0xFF000000"
					// gives 4278190080 and then the int -16777216.
					long color = Long.decode(result.cleanConfig.titleColor);
					SharedPrefs.put(context, "boost_title_color", (int) color);
				}
				// This sits inside the same try block, so a bad color string also skips saving the
				// name and its visibility.
				SharedPrefs.put(context, "boost_title_name", result.cleanConfig.titleName);
				SharedPrefs.put(context, "boost_title_visible", result.cleanConfig.boostTitleVisible);
			} catch (NumberFormatException e) {
				Logger.error(e);
			}
		}

		// The top-level priority_list takes precedence over cleanConfig.priorityList. When both
		// are empty, the previously stored set is kept.
		if (result.priority_list != null && result.priority_list.size() > 0) {
			Set set = new HashSet<String>(result.priority_list);
			SharedPrefs.putStringSet(context, "priority_set", set);
		} else if (result.cleanConfig.priorityList != null && result.cleanConfig.priorityList.size() > 0) {
			Set set = new HashSet<String>(result.cleanConfig.priorityList);
			SharedPrefs.putStringSet(context, "priority_set", set);
		}

		SharedPrefs.put(context, "is_boost_function_open", result.cleanConfig.isFunctionOpen);
		SharedPrefs.put(context, "is_boost_function_force_open", result.cleanConfig.forceOpen);

		int enforceNumberLocalVersion = SharedPrefs.get(context, "battery_enforce_number", 0);
		int enforceNumber = result.cleanConfig.enforceNumber;
		Logger.debug("强开:" + enforceNumber);

		Logger.debug("本地enforceNumber：" + enforceNumberLocalVersion);

		// A stored value of 0 means no earlier fetch, and then the number is only recorded. For
		// example, a stored 3 and a server 4 re-enable auto clean, and 4 is then stored, so a
		// later 4 does not force it again.
		if (enforceNumberLocalVersion != 0 && enforceNumber > enforceNumberLocalVersion) {
			Logger.debug("强开开启，重置开关");
			SharedPrefs.put(context, "is_auto_clean_enabled", true);
		}

		SharedPrefs.put(context, "battery_enforce_number", enforceNumber);

	}

	private void reportAutoCleanState() {

		if (context != null) {
			// Defaults to enabled when the key has never been written. The threshold event uses
			// the stored value, for example "AutoClean_70" by default.
			if (SharedPrefs.get(context, "is_auto_clean_enabled", true)) {

				EventTracker.getInstance(context).sendStateEvent("AutoClean_Open", null, null);
				EventTracker.getInstance(context).sendStateEvent("AutoClean_" + String.valueOf(SharedPrefs.get(context, "auto_clean_threshold", 70)), null, null);

			} else {
				EventTracker.getInstance(context).sendStateEvent("AutoClean_Close", null, null);
			}
		}
	}

	@Override
	public void onDestroy() {
		this.unregisterReceiver(screenReceiver);
		// Closes any boost window that is still showing, so it does not outlive the service.
		BoostBallManager.getInstance(context).dismissWindow();
		super.onDestroy();
	}

	final void reportScreenLockedState() {
		// The window is dismissed first. The close reason is then read from the manager, and an
		// event is sent only for reasons 3 and 5, with a suffix of 1 or 0 taken from hasCleaned().
		BoostBallManager.getInstance(context).dismissWindow();
		int lastReason = BoostBallManager.getInstance(context).getCloseReason();

		if (lastReason != -1) {

			if (lastReason == 3) {
				EventTracker.getInstance(context).sendEvent("Autoclean_Other_Close_Screen_Locked_" + (BoostBallManager.getInstance(context).hasCleaned() ? "1" : "0"), null, null);

			} else if (lastReason == 5) {
				EventTracker.getInstance(context).sendEvent("ClickClean_Other_Close_Screen_Locked_" + (BoostBallManager.getInstance(context).hasCleaned() ? "1" : "0"), null, null);
			}
		}
	}

	private void checkAndShowWindow() {

		memoryPercent = DeviceUtils.getMemoryUsagePercent(context);
		// The long quotient is widened to float, so Math.round(float) returns the int size after
		// dividing by 1024 twice.
		memoryMb = Math.round(DeviceUtils.getMemorySize(context) / 1024L / 1024L);

		if (this.shouldShowBoostWindow(memoryPercent)) {
			// Type 3 is passed to BoostBallManager.showWindow together with the memory figures.
			windowType = 3;
			EventTracker.getInstance(context).sendEvent("AutoClean_Execute", null, null);
			Logger.debug("show clean window in " + getPackageName());

			BoostBallManager.getInstance(context).showWindow(context, memoryPercent, memoryMb, windowType);
		}
	}

	static boolean isCharging(Context context) {
		boolean result = false;
		// 注册广播接受者,接受并处理手机电量改变的广播
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver only returns the sticky ACTION_BATTERY_CHANGED intent; it
		// registers nothing.
		Intent intent = context.registerReceiver(null, filter);
		// 判断是否在充电
		int state = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		boolean status = (state == BatteryManager.BATTERY_PLUGGED_USB) || (state == BatteryManager.BATTERY_PLUGGED_AC);
		// BATTERY_PLUGGED_WIRELESS exists only from API 17, so on older releases only USB and AC
		// count as charging.
		if (Build.VERSION.SDK_INT > 16) {
			if (status || (state == BatteryManager.BATTERY_PLUGGED_WIRELESS)) {
				result = true;
			}
		} else {
			result = status;
		}
		return result;
	}

	/**
	 * Gates are checked in order and the first failing one ends the check, usually sending its own
	 * CannotExecute event. The two early returns and the closed-function case send no event. The
	 * result is true only when all gates pass and the daily limit is not reached.
	 */
	private boolean shouldShowBoostWindow(int memoryPercent) {
		boolean result = false;

		if (BoostBallManager.getInstance(context).isShowingBoostBall()) {
			Logger.debug("isShowingBoostBall");
			return false;
		}

		// The default of -1 makes the interval check pass when no success time has been stored.
		long lastShowAutoCleanSuccessTime = SharedPrefs.get(context, "last_boost_memory_success_time", -1L);
		long minimumBoostInterval = SharedPrefs.get(context, "minimum_boost_interval", AlarmManager.INTERVAL_HALF_HOUR);

		if (PrivacyChecker.isLocationBlocked(context)) {
			Logger.debug("location blocked");
			return false;
		}

		Logger.debug(SharedPrefs.get(context, "is_boost_function_open", true));

		if (!(SharedPrefs.get(context, "is_boost_function_open", true))) {
			Logger.debug("function fuck");

		} else if (!SharedPrefs.get(context, "is_auto_clean_enabled", true)
				&& !SharedPrefs.get(context, "is_boost_function_force_open", false)) {
			EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_Function_Closed", null, null);
		} else if (System.currentTimeMillis() - lastShowAutoCleanSuccessTime < minimumBoostInterval) {
			Logger.debug("time");
			EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_Time_Interval_Not_Fulfilled", null, null);

		} else if (memoryPercent < SharedPrefs.get(context, "auto_clean_threshold", 70)) {
			Logger.debug("threshold");
			EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_Memory_Threshold_Not_Fulfilled", null, null);
		} else if (!isPriorityAppForeground()) {
			Logger.debug("low priority");
			EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_App_Low_Priority", null, null);
		} else if (!DeviceUtils.isNetworkAvailable(context)) {
			Logger.debug("no network");
			EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_No_Network", null, null);
		} else if (BoostSettings.getAdConfig() == null) {
			Logger.error("shouldShowBoostWindow must set adinfo first");
		} else if (!AdAgent.getInstance().isHavaADCache(BoostSettings.getAdConfig().slotId)) {

			Logger.debug("no cached ad");
			EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_No_AdCache", null, null);
			EventTracker.getInstance(context).sendEvent("AutoClean_ADCache_Empty_True", null, null);

		} else {
			EventTracker.getInstance(context).sendEvent("AutoClean_ADCache_Empty_False", null, null);

			if (isDailyLimitReached()) {
				EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_Number_Limit", null, null);
				Logger.debug("reached daily limit");
			} else {
				Logger.debug("show boost");
				result = true;
			}
		}

		return result;
	}

	/**
	 * The count is reset when the stored date differs from today. The limit counts as reached only
	 * when a date is stored, it is today, the maximum is above 0 and the count is at or over it. A
	 * maximum of 0 or less never blocks. For example, a maximum of 10 with 10 shown today returns
	 * true. The count itself is not incremented here.
	 */
	private boolean isDailyLimitReached() {
		boolean result = false;

		String currentDateStr = DeviceUtils.getCurrentDate();
		int dailyMaxTimes = SharedPrefs.get(context, "daily_show_popup_time", 10);
		int todayAlreadyShowNumber = SharedPrefs.get(context, "daily_popup_already_show_time", 0);
		String lastShowDate = SharedPrefs.get(context, "last_show_popup_date", "");

		if (!lastShowDate.isEmpty() && !currentDateStr.equals(lastShowDate)) {
			todayAlreadyShowNumber = 0;
			SharedPrefs.put(context, "daily_popup_already_show_time", 0);
		}

		if (!lastShowDate.isEmpty() && currentDateStr.equals(lastShowDate) && dailyMaxTimes > 0 && todayAlreadyShowNumber >= dailyMaxTimes) {
			result = true;
		}

		return result;
	}

	/**
	 * Returns false when the priority set is missing or empty or when the process name is unknown.
	 * Each other plain entry blocks the window if it appears in the ps list. An entry starting
	 * with "@" is a regex, and a running match blocks the window unless the current name also
	 * matches and the running name sorts at or after it.
	 */
	private boolean isPriorityAppForeground() {

		String curPackage = getCurrentProcessName(getApplicationContext());

		Set<String> priorityList = SharedPrefs.getStringSet(context, "priority_set", null);

		if (priorityList == null || priorityList.isEmpty() || curPackage == null) {
			Logger.error("no priorityset, do not show boost window!");
			return false;
		}

		Logger.debug("priorityList:");
		for (String packageName : priorityList) {
			Logger.debug(packageName);
		}

		List<String> runningList = getRunningPackages();
		Logger.debug("getAllRunningPackgeName : " + runningList);

		for (String priorityPackname : priorityList) {

			if (curPackage.equals(priorityPackname)) {
				continue;
			}

			Logger.debug("priority package:" + priorityPackname);

			if (priorityPackname.startsWith("@")) { // regex

				String regexStr = priorityPackname.substring(1);

				for (String packageName : runningList) {

					if (packageName.matches(regexStr)) {
						Logger.debug("match:" + packageName);
						if (!curPackage.matches(regexStr)) {
							return false;
						}

						Logger.debug("runningPackage:" + packageName + " curPackage:" + curPackage);
						// For example, with the regex "com\.x\..*", a running "com.x.a" and a
						// current "com.x.b", the comparison is below 0 and returns false, so only
						// the first matching name in case-insensitive order passes. The current
						// name compared with itself gives 0 and passes.
						int compare = packageName.compareToIgnoreCase(curPackage);
						Logger.debug("compare return:" + compare);
						if (compare < 0) {
							return false;
						}
					}
				}
			} else if (runningList.contains(priorityPackname)) {
				return false;
			}
		}

		Logger.debug(" packageCheck true:");
		return true;

	}

	// 得到当前进程的名字:后台进程的名字.
	private String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		// 得到进程管理器
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// The process is found by matching its own pid. Null is returned when it is not listed,
		// and isPriorityAppForeground then returns false.
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = mActivityManager.getRunningAppProcesses();
		if (runningProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo processName : runningProcesses) {
				if (processName.pid == pid) {
					return processName.processName;
				}
			}
		}
		return null;

	}

	public static List<String> getRunningPackages() {
		List<String> lsPkgs = new ArrayList<String>();
		try {
			// Lists processes through the ps command. Any failure while running or reading it
			// clears the list, so callers see an empty list rather than a partial one.
			Process localProcess = Runtime.getRuntime().exec("ps");

			InputStreamReader ir = new InputStreamReader(localProcess.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			String strLine;

			while ((strLine = input.readLine()) != null) {
				// Only lines containing a dot are kept, and the last space-separated column is
				// taken as the name.
				if (strLine.contains(".")) {
					String pkg = extractPackageName(strLine);
					lsPkgs.add(pkg);
				}
			}
			input.close();
			ir.close();
			// Waits only after reading all of the output, so a listing larger than the pipe cannot block ps.
			localProcess.waitFor();
		} catch (IOException e) {
			lsPkgs.clear();
		} catch (Exception e) {
			lsPkgs.clear();
		}
		return lsPkgs;
	}

	public static String extractPackageName(String strLine) {
		String[] strArgs = strLine.split(" ");
		// For example, a ps line ending in " com.example.app" yields "com.example.app".
		// String.split drops trailing empty strings, so a trailing space does not produce an empty
		// name.
		return strArgs.length == 0 ? "" : strArgs[strArgs.length - 1];
	}

}
