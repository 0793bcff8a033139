/*
 * Enforces a daily limit on shown pushes, keeping one overall count and one count per id in app
 * prefs as "day_count" strings. The day is whole days since the epoch, so a count from an earlier
 * day reads as 0 and counts reset at each new day without any clearing. isShowLimited compares the
 * overall count with a quota picked by how many days have passed since the app was first
 * installed.
 */
package mobi.caldador.battery.config;

import android.content.Context;
import android.content.pm.PackageManager;

import mobi.caldador.battery.config.jsonbean.AppConfigBean;
import mobi.caldador.battery.util.PrefsUtil;

/**
 * Daily push quota: the config allows push_A_day1 pushes a day on the install day, push_A_day2_3
 * on days 2-3, push_A_day4_7 on days 4-7 and push_A_day7_ afterwards.
 */
public class ConfigHelper {

    /**
     * Milliseconds in a day. Dividing epoch time by it counts UTC days, so the daily reset happens
     * at UTC midnight.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String KEY_TODAY = "notification_today_count";

    public static boolean isShowLimited(Context context) {
        return getTodayCount(context, KEY_TODAY) >= getDayQuota(context);
    }

    /** Counts one more push shown today, in all and for its id. */
    public static void countShown(Context context, int id) {
        // Bumps both the overall key and the per-id key. For example, id 3 uses
        // "notification_today_count3", and each key gets today's day plus its old count plus one.
        for (String key : new String[]{KEY_TODAY, KEY_TODAY + id}) {
            PrefsUtil.putString(context, key, today() + "_" + (getTodayCount(context, key) + 1));
        }
    }

    public static int getShownToday(Context context, int id) {
        return getTodayCount(context, KEY_TODAY + id);
    }

    private static int getTodayCount(Context context, String key) {
        String[] stored = PrefsUtil.getString(context, key, "").split("_");
        // A value not made of exactly two parts, or one from another day, reads as 0. For example,
        // "100_4" gives 4 on day 100 and 0 on day 101.
        return stored.length == 2 && stored[0].equals(String.valueOf(today())) ? Integer.parseInt(stored[1]) : 0;
    }

    private static int getDayQuota(Context context) {
        AppConfigBean.ShowNotification config = ConfigManager.getInstance(context).getShowNotification();
        long age = 0;
        try {
            // Age in whole days, with the remainder dropped, so 47 hours after install counts as
            // age 1.
            age = (System.currentTimeMillis() - context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime) / DAY;
        } catch (PackageManager.NameNotFoundException e) {
            // Counted as the install day.
        }
        // Age 0 uses the day-1 quota, ages 1–2 the day 2–3 quota, ages 3–6 the day 4–7 quota, and
        // age 7 or more the last quota.
        if (age < 1) {
            return config.getPush_A_day1();
        } else if (age < 3) {
            return config.getPush_A_day2_3();
        } else if (age < 7) {
            return config.getPush_A_day4_7();
        }
        return config.getPush_A_day7_();
    }

    private static long today() {
        return System.currentTimeMillis() / DAY;
    }
}
