/*
 * Turns system broadcasts into commands for LockerService, and only once a password is set. Wi-Fi
 * being enabled or Bluetooth turning on starts the matching lock overlay. A recent-apps press
 * starts the recent-apps overlay, with a 1.5-second debounce, and a home press closes it.
 * Screen-off is forwarded after a 300 ms delay through a Handler bound to the thread that created
 * the receiver. Screen-on, boot and media-mounted all forward screen-on and may preload an ad.
 */
package com.dorbevia.applock.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.dorbevia.applock.service.LockerService;

import locker.AdManager;
import locker.LockConfig;
import common.ActivityRouter;
import common.LockSettings;

public class SysSetChangeReceiver extends BroadcastReceiver {
	private String logTag = "SysSetChangeReceiver";
	final String reasonExtraKey = "reason";
	final String recentAppsValue = "recentapps";
	final String homeKeyValue = "homekey";
	/**
	 * Time in ms of the last recent-apps press that passed the debounce; zero lets the first press
	 * through.
	 */
	private long lastMenuClickTime = 0;


	final Handler handler = new Handler();

	Runnable screenOffRunnable = new Runnable() {
		@Override
		public void run() {
			// Removes any other still-queued copy of this runnable, so a burst of screen-off
			// broadcasts leads to one launch.
			handler.removeCallbacks(this);
			LockerService.launch(	ActivityRouter.getInstance().getContext(),
									Intent.ACTION_SCREEN_OFF,
									null);
		}
		
	};
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!LockConfig.getInstance().isPasswordSet()){
			return;
		}
		
		String action = intent.getAction();

		// Read once per broadcast. While the state is SCREEN_OFF, an overlay is shown only if
		// LockConfig does not report its type as already locked.
		boolean isScreenOff = LockSettings.getInstance().getScreenState()==LockSettings.ScreenState.SCREEN_OFF.ordinal();
		
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
			if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
				if (!LockSettings.getInstance().isWifiLocked()) {
					return;
				}
				Log.d(logTag, "WIFI Locker Appear!!");

				boolean shouldShow = !isScreenOff || !LockConfig.getInstance().isLockedFor("WIFI");
				if (shouldShow && LockSettings.getInstance().isWifiAllowed()) {
					LockerService.launch(context, "mobi.caldador.battery.locker.SHOW_TOPVIEW_WIFI_ACTION", "WIFI");
				}
				
			} else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
				// Disabling Wi-Fi stores true in the Wi-Fi state flag, the same value
				// LockerService.syncWifiState stores for a disabled radio.
				LockSettings.getInstance().setWifiState(true);
			}
		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
			int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
			// Only STATE_TURNING_ON is handled; every other Bluetooth state does nothing.
			switch (blueState) {
			case BluetoothAdapter.STATE_TURNING_ON:
				if (!LockSettings.getInstance().isBluetoothLocked()) {
					return;
				}
				Log.d(logTag, "BlueTooth Locker Appear!!");

				boolean shouldShow = !isScreenOff || !LockConfig.getInstance().isLockedFor("BLUE_TEETH");
				if (shouldShow) {
					LockerService.launch(context, "mobi.caldador.battery.locker.SHOW_TOPVIEW_BLUTEETH_ACTION", "BLUE_TEETH");
				}
				break;
			}

		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			String reason = intent.getStringExtra(reasonExtraKey);
			if (recentAppsValue.equals(reason)) {
				if(LockSettings.getInstance().isRecentLocked()){
					// Debounce example: presses at 10,000 and 11,000 ms give one launch, because
					// the 1,000 ms gap is under 1,500. A press at 11,500 passes, because it is
					// measured from the last press that passed.
					if (System.currentTimeMillis() - lastMenuClickTime >= 1500) {
						Log.d(logTag, "Menu Click ~~~~");
						lastMenuClickTime = System.currentTimeMillis();

						boolean shouldShow = !isScreenOff || !LockConfig.getInstance().isLockedFor("RECENT_APPS");
						if(shouldShow){
							LockerService.launch(context, "mobi.caldador.battery.locker.SHOW_TOPVIEW_RECENT_ACTION", "RECENT_APPS");
						}
					}
				} else {
					// With the recent-apps lock off, a recent-apps press closes any open overlay
					// instead.
					LockerService.launch(context, "mobi.caldador.battery.locker.CLOSE_TOPVIEW_ACTION", "RECENT_APPS");
				}
			} else if (homeKeyValue.equals(reason)) {
				LockerService.launch(context, "mobi.caldador.battery.locker.CLOSE_TOPVIEW_ACTION", "homekey");
			}
		} else if(Intent.ACTION_SCREEN_OFF.equals(action)){
			// The runnable then starts LockerService with ACTION_SCREEN_OFF.
			handler.postDelayed(screenOffRunnable, 300);
		} else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
			// Boot and media-mounted reuse the screen-on path, so the service reloads its locked
			// list and restarts polling if a password is set.
			LockerService.launch(context, Intent.ACTION_SCREEN_ON, null);
			if(LockConfig.getInstance().isAdEnabled()){
				AdManager.getInstance().loadAd("00801");
			}

		}
	}

}
