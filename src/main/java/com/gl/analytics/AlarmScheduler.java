/*
 * Arms one wake-up alarm that starts the given service with the given action after the interval,
 * measured on the elapsed-realtime clock. Each call arms at most one alarm, so a polling loop must
 * call this again for every tick.
 */
package com.gl.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

public class AlarmScheduler {
	/**
	 * @param intentClass 接收事件的类名
	 * @param action      事件名
	 * @param interval    时间间隔
	 */
	public static void schedulePolling(Context context, Class<?> intentClass, String action, long interval) {
		// Intervals under ten seconds are ignored. Nothing is scheduled, and any pending alarm is
		// left as it was.
		if (interval < 10000) return;
		Logger.debug("onPolling interval:" + interval);
		Intent intent = new Intent(context, intentClass);
		intent.setAction(action);
		// The fixed request code and FLAG_CANCEL_CURRENT make calls with the same service and
		// action share one slot, so a new schedule replaces the old one instead of stacking.
		PendingIntent pendingIntent = PendingIntent.getService(context, 100100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		// A zero-length window asks for delivery at the exact time on API 19 and later.
		if (Build.VERSION.SDK_INT >= 19) {
			alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, 0, pendingIntent);
		} else {
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, pendingIntent);
		}
	}
}
