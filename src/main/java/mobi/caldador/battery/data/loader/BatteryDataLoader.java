/*
 * Runs its work on AppExecutor and posts the result to a main-looper handler, so the callback
 * never runs on the worker thread.
 */
package mobi.caldador.battery.data.loader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import mobi.caldador.battery.dal.dao.BatteryStore;
import mobi.caldador.battery.dal.store.BatteryInfoEntity;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.util.AppExecutor;

/**
 * Reads a fresh battery snapshot and the discharge rate since the last stored one (level
 * percent lost per hour; 0 without a stored snapshot), off the main thread.
 */
public class BatteryDataLoader {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BatteryDataLoader(Context context) {
        // The application context keeps a pending load from holding an activity.
        this.context = context.getApplicationContext();
    }

    public void load(final BatteryDataCallback callback) {
        AppExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A null receiver registers nothing; the call only returns the last sticky battery
                // intent.
                Intent sticky = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                final BatteryInfo info = new BatteryInfo(sticky);
                final double rate = dischargeRate(new BatteryStore().load(), info);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(info, rate);
                    }
                });
            }
        });
    }

    private static double dischargeRate(BatteryInfoEntity last, BatteryInfo now) {
        if (last == null || last.getScale() <= 0) {
            return 0;
        }
        // Example: a stored 80 of scale 100 taken two hours ago and 70 percent now give 10 lost
        // over 2 hours, which is 5 per hour. A charging phone gives a negative rate.
        double hours = (System.currentTimeMillis() - last.getTimestamp()) / 3600000.0;
        double lost = 100.0 * last.getLevel() / last.getScale() - now.getLevelPercent();
        // hours is zero or below when no time has passed or the clock went back, so 0 is returned
        // instead of dividing.
        return hours > 0 ? lost / hours : 0;
    }
}
