/*
 * Keeps one process-wide scheduler that sets or clears a single one-shot wake-up broadcast to
 * WakeUpReceiver. Scheduling and cancelling both rebuild the same PendingIntent, with the same
 * receiver, action and request code 0. The system therefore treats them as one alarm: a new
 * schedule replaces the pending one, and cancel removes it.
 */
package locker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorbevia.applock.receiver.WakeUpReceiver;

import common.AppContextHolder;

/**
 * The keep-alive alarm that wakes the lock service through WakeUpReceiver.
 */
public class AlarmScheduler {
    private static final AlarmScheduler INSTANCE = new AlarmScheduler();

    public static AlarmScheduler getInstance() {
        return INSTANCE;
    }

    private PendingIntent wakeUp() {
        Context context = AppContextHolder.get();
        Intent intent = new Intent(context, WakeUpReceiver.class).setAction("com.dorbevia.locker.REBOOT_SERVICE");
        // FLAG_UPDATE_CURRENT reuses a matching pending intent instead of making a second one.
        // FLAG_IMMUTABLE is required for pending intents on recent Android versions.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) AppContextHolder.get().getSystemService(Context.ALARM_SERVICE);
    }

    public void scheduleAlarm(long delayMs) {
        // The delay is added to the wall clock, so 30000 fires 30 s from now, and RTC_WAKEUP wakes
        // a sleeping device. set() fires only once, so each further wake-up needs another call.
        alarmManager().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, wakeUp());
    }

    public void cancelAlarm() {
        alarmManager().cancel(wakeUp());
    }
}
