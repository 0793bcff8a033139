/*
 * Tests the per-app consumption ranking. Stored rows are ranked by the days the user picks, and
 * tapping a row opens that app's detail. The picked span is kept for the next visit. StatService
 * turns the daily usage stats into today's rows, which the screen shows as each app's share of
 * total foreground time. Each test starts with DaoMaster's static session cleared, and the ranked
 * helper reads the adapter's order of package names.
 */
package mobi.caldador.battery.activity;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import mobi.caldador.battery.R;
import mobi.caldador.battery.adapter.AppConsAdapter;
import mobi.caldador.battery.dao.AppConsTableTagEntity;
import mobi.caldador.battery.dao.AppPowerConsDay0Entity;
import mobi.caldador.battery.dao.AppPowerConsDay1Entity;
import mobi.caldador.battery.dao.AppPowerConsDay2Entity;
import mobi.caldador.battery.dao.DaoMaster;
import mobi.caldador.battery.dao.DaoSession;
import mobi.caldador.battery.data.AppPowerConsInfoParcelable;
import mobi.caldador.battery.data.AppPowerInfo;
import mobi.caldador.battery.service.StatService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppConsListActivityTest {

    /**
     * One day in milliseconds, used to place the tag dates relative to now.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() throws Exception {
        // DaoMaster keeps its session in a static field; nulling it by reflection before each test
        // stops getSession from reusing one left by an earlier test.
        Field session = DaoMaster.class.getDeclaredField("session");
        session.setAccessible(true);
        session.set(null, null);
    }

    /**
     * Gives the yyyy-MM-dd form that the tag rows key on; Locale.US keeps the digits and
     * separators the same whatever the default locale is.
     */
    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(millis);
    }

    /**
     * Package names in the adapter's order, that is, in the order the screen ranks them; the list
     * is empty until the adapter holds data.
     */
    private static List<String> ranked(AppConsListActivity activity) {
        AppConsAdapter adapter = (AppConsAdapter) ((RecyclerView) activity.findViewById(R.id.cr)).getAdapter();
        List<String> packages = new ArrayList<>();
        for (AppPowerInfo info : adapter.getData()) {
            packages.add(info.getPackageName());
        }
        return packages;
    }

    @Test
    public void ranksStoredRowsByCpuTimeAndThePickedDaysWidenTheRanking() {
        DaoSession session = DaoMaster.getSession(context);
        long now = System.currentTimeMillis();
        // The tags tie today to the Day2 table, yesterday to Day1 and the five-day-old date to
        // Day0. By default only today counts, so com.b's 30 ranks above com.a's 10 and com.c never
        // appears.
        session.getAppConsTableTagEntityDao().insert(new AppConsTableTagEntity(date(now), 2));
        session.getAppConsTableTagEntityDao().insert(new AppConsTableTagEntity(date(now - DAY), 1));
        // A date older than three days is left out of every ranking.
        session.getAppConsTableTagEntityDao().insert(new AppConsTableTagEntity(date(now - 5 * DAY), 0));
        session.insert(new AppPowerConsDay2Entity("com.a", 10, 60000));
        session.insert(new AppPowerConsDay2Entity("com.b", 30, 60000));
        session.insert(new AppPowerConsDay1Entity("com.a", 50, 60000));
        session.insert(new AppPowerConsDay0Entity("com.c", 500, 60000));

        AppConsListActivity activity = Robolectric.buildActivity(AppConsListActivity.class).setup().get();
        assertEquals(Arrays.asList("com.b", "com.a"), ranked(activity));
        // A row opens the detail of its app.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(R.id.cr)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppConsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.b", ((AppPowerConsInfoParcelable) detail.getParcelableExtra("appinfo")).getPackageName());

        activity.findViewById(R.id.cp).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picker position 1 is the "2 days" choice. Yesterday's Day1 row gives com.a 50 more,
        // which lifts it above com.b's 30.
        picker.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.a", "com.b"), ranked(activity));
        assertEquals("2 days", ((TextView) activity.findViewById(R.id.cp)).getText().toString());
        // The choice is kept for the next visit.
        activity = Robolectric.buildActivity(AppConsListActivity.class).setup().get();
        assertEquals(Arrays.asList("com.a", "com.b"), ranked(activity));
    }

    @Test
    public void statServiceStoresTodaysUseFromTheUsageStats() throws Exception {
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Daily stats of 60000 ms, 180000 ms and 0 ms. The idle app with no foreground time is
        // left out of the ranking, and com.b's share is 180000 / (60000 + 180000) = 0.75.
        for (String[] app : new String[][]{{"com.a", "60000"}, {"com.b", "180000"}, {"com.idle", "0"}}) {
            shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder
                    .newBuilder().setPackageName(app[0]).setFirstTimeStamp(now - 1000).setLastTimeStamp(now)
                    .setTotalTimeInForeground(Long.parseLong(app[1])).build());
        }
        AppConsListActivity activity = Robolectric.buildActivity(AppConsListActivity.class).setup().get();
        // The service starts after the screen exists, so the screen is already there to reload
        // when the count finishes.
        Robolectric.buildService(StatService.class, new Intent(context, StatService.class)).create().startCommand(0, 1);
        // The count runs on the app's executor; the screen reloads on StatComplatedEvent.
        for (int i = 0; i < 100 && ranked(activity).isEmpty(); i++) {
            Thread.sleep(20);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
        assertEquals(Arrays.asList("com.b", "com.a"), ranked(activity));
        AppPowerInfo top = ((AppConsAdapter) ((RecyclerView) activity.findViewById(R.id.cr)).getAdapter()).getData().get(0);
        assertEquals(0.75, top.getPercent(), 1e-9);
        assertEquals(180000, top.getDuration());
    }
}
