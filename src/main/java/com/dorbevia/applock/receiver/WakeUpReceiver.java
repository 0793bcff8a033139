/*
 * Keeps LockerService running from alarm and other broadcasts. If the service is not running, it
 * is started with no action. Otherwise the action is forwarded. The exception is the reboot action
 * on API 19 and later, which instead sends startAlarmExtra so the service reschedules its alarm.
 */
package com.dorbevia.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dorbevia.applock.service.LockerService;

public class WakeUpReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("WakeUpReceiver", "Alarm call Service");
		if(intent==null||context==null){
			return;
		}
		
		String action = intent.getAction();
		if(TextUtils.isEmpty(action)){
			return ;
		}
		
		if(!LockerService.isRunning()){
			LockerService.launch(context, null, null);
			return;
		} 
		
		if ("com.dorbevia.locker.REBOOT_SERVICE".equals(action) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LockerService.launch(context, null, LockerService.startAlarmExtra);
		} else
			LockerService.launch(context, action, "");
		
	}

	
}
