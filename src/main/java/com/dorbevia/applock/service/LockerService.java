/*
 * Background service that polls the foreground app on a timer and, when a locked package comes to
 * the front, routes it through ActivityRouter or shows the lock screen via LockManager. Commands
 * arrive in onStartCommand, sent by launch() from the receivers; they set runningPkgName and
 * pendingShow and call showLocker. showLocker stores its target in pendingPkgName and posts
 * message 3 to a main-looper handler, which shows the lock only if runningPkgName still matches.
 * pendingShow makes the next poll tick skip one check, so a fresh command is not overwritten at
 * once. The system, call-state and close-overlay receivers registered in initialize are removed in
 * onDestroy.
 */
package com.dorbevia.applock.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorbevia.applock.receiver.SysSetChangeReceiver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import common.AppContextHolder;
import common.BackgroundWorker;
import common.DebugLog;
import locker.ConfigDownloader;
import locker.AdManager;
import locker.AlarmScheduler;
import locker.LockConfig;
import common.ActivityRouter;
import common.LockManager;
import common.LockSettings;
import locker.ForegroundStarter;
import locker.BaseService;
import locker.PackageUtils;
import locker.TopViewController;
import locker.ForegroundTracker;
import locker.DeviceUtils;

public class LockerService extends BaseService {
	public static String serviceTag = "LockerService";
	
	/**
	 * Weak reference, set in onCreate and nulled in onDestroy; isRunning reads it.
	 */
	private static WeakReference<LockerService> instance;

	/**
	 * Extra value that makes onStartCommand reschedule the wake alarm with the stored interval;
	 * WakeUpReceiver sends it.
	 */
	public static String startAlarmExtra = "INTENT_VALUE_START_ALARM";

	public static String runningPkgExtra = "RUNNING_PKG";
	/**
	 * Only the keys matter, and the values are always empty. Built by loadLockedPackages before
	 * polling starts, so poll ticks always see it filled.
	 */
	private Map<String, String> lockedPackages;
	private String myPackageName;
	
	/**
	 * True while the timer is scheduled. loadLockedPackages returns early while it is set, so the
	 * list is reloaded only after cancelPolling clears it.
	 */
	private AtomicBoolean polling = new AtomicBoolean(false);
	/**
	 * Package or lock type (such as WIFI or CLEAN) last taken as being in front. Poll ticks and
	 * start commands write it, and message 3 compares it with pendingPkgName.
	 */
	private AtomicReference<String> runningPkgName = new AtomicReference<String>("");
	private AtomicReference<String> pendingPkgName = new AtomicReference<String>("");
	/**
	 * One-shot flag; the next poll tick clears it and skips its check.
	 */
	private AtomicBoolean pendingShow = new AtomicBoolean(false);

	private Timer timer = null;
	
	final String serviceName = "LockerService";

	private TimerTask pollTask = null;
	
	private ForegroundTracker foregroundTracker=null;
	
	/**
	 * Bound to the main looper, so showing the lock after a poll tick on the Timer thread happens
	 * on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // destroy the top view
				destroyTopView();
				break;
			case 3: // show the locker
				// Drops other queued 3s, so several showLocker calls in a row give one show.
				removeMessages(3);
				String lockType = LockSettings.getInstance().getCurrentType();
				DebugLog.log("LockerService:SHOW_LOCKER "+lockType);

				// Before the new lock shows, a Wi-Fi or Bluetooth overlay of the current type is
				// closed.
				if ("WIFI".equalsIgnoreCase(lockType)&&LockSettings.getInstance().isWifiLocked()) {
					TopViewController.closeWifiView(ActivityRouter.getInstance().getContext(), false);
					LockSettings.getInstance().setWifiState(true);
				} else if ("BLUE_TEETH".equalsIgnoreCase(lockType)&&LockSettings.getInstance().isBluetoothLocked()) {
					TopViewController.closeBluetoothView(ActivityRouter.getInstance().getContext(), false);
				}
				
				String pkg = pendingPkgName.get();
				// Stale request check. For example, showLocker("WIFI") followed by a poll tick
				// that sets runningPkgName to another package gives a mismatch, and nothing is
				// shown. The comparison ignores case.
				if(!runningPkgName.get().equalsIgnoreCase(pkg)){
					DebugLog.log("Not match, mRunningPkgName = " + runningPkgName.get() + ", pkg = " + pkg);
					return;
				}
				
				LockSettings.getInstance().setRunningPackage(pkg);
				LockSettings.getInstance().setShownPackage(pkg);
				// Both branches pass the current type; only the third argument, the bypass result,
				// differs.
				boolean isBypass = LockConfig.getInstance().shouldBypass(pkg);
				if(isBypass){
					LockManager.getInstance().showLockScreen(LockSettings.getInstance().getCurrentType(), null, true);
				}
				else {
					LockManager.getInstance().showLockScreen(LockSettings.getInstance().getCurrentType(), null, false);
				}
				
				break;	
			}
		}
	};

	Runnable postCheckRunnable = new Runnable() {

		@Override
		public void run() {
			scheduleCheck();
		}
	};
	
	SysSetChangeReceiver sysSetReceiver;
	/**
	 * Set only when the system receiver registers without error, so unregistering is skipped after
	 * a failed register.
	 */
	private boolean receiverRegistered=false;
	private CallStateReceiver callStateReceiver=new CallStateReceiver();

