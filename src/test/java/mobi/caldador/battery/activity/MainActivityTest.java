package mobi.caldador.battery.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import mobi.caldador.battery.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tappedPushIsTakenDownByTheHome() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(7, new Notification());
        manager.notify(3, new Notification());
        Intent tap = new Intent(context, MainActivity.class).putExtra("isfromnoti", true).putExtra("noti_id", 7);
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertNull(shadowOf(manager).getNotification(7));
        // Only ids 5 and 7 are handed to the notifier.
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void failedAdLoadHidesItsSlot() {
        // Not made visible: the home header's animations would carry the clock past the ad load.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        View card = (View) activity.findViewById(R.id.eu).getParent();
        card.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.em).getVisibility());
    }

    @Test
    public void drawerShowsTheVersionAndOpensSettings() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((DrawerLayout) home.findViewById(R.id.dw)).openDrawer(GravityCompat.START);
        ShadowLooper.idleMainLooper();
        View drawer = home.findViewById(R.id.dx);
        String version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) drawer.findViewById(R.id.tv_nav_app_version)).getText().toString());
        TextView row = (TextView) ((ListView) drawer.findViewById(R.id.lv_navigation_items)).getChildAt(0);
        assertEquals(home.getString(R.string.d4), row.getText().toString());
        shadowOf(home).clearNextStartedActivities();
        row.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
