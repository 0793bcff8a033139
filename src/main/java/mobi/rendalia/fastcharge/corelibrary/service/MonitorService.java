/*
 * Runs a long-lived service that listens for screen, call, user-present and battery broadcasts and
 * decides when to show the charge activity. The static helpers act only after ChargeSdk is
 * initialized, and starting also requires it to be enabled. onCreate registers four receivers with
 * the service as their listener, and onDestroy unregisters the same four, so the two must stay
 * paired. powerConnected is the shared state: battery callbacks and power-connect intents write
 * it, and screen-on and call-idle events read it. tryShowFastCharge then passes a chain of checks
 * (call idle, no tracked activity, ad cache, frequency limit) before showing anything.
 */
package mobi.rendalia.fastcharge.corelibrary.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import mobi.rendalia.fastcharge.corelibrary.ChargeSdk;
import mobi.rendalia.fastcharge.corelibrary.battery.model.BatteryInfo;
import mobi.rendalia.fastcharge.corelibrary.activity.ActivityTracker;
import mobi.rendalia.fastcharge.corelibrary.config.jsonbean.BaseChargeConfigBean;
import mobi.rendalia.fastcharge.corelibrary.info.FrequencyLimiter;
import mobi.rendalia.fastcharge.corelibrary.info.FrequencyType;
import mobi.rendalia.fastcharge.corelibrary.log.Logger;
import mobi.rendalia.fastcharge.corelibrary.log.NetworkUtil;
import mobi.rendalia.fastcharge.corelibrary.receiver.BatteryListener;
import mobi.rendalia.fastcharge.corelibrary.receiver.BatteryListener2;
import mobi.rendalia.fastcharge.corelibrary.receiver.BatteryReceiver;
import mobi.rendalia.fastcharge.corelibrary.receiver.PhoneStateListener;
import mobi.rendalia.fastcharge.corelibrary.receiver.PhoneStateReceiver;
import mobi.rendalia.fastcharge.corelibrary.receiver.ScreenListener;
import mobi.rendalia.fastcharge.corelibrary.receiver.ScreenReceiver;
import mobi.rendalia.fastcharge.corelibrary.receiver.UserPresentListener;
import mobi.rendalia.fastcharge.corelibrary.receiver.UserPresentReceiver;
import mobi.rendalia.fastcharge.corelibrary.stats.StatsEvent;
import mobi.rendalia.fastcharge.corelibrary.stats.StatsReporter;

