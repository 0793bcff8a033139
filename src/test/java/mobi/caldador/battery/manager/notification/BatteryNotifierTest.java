/*
 * Drives MonitorService with simulated battery and system broadcasts and checks which
 * notifications BatteryNotifier posts, identified by their ids. setUp resets shared singletons,
 * grants notification permission and starts the service, and tearDown destroys it so its receivers
 * do not outlive the test. Tests cover the low-level pushes 3 and 4, rearming and a daily cap,
 * fast drain push 6, the ongoing status bar entry and its switches, and the timed pushes 1, 5, 8
 * and 7 with the screens their taps open.
 */
package mobi.caldador.battery.manager.notification;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.service.MonitorService;
import mobi.caldador.battery.util.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryNotifierTest {

    private ServiceController<MonitorService> service;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        // On Android versions that require POST_NOTIFICATIONS at runtime, nothing would be posted
        // without this grant.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
        // startCommand(0, 1) delivers start flags 0 and start id 1.
        service = Robolectric.buildService(MonitorService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void lowLevelPostsItsPushToTheOptimizeScreen() {
        // At 50% no push is due.
        CoreTestSupport.sendBattery(50, 300);
        assertEquals(0, notifications.size());

        // Falling to 30% must post push 3.
        CoreTestSupport.sendBattery(30, 300);
        Notification push = notifications.getNotification(3);
        assertNotNull(push);
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        // The tap leads to PowerOptimizationActivity and carries isfromnoti and noti_id, so that
        // screen can tell which push opened it.
        assertEquals("mobi.caldador.battery.activity.PowerOptimizationActivity", tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isfromnoti", false));
        assertEquals(3, tap.getIntExtra("noti_id", 0));

        // Falling further to 15% adds push 4.
        CoreTestSupport.sendBattery(15, 300);
        assertNotNull(notifications.getNotification(4));
        // Connecting the charger takes the low-battery pushes down.
        CoreTestSupport.send(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Every low-battery push is removed, so none remains after the charger is connected.
        assertEquals(0, notifications.size());
    }

    @Test
    public void pushShowsAgainOnlyAfterRearmAndWithinItsDayCap() {
        CoreTestSupport.sendBattery(30, 300);
        // cancelAll clears what is shown but keeps the notifier's own state, so any later post is
        // visible as a new one.
        manager.cancelAll();
        // 29% is still below the threshold, so push 3 has not been rearmed and must stay away.
        CoreTestSupport.sendBattery(29, 300);
        assertNull("not again while still low", notifications.getNotification(3));

        // Rising to 40% rearms push 3, so the following drop to 30% shows it for the second time
        // today.
        CoreTestSupport.sendBattery(40, 300);
        CoreTestSupport.sendBattery(30, 300);
        assertNotNull("again after rising above the threshold", notifications.getNotification(3));
        manager.cancelAll();

        // This third rearm and drop on the same day must show nothing, because the default cap is
        // two per day.
        CoreTestSupport.sendBattery(40, 300);
        CoreTestSupport.sendBattery(30, 300);
        assertNull("push3 shows twice a day by default", notifications.getNotification(3));
    }

    @Test
    public void fastDrainPostsItsPush() {
        // One step from 80 to 79 posts nothing; the second step to 78 must post push 6.
        CoreTestSupport.sendBattery(80, 300);
        CoreTestSupport.sendBattery(79, 300);
        assertEquals(0, notifications.size());
        CoreTestSupport.sendBattery(78, 300);
        assertNotNull(notifications.getNotification(6));
    }

    @Test
    public void statusBarShowsTheLevelAndTheSwitchesSilencePushes() {
        Context context = RuntimeEnvironment.getApplication();
        BatteryNotifier notifier = BatteryNotifier.getInstance();
        // The status bar entry is switched on while pushes are switched off, to show the two are
        // independent.
        notifier.setStatusBarEnabled(context, true);
        notifier.setNotificationEnabled(context, false);
        CoreTestSupport.sendBattery(30, 300);
        Notification bar = notifications.getNotification(BatteryNotifier.STATUS_BAR_ID);
        // The status bar entry's title must be "Battery 30%".
        assertEquals("Battery 30%", bar.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The status bar entry must carry the ongoing flag, so the user cannot swipe it away.
        assertTrue((bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Push 3 is not posted, even at 30%, because pushes are switched off.
        assertNull(notifications.getNotification(3));

        notifier.setStatusBarEnabled(context, false);
        // Turning the status bar off must remove its notification at once, without another battery
        // update.
        assertNull(notifications.getNotification(BatteryNotifier.STATUS_BAR_ID));
    }

    @Test
    public void pushes1578PostOnTheirConditionsAndTapsReachTheirScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // After screen on, 299 seconds pass without push 1; one more second reaches 300, and the
        // next update posts it.
        CoreTestSupport.send(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        CoreTestSupport.sendBattery(50, 300);
        assertEquals("nothing is due yet", 0, notifications.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CoreTestSupport.sendBattery(50, 300);
        Notification clean = notifications.getNotification(1);
        // Push 1 must carry a 60000 ms timeout, so the system removes it after one minute.
        assertEquals(60000, clean.getTimeoutAfter());
        Intent tap = shadowOf(clean.contentIntent).getSavedIntent();
        assertEquals("mobi.caldador.battery.activity.PowerOptimizationActivity", tap.getComponent().getClassName());
        assertEquals(1, tap.getIntExtra("noti_id", 0));

        // The home last opened two days ago, 80% last reached five days ago, push 8 last shown three days ago.
        long day = 24L * 60 * 60 * 1000;
        // One day is 86,400,000 ms; the stored times are set so that pushes 5, 8 and 7 all become
        // due.
        PrefsUtil.putLong(context, "last_use_time", System.currentTimeMillis() - 2 * day);
        PrefsUtil.putLong(context, "push7_level_reached_time", System.currentTimeMillis() - 5 * day);
        PrefsUtil.putLong(context, "push8_show_time", System.currentTimeMillis() - 3 * day);
        // One push an update, by priority.
        for (int id : new int[]{5, 8, 7}) {
            // Each update posts only the highest-priority due push, in the order 5, 8, 7. The next
            // one can appear only after the previous one is taken down.
            CoreTestSupport.sendBattery(50, 300);
            tap = shadowOf(notifications.getNotification(id).contentIntent).getSavedIntent();
            // Android starts the screen the tap names; only the route of this id takes it down.
            Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap).setup();
            assertNull(notifications.getNotification(id));
        }
    }
}
