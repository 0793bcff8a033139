/*
 * Builds today's per-app usage totals from UsageStatsManager and writes them into one of three
 * rotating greenDAO day tables, then posts a completion event on EventBus. dayIndex maps today's
 * date to a table, creating and pruning tag rows as needed. report then empties that table and
 * refills it, so calling report again on the same day replaces the rows instead of adding to them.
 * All the database and system-service work runs on the calling thread.
 */
package mobi.caldador.battery.manager;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import mobi.caldador.battery.dao.AppConsTableTagEntity;
import mobi.caldador.battery.dao.AppConsTableTagEntityDao;
import mobi.caldador.battery.dao.AppPowerConsDay0Entity;
import mobi.caldador.battery.dao.AppPowerConsDay1Entity;
import mobi.caldador.battery.dao.AppPowerConsDay2Entity;
import mobi.caldador.battery.dao.DaoMaster;
import mobi.caldador.battery.dao.DaoSession;
import mobi.caldador.battery.data.event.StatComplatedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts today's use of each app from the system's usage stats into one of the three day tables
 * (run time = time in the foreground; CPU time = that plus foreground-service time, in seconds),
 * then posts StatComplatedEvent. The tag table keeps which table holds which date; a new date
 * takes the table of the oldest one.
 */
public class StatManager {

    /**
     * Locale.US keeps the digits of the date string the same on every device locale; the string is
     * the primary key the tag table is loaded by.
     */
    static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private final Context context;

    public StatManager(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void report() {
        DaoSession session = DaoMaster.getSession(context);
        // The table is chosen before stats are queried, so today's tag row exists even when no
        // usage is found.
        int index = dayIndex(session.getAppConsTableTagEntityDao(), DATE.format(new Date()));
        // Midnight today in the device's time zone is the start of the query window.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Several buckets can come back for the same package, which is why totals are summed by
        // package name below.
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                start.getTimeInMillis(), System.currentTimeMillis());
        Map<String, long[]> times = new HashMap<>();
        for (UsageStats s : stats) {
            long[] t = times.get(s.getPackageName());
            if (t == null) {
                times.put(s.getPackageName(), t = new long[2]);
            }
            t[0] += s.getTotalTimeInForeground();
            // t[0] holds foreground milliseconds. t[1] adds foreground-service milliseconds on API
            // 29 and later, where that getter exists, so on older devices the two values are
            // equal.
            t[1] += s.getTotalTimeInForeground()
                    + (Build.VERSION.SDK_INT >= 29 ? s.getTotalTimeForegroundServiceUsed() : 0);
        }
        List<AppPowerConsDay0Entity> rows = new ArrayList<>();
        for (Map.Entry<String, long[]> e : times.entrySet()) {
            // Only packages with no time at all are dropped; since t[1] is never below t[0], every
            // app with any foreground time is kept.
            if (e.getValue()[1] > 0) {
                String pkg = e.getKey();
                // CPU time is stored in seconds, while run time stays in milliseconds. For
                // example, 90,500 ms gives cpu 90.5 and run 90500.
                double cpu = e.getValue()[1] / 1000.0;
                long run = e.getValue()[0];
                // The Day1 and Day2 entities go into a list typed for Day0, so the language
                // requires them to be assignable to AppPowerConsDay0Entity.
                rows.add(index == 0 ? new AppPowerConsDay0Entity(pkg, cpu, run)
                        : index == 1 ? new AppPowerConsDay1Entity(pkg, cpu, run) : new AppPowerConsDay2Entity(pkg, cpu, run));
            }
        }
        // Raw DAO for the chosen table: deleteAll followed by insertInTx replaces its contents
        // with today's rows.
        AbstractDao dao = session.getDayDao(index);
        dao.deleteAll();
        dao.insertInTx(rows);
        // Posted on the calling thread after the insert, so subscribers can read the new rows.
        EventBus.getDefault().post(new StatComplatedEvent());
    }

    /**
     * The table of the date: its tag, or for a new date the table no other of the two latest
     * dates holds (older tags are dropped).
     */
    private static int dayIndex(AppConsTableTagEntityDao tagDao, String today) {
        // A date that already has a tag keeps its table.
        AppConsTableTagEntity tag = tagDao.load(today);
        if (tag != null) {
            return tag.getIndex();
        }
        // Tags come back newest first. The two newest mark their tables as taken, and every older
        // tag is deleted.
        List<AppConsTableTagEntity> tags = tagDao.queryBuilder()
                .orderDesc(AppConsTableTagEntityDao.Properties.date).list();
        boolean[] used = new boolean[3];
        for (int i = 0; i < tags.size(); i++) {
            if (i < 2) {
                used[tags.get(i).getIndex()] = true;
            } else {
                tagDao.delete(tags.get(i));
            }
        }
        // If the two newest tags hold tables 0 and 2, the new date gets table 1; with no tags it
        // gets 0. The reused table's old rows are cleared by report's deleteAll.
        int index = !used[0] ? 0 : !used[1] ? 1 : 2;
        tagDao.insert(new AppConsTableTagEntity(today, index));
        return index;
    }
}
