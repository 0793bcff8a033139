package mobi.caldador.battery.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.caldador.battery.dao.AppConsTableTagEntity;
import mobi.caldador.battery.dao.AppConsTableTagEntityDao;
import mobi.caldador.battery.dao.AppPowerConsDay0Entity;
import mobi.caldador.battery.dao.DaoMaster;
import mobi.caldador.battery.dao.DaoSession;
import mobi.caldador.battery.data.AppPowerInfo;
import mobi.caldador.battery.util.PrefsUtil;

/**
 * The app power ranking over the last day + 1 days (day 0 is today), from the day tables that
 * StatManager fills: apps by CPU time, highest first. The chosen day is kept in the prefs.
 */
public class AppStatsManager {

    private static final String PREF_DAY = "cons_rank_day";

    private final Context context;

    public AppStatsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getDay() {
        return PrefsUtil.getInt(context, PREF_DAY, 0);
    }

    public void setDay(int day) {
        PrefsUtil.putInt(context, PREF_DAY, day);
    }

    public void queryAppStats(int day, StatsCallback callback) {
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_YEAR, -day);
        DaoSession session = DaoMaster.getSession(context);
        List<AppConsTableTagEntity> tags = session.getAppConsTableTagEntityDao().queryBuilder()
                .where(AppConsTableTagEntityDao.Properties.date.ge(StatManager.DATE.format(from.getTime()))).list();
        final Map<String, double[]> sums = new HashMap<>();
        double total = 0;
        for (AppConsTableTagEntity tag : tags) {
            for (AppPowerConsDay0Entity row : session.getDayDao(tag.getIndex()).loadAll()) {
                double[] sum = sums.get(row.getPackageName());
                if (sum == null) {
                    sums.put(row.getPackageName(), sum = new double[2]);
                }
                sum[0] += row.getCpuTime();
                sum[1] += row.getRunTime();
                total += row.getCpuTime();
            }
        }
        List<String> packages = new ArrayList<>(sums.keySet());
        Collections.sort(packages, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Double.compare(sums.get(b)[0], sums.get(a)[0]);
            }
        });
        List<AppPowerInfo> list = new ArrayList<>();
        for (String pkg : packages) {
            double[] sum = sums.get(pkg);
            double percent = sum[0] / total;
            // Use level: a fifth of all use or more is high, a twentieth or more medium.
            int level = percent >= 0.2 ? 0 : percent >= 0.05 ? 1 : 2;
            list.add(new AppPowerInfo(pkg, (long) sum[1], sum[0], percent, level));
        }
        callback.onStatsLoaded(list);
    }
}