	/**
	 * Handles the package-local close broadcast sent by resetState and by the close command. It
	 * closes a Wi-Fi or Bluetooth overlay of the current type, then destroys the lock view.
	 */
	private BroadcastReceiver closeTopViewReceiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent==null||TextUtils.isEmpty(intent.getAction())) {
				return;
			}
			
			String lockType = LockSettings.getInstance().getCurrentType();
			
			if ("WIFI".equalsIgnoreCase(lockType)&&LockSettings.getInstance().isWifiLocked()) {
				TopViewController.closeWifiView(ActivityRouter.getInstance().getContext(), false);
				LockSettings.getInstance().setWifiState(true);
			} else if ("BLUE_TEETH".equalsIgnoreCase(lockType)&&LockSettings.getInstance().isBluetoothLocked()) {
				TopViewController.closeBluetoothView(ActivityRouter.getInstance().getContext(), false);
			}
			
			DebugLog.log("LockerService:DESTROY_LOCK_TOPVIEW 2");
			destroyTopView();
		}

	};

	/**
	 * Builds an explicit intent and leaves out an empty action or extra. The extra goes under
	 * serviceTag, which onStartCommand reads as runPkg. On SDK 26 and later, where background
	 * service starts are restricted, the start goes through ForegroundStarter. Exceptions are
	 * printed, not thrown.
	 */
	public static void launch(Context context, String action, String extra) {
		Intent intent = new Intent(context, LockerService.class);
		if (!TextUtils.isEmpty(action)) {
			intent.setAction(action);
		}
		if (!TextUtils.isEmpty(extra)) {
			intent.putExtra(serviceTag, extra);
		}
		try {
			if (BackgroundWorker.isSdkAtLeast(26)) {
				ForegroundStarter.Holder.getInstance().start(context, intent);
			} else {
				context.startService(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private long getPollInterval(){
		// Poll period in ms: 300 in fast mode, otherwise 2500. It is read only when the timer is
		// scheduled, so a change takes effect at the next startPolling.
		return LockSettings.getInstance().isFastPolling()?300:2500;
	}

	/*
		Registers the receivers, reads the own package name and starts polling.
		Called from onCreate().
	 */
	private void initialize(){
		// Cancels any pending wake-up alarm; onScreenOff and onScreenOn schedule it again.
		AlarmScheduler.getInstance().cancelAlarm();
		LockManager.attach(this);
		registerSysReceiver();
		registerCallReceiver();
		registerCloseReceiver();
		myPackageName = DeviceUtils.getOwnPackageName(LockerService.this);
		// Without a password no polling starts; a later start command such as SERVICE_START starts
		// it.
		if(LockConfig.getInstance().isPasswordSet()){
			loadLockedPackages();
		}
		syncWifiState();
		
	}

	/**
	 * Copies the current Wi-Fi state into LockSettings. Disabled stores true and enabled stores
	 * false. Any other state, including UNKNOWN left by a failed read, changes nothing.
	 */
	private void syncWifiState(){
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if(wifiManager!=null){
			int state = WifiManager.WIFI_STATE_UNKNOWN;

			try{
				state = wifiManager.getWifiState();					
			}catch(Exception e){
					e.printStackTrace();
			}

			if(state==WifiManager.WIFI_STATE_DISABLED){
				LockSettings.getInstance().setWifiState(true);
			} else if(state==WifiManager.WIFI_STATE_ENABLED){
				LockSettings.getInstance().setWifiState(false);
			}
		}		
	}

	private void loadLockedPackages() {
		if(polling.get()){
			return;
		}

		List<String> list = PackageUtils.getLockedPackages(this);
		// A new map on each load, so packages dropped from the list stop matching.
		lockedPackages = new HashMap<String, String>();
		if (list != null) {
			for (String pkg : list) {
				lockedPackages.put(pkg, "");
			}
		}
		cleanupPolling();
		startPolling();		
		// Set after startPolling, because startPolling calls cancelPolling, which clears the flag.
		polling.set(true);
	}

	private void cancelPolling(){		
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
		}

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		polling.set(false);
	}


	private void startPolling(){
		DebugLog.log("LockerService:prepare timer.");
		// Cancelling first leaves timer and pollTask null, so a new pair is always made; a
		// cancelled Timer cannot schedule again.
		cancelPolling();
		if (timer == null) {
			timer = new Timer();
		}

		if (pollTask == null) {
			pollTask = new TimerTask() {

				@Override
				public void run() {
					try {
						// Each tick checks the password again, so clearing it stops locking while
						// the timer keeps running.
						if(!LockConfig.getInstance().isPasswordSet()){
							DebugLog.log("LockerService:未设密码");							
							return;
						}	
										
						if(AppContextHolder.debugMode){
							DebugLog.debugLog(":轮询开始" );
						}
						checkForegroundApp();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
		}
		DebugLog.log("prepareTimer:"+  getPollInterval());
		// First tick after 200 ms, then at a fixed rate on the Timer's own thread.
		timer.scheduleAtFixedRate(pollTask, 200, getPollInterval());
	}

	
	public void destroyTopView() {
		LockManager.getInstance().destroy();
		DebugLog.log("lcock:handlerDestory");
	}


	/** check status */
	public static boolean isRunning() {
		// True from onCreate until onDestroy, as long as the reference still holds the service.
		return instance != null && instance.get() != null;
	}

// Service life-cycle
	
	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.log("lcock:onCreate");
		enterForeground();
		instance = new WeakReference<LockerService>(this);
		// Must be created before initialize, because initialize may start polling, and every tick
		// calls the tracker.
		foregroundTracker = new ForegroundTracker(getApplicationContext());
		initialize();
	}

	private void resetState(){
		// Clears the recorded apps, stops polling and broadcasts the close action to this package
		// only; closeTopViewReceiver handles it.
		LockSettings.getInstance().setLastRunApp("");
		LockSettings.getInstance().setRunningPackage("");
		cancelPolling();
		sendBroadcast(new Intent("mobi.caldador.battery.locker.CLOSE_TOPVIEW_ACTION").setPackage(getPackageName()));
	}

	private void onScreenOff(){
		// Wake alarm every 10 minutes (600,000 ms) while the screen is off; onScreenOn uses 1
		// minute (60,000 ms).
		AlarmScheduler.getInstance().scheduleAlarm(1000 * 60 * 10);
		LockSettings.getInstance().setScreenOff(true);
		if(LockSettings.getInstance().getScreenState()==LockSettings.ScreenState.SCREEN_OFF.ordinal()){
			LockConfig.getInstance().markScreenOff();
		}
		// Polling stays stopped until screen-on or another start command loads the list again.
		resetState();
	}

	private void onScreenOn(){
		if(LockConfig.getInstance().isPasswordSet()){
			// Restarts the polling that onScreenOff stopped; if polling is already running,
			// loadLockedPackages returns early.
			loadLockedPackages();
		}
		
		AlarmScheduler.getInstance().scheduleAlarm(1000 * 60 * 1);
		LockSettings.getInstance().setScreenOff(false);
	}

	void downloadConfig(){
		ConfigDownloader.download(this);
		DebugLog.log("downloadConfig:");
	}

	void updateService(){
		// resetState cancels polling and clears the flag, so loadLockedPackages really reloads the
		// list and starts a new timer.
		resetState();
		DebugLog.log("updateService:");
		if(LockConfig.getInstance().isPasswordSet()){
			loadLockedPackages();
		}				
	}

	void refreshOnStart(){
		if(LockConfig.getInstance().isPasswordSet()){
			loadLockedPackages();
		} else {
			// Without a password, polling stops and any overlay is closed.
			resetState();
		}		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which a sticky restart can deliver, does nothing but keep the service
		// sticky.
		if (intent != null) {
			final String action = intent.getAction();
			// For a close command this holds a package name; WakeUpReceiver uses the same key for
			// startAlarmExtra.
			String runPkg = intent.getStringExtra(serviceTag);
			
			// Returns before the alarm-extra check at the end, unlike most other actions.
			if("mobi.caldador.battery.locker.SERVICE_START".equalsIgnoreCase(action)){
				updateService();
				return START_STICKY;
			}

			if(DeviceUtils.shouldRefresh(this)){
				refreshOnStart();
			}

			// Not part of the else-if chain below, so a config action also reaches the alarm-extra
			// check.
			if ("mobi.caldador.battery.locker.LOCKER_CONFIG_ACTION".equalsIgnoreCase(action)) {		
				downloadConfig();
			} 
			
			if("mobi.caldador.battery.locker.PRELOAD_AD_ACTION".equalsIgnoreCase(action)){
				if(LockConfig.getInstance().isAdEnabled()){
					AdManager.getInstance().loadAd("00801");
				}				
			} else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
				// Screen off and screen on return here and skip the alarm-extra check.
				onScreenOff();	
				return START_STICKY;
			} else if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {				
				onScreenOn();
				return START_STICKY;
			} else if ("mobi.caldador.battery.locker.CLOSE_TOPVIEW_ACTION".equalsIgnoreCase(action)) {		
				
				// A close command naming a package records it as the last run app and sets
				// pendingShow, so the next tick skips instead of locking that package again at
				// once.
				if (!TextUtils.isEmpty(runPkg)) {
					LockSettings.getInstance().setLastRunApp(runPkg);
					pendingShow.set(true);
					runningPkgName.set(runPkg);
				}
				sendBroadcast(new Intent("mobi.caldador.battery.locker.CLOSE_TOPVIEW_ACTION").setPackage(getPackageName()));				
			} else if ("mobi.caldador.battery.locker.SHOW_TOPVIEW_CLEAR_ACTION".equalsIgnoreCase(action)) {
				// Already showing CLEAN: return before touching pendingShow or runningPkgName.
				if("CLEAN".equals(LockSettings.getInstance().getCurrentType())){
					DebugLog.log("LockerService:ING~~~~ ");																
					return START_STICKY;
				}
				pendingShow.set(true);
				runningPkgName.set("CLEAN");
				showLocker("CLEAN");
			} else if("mobi.caldador.battery.locker.SHOW_LAST_LOCKED_TOPVIEW_ACTION".equalsIgnoreCase(action)){
				if(LockManager.getInstance().isShowing()){
					// Removes the current lock view before the last locked type is shown again.
					destroyTopView();
				}
				pendingShow.set(true);
				runningPkgName.set(LockSettings.getInstance().getLastLockedType());
				showLocker(LockSettings.getInstance().getLastLockedType());
				
			} else if ("mobi.caldador.battery.locker.SHOW_TOPVIEW_BLUTEETH_ACTION".equalsIgnoreCase(action)) {
				PackageUtils.prepareShow(this);
				// Bluetooth, recent apps and Wi-Fi set pendingShow and runningPkgName before their
				// already-showing check, so even a skipped show makes the next tick skip.
				pendingShow.set(true);
				runningPkgName.set("BLUE_TEETH");
				if("BLUE_TEETH".equals(LockSettings.getInstance().getCurrentType())){				
					DebugLog.log("LockerService:ING~~~~ 1");																
					return START_STICKY;
				} 
				DebugLog.log("LockerService:ING~~~~ BLUE_TEETH");					
				showLocker("BLUE_TEETH");
			} else if ("mobi.caldador.battery.locker.SHOW_TOPVIEW_RECENT_ACTION".equalsIgnoreCase(action)) {				
				pendingShow.set(true);
				runningPkgName.set("RECENT_APPS");
				
				if("RECENT_APPS".equals(LockSettings.getInstance().getCurrentType())){					
					DebugLog.log("LockerService:ING~~~~ ");																
					return START_STICKY;
				} 
				showLocker("RECENT_APPS");
			} else if ("mobi.caldador.battery.locker.SHOW_TOPVIEW_WIFI_ACTION".equalsIgnoreCase(action)){
				PackageUtils.prepareShow(this);
				pendingShow.set(true);
				runningPkgName.set("WIFI");
				if("WIFI".equals(LockSettings.getInstance().getCurrentType())){					
					DebugLog.log("LockerServiceshowing locker: WIFI");
					return START_STICKY;
				} 
				
				DebugLog.log("LockerServiceshow locker: WIFI");
				
				showLocker("WIFI");
			}
			// Same key as runPkg. It is reached by the preload, config, close and show branches
			// unless they returned, and by a null action such as WakeUpReceiver's alarm request.
			String extraValue = intent.getStringExtra(serviceTag);

			if (startAlarmExtra.equals(extraValue)) {	
				long freq = LockSettings.getInstance().getAlarmInterval();
				AlarmScheduler.getInstance().scheduleAlarm(freq);
			}
		}
		return START_STICKY;
	}
	
	/**
	 * Runs on the Timer thread once per tick. In order: skip when locking is disabled, use up
	 * pendingShow, ignore this app or an empty top, ignore an app that has not changed, then
	 * either hand a locked package to ActivityRouter or try to show the lock for the new app.
	 */
	private void checkForegroundApp() {
		ComponentName cn = foregroundTracker.getTopComponent();
		// A null component gives a null name, and the method returns below after the pendingShow
		// and own-package checks.
		String lastPkg = cn!=null?cn.getPackageName():null;

		if(!LockSettings.getInstance().isLockEnabled()) {
			return;
		}

		// One-shot skip, so a show or close command that just set runningPkgName is not
		// overwritten by this tick.
		if(pendingShow.get()){
			pendingShow.set(false);
			DebugLog.debugLog("change 4");			
			return;
		}

		if (TextUtils.isEmpty(myPackageName)) {
			DebugLog.debugLog("mPackageName is null, so just return");
			return;
		}
		
		// This app's own package in front, such as its lock UI, is never treated as an app switch.
		if (myPackageName.equalsIgnoreCase(lastPkg)) {
			DebugLog.debugLog("testlocker:lastPkg = " + lastPkg + ", myPkgName = " + myPackageName);
			return;
		}

		if (!TextUtils.isEmpty(lastPkg)) {			
			// Setting this makes any queued message 3 aimed at a different target stale.
			runningPkgName.set(lastPkg);
		} else {	
			DebugLog.debugLog("LockerService:没有发现正在运行包名 " + runningPkgName.get());
			return;
		}
		
		String lastRunApp = LockSettings.getInstance().getPreviousApp();
		// Same app as the previous one recorded in LockSettings: no switch, so nothing to do.
		if(lastPkg.equalsIgnoreCase(lastRunApp)) {
			if(AppContextHolder.debugMode){
				DebugLog.debugLog("testlocker:lastPkg1 = " + lastRunApp);
			}
			return;
		}
		
		boolean isLockerPkg = lockedPackages.containsKey(runningPkgName.get());
		// When entering a locked package, the previous app is dismissed if LockConfig says it
		// needs relocking.
		if(isLockerPkg && LockConfig.getInstance().needsRelock(lastRunApp)){
			ActivityRouter.getInstance().dismiss(lastRunApp);	
		}

		LockSettings.getInstance().setLastRunApp(lastPkg);
		DebugLog.debugLog("testlocker:setLastRunApp" + lastPkg);

		DebugLog.debugLog("LockerService:正在运行包名 " + lastPkg);
		
		String pkg = LockSettings.getInstance().getCurrentType();

		// Locked packages go to ActivityRouter and never reach showLocker in this method.
		if (isLockerPkg) {	
			DebugLog.debugLog("testlocker:isLauncher" +lastPkg+myPackageName);
			ActivityRouter.getInstance().openLockedApp(runningPkgName.get());
			return;
		}

		// The top app equals the current lock type, so that lock is treated as already showing.
		if(lastPkg.equalsIgnoreCase(pkg)){
			DebugLog.debugLog("LockerService:ING~~~~ ");	
			return;
		}
		
		// runningPkgName was set to lastPkg above. A start command on the main thread may have
		// replaced it since, and then this tick stops.
		if(!lastPkg.equalsIgnoreCase(runningPkgName.get())){
			DebugLog.debugLog("change 2");
			return;
		}
		
		// Switching to another app removes a lock view still showing for the earlier one.
		if (!runningPkgName.get().equalsIgnoreCase(myPackageName) && LockManager.getInstance().isShowing()) {
			destroyTopView();
		}
		ActivityRouter.getInstance().openLockedApp(runningPkgName.get());
		// Shows only when needShowFor passes and LockConfig does not bypass the package.
		if (needShowFor(runningPkgName.get())) {
			DebugLog.debugLog("LockerService:运行弹锁，包名 : " + runningPkgName.get());
			if(!LockConfig.getInstance().shouldBypass(runningPkgName.get())){
				showLocker(runningPkgName.get());
			}			
		} else {
			DebugLog.debugLog("testlocker:isNeedShow false" + runningPkgName.get() +myPackageName);
		}
	}

	/**
	 * Message 3 is handled on the main looper, which also removes any other queued 3s.
	 */
	private void scheduleCheck() {
		Message msg = new Message();
		msg.what = 3;
		handler.sendMessage(msg);
	}

	private void showLocker(String pkg){	
		DebugLog.log("lcock:intent2ShowLocker" + pkg);	
		LockSettings.getInstance().setLastRunApp(pkg);	
		// Must be set before posting, because message 3 compares it with runningPkgName.
		pendingPkgName.set(pkg);
		scheduleCheck();
	}

	//Broadcast receivers
	//system receiver
	private void registerSysReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_BOOT_COMPLETED);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);		
		
		if (sysSetReceiver == null) {
			sysSetReceiver = new SysSetChangeReceiver();
		}

		try {
			this.registerReceiver(sysSetReceiver, filter);
			receiverRegistered = true;
		} catch(Exception e){
			e.printStackTrace();
		}
	}	

	private void unregisterSysReceiver(){
		// Only the system receiver is guarded by a flag. The call and close receivers are
		// unregistered directly, and an error for one never registered is caught and printed.
		if(receiverRegistered){
			try {
				this.unregisterReceiver(sysSetReceiver);
			} catch(Exception e){
				e.printStackTrace();
			}
		}

		unregisterCallReceiver();
		unregisterCloseReceiver();
	}

	
	@Override
	public void onLowMemory() {
		DebugLog.log("lcock:onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onDestroy() {		
		DebugLog.log("lcock:onDestroy");
		unregisterSysReceiver();
		if (Build.VERSION.SDK_INT < 18) {
			exitForeground();
		}

		instance = null;
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}

		super.onDestroy();
	}
	
	//call state receiver
	private void registerCallReceiver(){
		IntentFilter mPhoneStateFilter = new IntentFilter();
		mPhoneStateFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		mPhoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		try {
			this.registerReceiver(callStateReceiver, mPhoneStateFilter);		
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	private void unregisterCallReceiver(){
		try {
			this.unregisterReceiver(callStateReceiver);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * getInCall reads true while the phone is idle, so this returns true when no call is active or
	 * ringing.
	 */
	private boolean isNotInCall(){
		return callStateReceiver.getInCall();
	}

	/**
	 * Same call-state logic as PhoneBroadCastReceiver, held per service instance and registered in
	 * registerCallReceiver.
	 */
	static class CallStateReceiver extends BroadcastReceiver { 
		private boolean inCall = true;

		private CallStateReceiver() {}

		@Override
		public void onReceive(android.content.Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
				inCall = false;
			} else {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// For a phone-state change, the current state is read from TelephonyManager rather
				// than from the intent's extras.
				switch (tm.getCallState()) {
				case TelephonyManager.CALL_STATE_RINGING:
					inCall = false;
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					inCall = false;
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					inCall=true;
					break;
				}
			}
		}

		public boolean getInCall(){
			return inCall;
		}
	}
	
	private void cleanupPolling() {
	}
	
	/**
	 * All three must pass: no call active, ads enabled in LockConfig, and PackageUtils.isLockable
	 * for the package.
	 */
	private boolean needShowFor(String pkg){
		if(!isNotInCall()){
			return false;
		}

		if(!LockConfig.getInstance().isAdEnabled()){
			return false;
		}
		
		return PackageUtils.isLockable(pkg);
	}
	
		
	private void registerCloseReceiver(){
		IntentFilter closeTopViewFilter = new IntentFilter();
		closeTopViewFilter.addAction("mobi.caldador.battery.locker.CLOSE_TOPVIEW_ACTION");	
		try {
			// On API 33 and later it is registered as not exported, so only broadcasts from this
			// app arrive; resetState and the close command both set the package on their intent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				this.registerReceiver(closeTopViewReceiver, closeTopViewFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				this.registerReceiver(closeTopViewReceiver, closeTopViewFilter);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	private void unregisterCloseReceiver(){
		try {
			this.unregisterReceiver(closeTopViewReceiver);
		} catch(Exception e){
			e.printStackTrace();
		}		
	}
}
