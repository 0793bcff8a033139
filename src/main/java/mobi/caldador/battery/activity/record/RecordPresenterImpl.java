/*
 * Loads one day of stored battery snapshots, plus the list of stoppable running apps, off the main
 * thread, then hands both to the captured view on the main thread. start, selectLift and
 * selectRight all run the same load; the select methods first set liftSelected, which moves the
 * window back one day. A view must be attached before any of these calls, because load uses it at
 * once to show the loading state. stop clears queued main-thread posts and forgets the view.
 */
package mobi.caldador.battery.activity.record;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.dal.dao.BatteryStore;
import mobi.caldador.battery.dal.store.BatteryInfoEntity;
import mobi.caldador.battery.data.bean.BatteryRecord;
import mobi.caldador.battery.data.bean.PowerRecordItem;
import mobi.caldador.battery.util.AppExecutor;
import mobi.caldador.battery.util.OptimizationHelper;

/**
 * Reads the day's stored battery snapshots into one graph point per hour (slot hour + 2, so that
 * 00:00 falls under the graph's first label) and lists the running apps.
 */
public class RecordPresenterImpl implements RecordPresenter {

    private final Context context;
    /**
     * Bound to the main looper, so results posted from the executor thread reach the view on the
     * UI thread. stop empties its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordView view;
    /**
     * True moves the loaded window one day earlier; false loads the current day. Starts false.
     */
    private boolean liftSelected;

    public RecordPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(RecordView view) {
        this.view = view;
    }

    @Override
    public void start() {
        load();
    }

    @Override
    public void stop() {
        // Removing all callbacks drops any result that was posted but has not run yet.
        handler.removeCallbacksAndMessages(null);
        view = null;
    }

    @Override
    public boolean isLiftSelected() {
        return liftSelected;
    }

    @Override
    public void selectLift() {
        liftSelected = true;
        load();
    }

    @Override
    public void selectRight() {
        liftSelected = false;
        load();
    }

    private void load() {
        // The view is captured now so the posted result goes to the view that asked, even if stop
        // or attachView changes the field before the work finishes.
        final RecordView target = view;
        // Example: if the current day began at midnight T, liftSelected makes the window start at
        // T - 86,400,000 ms; otherwise it starts at T. Either way it spans one day.
        final long dayStart = dayStart() - (liftSelected ? DateUtils.DAY_IN_MILLIS : 0);
        target.showLoading(true);
        AppExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<BatteryRecord> records = toRecords(
                        new BatteryStore().loadBetween(dayStart, dayStart + DateUtils.DAY_IN_MILLIS));
                final List<PowerRecordItem> apps = runningApps(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The graph is cleared before either outcome, so a day with no records
                        // doesn't leave the previous day's points on screen.
                        target.clearGraph();
                        if (records.isEmpty()) {
                            target.showMessage(context.getString(R.string.record_empty));
                        } else {
                            target.showGraphData(records);
                        }
                        // The app list is shown whether or not the day had any records.
                        target.showRecordList(apps);
                        target.showLoading(false);
                    }
                });
            }
        });
    }

    /**
     * Midnight at the start of the current day in the default time zone, found by zeroing the time
     * fields of the current moment.
     */
    private static long dayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Turns stored entities into graph records, keeping their order. Entities with a scale of zero
     * or below are skipped, which also keeps the percentage from dividing by zero. Example: level
     * 45 of scale 200 stamped at 14:30 gives slot 16 and 100*45/200 = 22 by integer division.
     */
    private static List<BatteryRecord> toRecords(List<BatteryInfoEntity> entities) {
        List<BatteryRecord> records = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (BatteryInfoEntity entity : entities) {
            if (entity.getScale() <= 0) {
                continue;
            }
            calendar.setTimeInMillis(entity.getTimestamp());
            records.add(new BatteryRecord(calendar.get(Calendar.HOUR_OF_DAY) + 2, entity.getTimestamp(),
                    100 * entity.getLevel() / entity.getScale()));
        }
        return records;
    }

    /** The running apps the user may stop, as OptimizationHelper finds them. */
    public static List<PowerRecordItem> runningApps(Context context) {
        OptimizationHelper.refresh();
        PackageManager pm = context.getPackageManager();
        List<PowerRecordItem> items = new ArrayList<>();
        // Each package is looked up for its label and icon, in the order getApps returns them.
        // This runs on the executor thread when called from load, and on the caller's thread when
        // called from SuperPowerPresenterImpl.start.
        for (String packageName : OptimizationHelper.getApps()) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                items.add(new PowerRecordItem(packageName, pm.getApplicationLabel(info), pm.getApplicationIcon(info)));
            } catch (PackageManager.NameNotFoundException ignored) {
                // Uninstalled since the refresh.
            }
        }
        return items;
    }
}