public class MonitorService extends Service implements BatteryListener,
		UserPresentListener, PhoneStateListener, BatteryListener2, ScreenListener {

	/**
	 * Marks a start intent as a power change; its boolean "connected" extra picks the connect or
	 * disconnect handler, defaulting to disconnect.
	 */
	public static final String ACTION_POWER_CONNECT = "dotc.mobi.batterycharge.service.ACTION_POWER_CONNECT";

	private ScreenReceiver screenReceiver;
	private UserPresentReceiver userPresentReceiver;
	private PhoneStateReceiver phoneStateReceiver;
	private BatteryReceiver batteryReceiver;

	/**
	 * Starts false; onCreate seeds it from the battery intent when register returns one.
	 */
	private boolean powerConnected = false;

	/**
	 * Matches the service to the SDK's enabled flag: running when enabled, stopped otherwise.
	 * Before init it returns, so not even a stop is sent.
	 */
	public static void checkState(Context context) {
		Logger.debug("checkState");
		if (!ChargeSdk.isInited()) {
			Logger.warn("not inited");
			return;
		}
		if (ChargeSdk.isEnabled(context)) {
			start(context);
		} else {
			stop(context);
		}
	}

	public static void start(Context context) {
		Logger.debug("start");
		if (!ChargeSdk.isInited()) {
			Logger.warn("not inited");
		} else if (ChargeSdk.isEnabled(context)) {
			// startService can throw, for example when the system refuses a background start; the
			// exception is printed and swallowed so callers never see it.
			try {
				Intent intent = new Intent(context, MonitorService.class);
				context.startService(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void stop(Context context) {
		Logger.debug("stop");
		// Unlike start, stop has no init or enabled check, so the stop request is always sent.
		Intent intent = new Intent(context, MonitorService.class);
		context.stopService(intent);
	}

	/**
	 * Wraps a charge change in a start intent so it is handled in onStartCommand. When the SDK is
	 * not inited or is disabled, the change is dropped and powerConnected is left as it was.
	 */
	public static void startOnActionPowerConnect(Context context,
			boolean connected) {
		Logger.debug("startOnActionPowerConnect");
		if (!ChargeSdk.isInited()) {
			Logger.debug("not inited");
		} else if (ChargeSdk.isEnabled(context)) {
			try {
				Intent intent = new Intent(context, MonitorService.class);
				intent.setAction(ACTION_POWER_CONNECT);
				intent.putExtra("connected", connected);
				context.startService(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info("onCreate");
		screenReceiver = new ScreenReceiver();
		screenReceiver.register(this, this);

		phoneStateReceiver = new PhoneStateReceiver();
		phoneStateReceiver.register(this, this);

		userPresentReceiver = new UserPresentReceiver();
		userPresentReceiver.register(this, this);

		batteryReceiver = new BatteryReceiver();
		// When register hands back an intent, it is turned into a BatteryInfo so powerConnected
		// matches the battery before the first change callback.
		Intent intent = batteryReceiver.register(this, this);
		if (intent != null) {
			BatteryInfo batteryInfo = new BatteryInfo(intent);
			onBatteryStatus(batteryInfo);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info("onDestroy");
		// All four receivers registered in onCreate are released here, so no registration outlives
		// the service.
		screenReceiver.unregister(this);
		phoneStateReceiver.unregister(this);
		userPresentReceiver.unregister(this);
		batteryReceiver.unregister(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info("守护service开启");
		if (intent != null) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (ACTION_POWER_CONNECT.equals(action)) {
					boolean connected = intent.getBooleanExtra("connected",
							false);
					if (connected) {
						handlePowerConnected();
					} else {
						handlePowerDisconnected();
					}
				}
			}
		}
		// START_STICKY has the system recreate the service after it is killed, possibly with a
		// null intent, which the null check above ignores.
		return START_STICKY;
	}

	private void handlePowerConnected() {
		Logger.info("handleActionPowerConnected");
		powerConnected = true;
		tryShowFastCharge("powerConnected");
	}

	private void handlePowerDisconnected() {
		Logger.info("handleActionPowerDisconnected");
		powerConnected = false;
		tryShowFastCharge("powerDisconnected");
	}

	@Override
	public void onScreenOn() {
		Logger.verbose("screenOn");
		startTaskIfNeeded();
		// Config download is checked on every screen-on; the charge screen is tried only while
		// charging and when no tracked activity is showing.
		if (powerConnected) {
			boolean hasActivity = ActivityTracker.getInstance().hasActivity();
			Logger.verbose("hasActivity %b", hasActivity);
			if (!hasActivity) {
				tryShowFastCharge("screenOn");
			}
		}
	}

	private void startTaskIfNeeded() {
		if (NetworkUtil.isConnected(this)) {
			TaskIntentService.startConfigDownload(this);
		}
	}

	@Override
	public void onScreenOff() {
		Logger.verbose("onScreenOff");
		finishAllActivity();
	}

	@Override
	public void onCallStateChanged(String state) {
		// Ringing or off-hook closes the SDK's activities. Every other state, null included, is
		// treated as idle: it may re-show the charge screen and request a config download.
		if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)
				|| TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			finishAllActivity();
		} else {
			if (powerConnected) {
				tryShowFastCharge("onPhoneIDEL");
			}
			startTaskIfNeeded();
		}
	}

	@Override
	public void onUserPresent() {
		ChargeSdk.handleUserPresent(this);
	}

	/**
	 * Called from onCreate with the initial battery intent; like onBatteryChanged, it only copies
	 * the charging flag.
	 */
	public void onBatteryStatus(BatteryInfo batteryInfo) {
		powerConnected = batteryInfo.isCharging();
	}

	@Override
	public void onBatteryChanged(BatteryInfo batteryInfo) {
		powerConnected = batteryInfo.isCharging();
	}

	@Override
	public void onBatteryLevelChanged(BatteryInfo batteryInfo) {
	}

	@Override
	public void onBatteryStateChanged(BatteryInfo batteryInfo) {
		// Does not write powerConnected itself. The value comes back through a new start intent
		// whose handler also calls tryShowFastCharge, and nothing happens when the SDK is
		// disabled.
		startOnActionPowerConnect(this, batteryInfo.isCharging());
	}

	@Override
	public void onBatteryOk(BatteryInfo batteryInfo) {
		// Sets powerConnected to true without reading the BatteryInfo.
		powerConnected = true;
		tryShowFastCharge("batteryOK");
	}

	private boolean isCallIdle() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Only CALL_STATE_IDLE counts as idle; ringing and off-hook both block showing.
		return tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
	}

	private void tryShowFastCharge(String tag) {
		Logger.verbose("tryShowFastCharge");
		// The attempt is reported with its trigger tag before any check, so every call is counted
		// as a try even when it returns early.
		StatsReporter.report(StatsEvent.TRY_SHOW_FAST_CHARGE, tag);
		if (!isCallIdle()) {
			Logger.verbose("isCallStateAllowShow false");
			return;
		}
		if (ActivityTracker.getInstance().hasActivity()) {
			Logger.verbose("hasActivity");
			return;
		}
		// Reached only when no call is active and no tracked activity exists.
		StatsReporter.report(StatsEvent.STATE_ALLOW_SHOW, null);
		BaseChargeConfigBean baseChargeConfigBean = ChargeSdk.getConfig(this);

		// When the config requires an ad and none is cached, the method returns before the
		// frequency limiter is consulted.
		if (baseChargeConfigBean.getCharge().isAdNeed()
				&& !ChargeSdk.hasAdCache(this)) {
			Logger.warn("ad need and ad cache empty");
			return;
		}

		StatsReporter.report(StatsEvent.AD_READY, null);

		BaseChargeConfigBean.ChargeBean.ShowBean showBean = baseChargeConfigBean
				.getCharge().getShow();
		// The config gives seconds; for example, an interval of 30 becomes 30000 ms.
		int interval = showBean.getIntervalS() * 1000;
		int maxTimes = showBean.getMax();
		// When the limiter reports SHOW_ACTIVITY as limited for this interval and max count, the
		// show is skipped and only a warning is logged.
		if (FrequencyLimiter.getInstance(this).isLimited(
				FrequencyType.SHOW_ACTIVITY, interval, maxTimes)) {
			Logger.warn("show activity times or interval limit");
		} else {
			StatsReporter.report(StatsEvent.SHOW_FAST_CHARGE, null);
			ChargeSdk.showChargeActivity(this);
		}
	}

	private void finishAllActivity() {
		Logger.warn("finishAllActivity");
		// Used on screen off and when a call starts ringing or goes off-hook.
		ChargeSdk.finishAllActivity(this);
	}

}
