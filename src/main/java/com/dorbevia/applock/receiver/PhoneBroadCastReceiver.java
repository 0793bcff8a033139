/*
 * Tracks phone call state from broadcasts in one boolean, which reads true while the phone is idle
 * and false once an outgoing call is placed or the phone rings or goes off-hook; getInCall returns
 * that flag.
 */
package com.dorbevia.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneBroadCastReceiver extends BroadcastReceiver {
	private boolean inCall = true;
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent or one with no action resets the flag to true, the idle value.
		if (intent==null||TextUtils.isEmpty(intent.getAction())) {
			inCall=true;
			return;
		}
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			inCall = false;
		} else {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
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
