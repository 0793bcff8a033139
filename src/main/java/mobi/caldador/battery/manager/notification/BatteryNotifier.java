/*
 * A singleton driven by battery, screen and power events. Each update refreshes the ongoing status
 * notification and re-arms pushes whose conditions have cleared. It then collects every push that
 * its trigger, today's count and the shown list allow, and posts only one. The shown list, drain
 * window, charging flag and screen-on time are in-memory state of this instance; the last-use,
 * push 7 and push 8 times live in preferences. Charging, the user's switch and ConfigHelper's
 * limit suppress pushes but never the status notification.
 */
package mobi.caldador.battery.manager.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.config.ConfigHelper;
import mobi.caldador.battery.config.ConfigManager;
import mobi.caldador.battery.config.jsonbean.AppConfigBean;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.manager.notification.notificationbean.FindPowerIssuesNotification;
import mobi.caldador.battery.manager.notification.notificationbean.LowPower20Notification;
import mobi.caldador.battery.manager.notification.notificationbean.LowPower35Notification;
import mobi.caldador.battery.manager.notification.notificationbean.NotificationParent;
import mobi.caldador.battery.manager.notification.notificationbean.PowerDrainedTooFastNotification;
import mobi.caldador.battery.manager.notification.notificationbean.Push7Notification;
import mobi.caldador.battery.manager.notification.notificationbean.Push8Notification;
import mobi.caldador.battery.manager.notification.notificationbean.ShowManagerList;
import mobi.caldador.battery.manager.notification.notificationbean.SuggestCleanNotification;
import mobi.caldador.battery.manager.notification.notificationbean.SuggestStopNotification;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.PrefsUtil;

/**
 * Posts the battery pushes the remote config allows (threshold, per-push and daily caps; of several,
 * the lowest priority number), keeps the ongoing status-bar notification, and handles taps on both.
 */
public class BatteryNotifier {

    /**
     * Id used to post, replace and cancel the ongoing notification; push ids come from getId and
     * are kept apart from it.
     */
    public static final int STATUS_BAR_ID = 100;
    private static final String CHANNEL_ID = "battery";
    private static final String KEY_NOTIFICATION = "notification_enabled";
    private static final String KEY_STATUS_BAR = "status_bar_enabled";
    /** When the home screen was last opened (push 5), written by MainActivity. */
    public static final String KEY_LAST_USE = "last_use_time";
    private static final String KEY_LEVEL_REACHED = "push7_level_reached_time";
    private static final String KEY_PUSH8_SHOWN = "push8_show_time";
    /**
     * One day in milliseconds, used by daysSince to turn elapsed time into whole days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Screens are named by class-name strings and opened with setClassName, so renaming those
     * activities means changing these strings.
     */
    private static final String SCREEN_MAIN = "mobi.caldador.battery.activity.MainActivity";
    private static final String SCREEN_OPTIMIZE = "mobi.caldador.battery.activity.PowerOptimizationActivity";
    private static final String SCREEN_APP_CONS = "mobi.caldador.battery.activity.AppConsListActivity";

    private static BatteryNotifier instance;

    private final Context context;
    private final NotificationManager manager;
    /** Pushes shown and not yet re-armed: a push is not posted again while it is in this list. */
    private final ShowManagerList shownList = new ShowManagerList();
    /**
     * Changed only by the power callbacks and false at start, so pushes may post before the first
     * power event even when the phone is already charging.
     */
    private boolean charging;
    /**
     * -1 means no drain window is open; rearm then opens one at the current level.
     */
    private int drainStartLevel = -1;
    /**
     * Wall-clock start of the drain window, compared against currentTimeMillis.
     */
    private long drainStartTime;
    /**
     * elapsedRealtime of the last screen-on; it stays -1 until the first one, which keeps push 1
     * off until then.
     */
    private long screenOnTime = -1;

    private BatteryNotifier() {
        context = MyApp.getContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Pushes and the status notification share this one channel, which must exist on O and
            // later before anything is posted.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        shownList.init();
    }

    public static synchronized BatteryNotifier getInstance() {
        if (instance == null) {
            instance = new BatteryNotifier();
        }
        return instance;
    }

    public boolean isNotificationEnabled() {
        return PrefsUtil.getBoolean(context, KEY_NOTIFICATION, true);
    }

    public boolean isStatusBarEnabled() {
        // With no stored choice, the remote config's resident-notification flag is the default.
        return PrefsUtil.getBoolean(context, KEY_STATUS_BAR,
                ConfigManager.getInstance(context).getIfShow().isResidentNotification());
    }

    public void setNotificationEnabled(Context context, boolean enabled) {
        PrefsUtil.putBoolean(context, KEY_NOTIFICATION, enabled);
    }

    public void setStatusBarEnabled(Context context, boolean enabled) {
        PrefsUtil.putBoolean(context, KEY_STATUS_BAR, enabled);
        // Turning the setting on posts at once when a reading exists; otherwise the notification
        // appears on the next update.
        if (enabled && MyApp.getBatteryInfo() != null) {
            showStatusBar(MyApp.getBatteryInfo());
        } else if (!enabled) {
            manager.cancel(STATUS_BAR_ID);
        }
    }

    /** Called on each battery change. */
    public void update(BatteryInfo info) {
        // The status notification is refreshed before any push check, so it keeps updating while
        // charging or when pushes are suppressed.
        if (isStatusBarEnabled()) {
            showStatusBar(info);
        }
        AppConfigBean.ShowNotification config = ConfigManager.getInstance(context).getShowNotification();
        int level = info.getLevelPercent();
        // Re-arming runs before the early return, so levels and temperatures seen while charging
        // still clear pushes and move the drain window.
        rearm(config, info, level);
        if (charging || !isNotificationEnabled() || ConfigHelper.isShowLimited(context)) {
            return;
        }
        List<NotificationParent> candidates = new ArrayList<>();
        // The two low-level pushes exclude each other. Whenever push 4 is on and the level is at
        // its threshold, push 3 is never offered, even if push 4 itself is rejected. For example,
        // with thresholds of 20 and 35, level 18 can only give push 4.
        if (config.isPush4_A_show() && level <= config.getPush4_A_threshold_level_show()) {
            offer(candidates, new LowPower20Notification(), config.getPush4_A_day_times());
        } else if (config.isPush3_A_show() && level <= config.getPush3_A_threshold_level()) {
            offer(candidates, new LowPower35Notification(), config.getPush3_A_day_times());
        }
        // The battery reports tenths of a degree.
        if (config.isPush2_A_show() && info.getTemperature() >= config.getPush2_A_temperature() * 10) {
            offer(candidates, new SuggestStopNotification(), config.getPush2_A_day_times());
        }
        // Example: with the window starting at 80, a trigger level of 10 and a trigger time of 600
        // s, reaching 70 within ten minutes offers push 6. When rearm has just opened the window,
        // the drop is zero.
        if (config.isPush6_A_show() && drainStartLevel - level >= config.getPush6_A_trigger_level()
                && System.currentTimeMillis() - drainStartTime <= config.getPush6_A_trigger_time() * 1000L) {
            offer(candidates, new PowerDrainedTooFastNotification(), config.getPush6_A_day_times());
        }
        // Push 1 once the screen has stayed on for push1_A_show_time seconds.
        if (config.isPush1_A_show() && screenOnTime >= 0
                && ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn()
                && SystemClock.elapsedRealtime() - screenOnTime >= config.getPush1_A_show_time() * 1000L) {
            // Reached only while the screen is on now, since screenOnTime is set only by
            // onScreenOn and is never cleared in this class.
            offer(candidates, new SuggestCleanNotification(), config.getPush1_A_day_times());
        }
        // daysSince stores the current time when the key is missing, so on first use push 5 waits
        // the whole not-use period.
        if (config.isPush5_A_show() && daysSince(KEY_LAST_USE) >= config.getPush5_A_not_use_days()) {
            offer(candidates, new FindPowerIssuesNotification(), config.getPush5_A_day_times());
        }
        // This fires after push7_A_days without reaching push7_A_level, because rearm stamps the
        // time whenever that level is reached.
        if (config.isPush7_A_show() && daysSince(KEY_LEVEL_REACHED) >= config.getPush7_A_days()) {
            offer(candidates, new Push7Notification(), config.getPush7_A_day_times());
        }
        if (config.isPush8_A_show() && daysSince(KEY_PUSH8_SHOWN) >= config.getPush8_A_days()) {
            offer(candidates, new Push8Notification(), config.getPush8_A_day_times());
        }
        // The lowest number wins. On a tie the earlier-offered candidate stays, so the order of
        // the checks above breaks ties.
        NotificationParent best = null;
        for (NotificationParent candidate : candidates) {
            if (best == null || candidate.getPriority() < best.getPriority()) {
                best = candidate;
            }
        }
        if (best != null) {
            show(best);
        }
    }

    /**
     * Low-level pushes are cancelled once the level is back above their cancel level and may show
     * again above their unlock level; the drain window restarts when the level rises or the window
     * ends. Push 7 counts its days from the last time the level reached push7_A_level, push 5 may
     * show again once the app was used, push 8 once its days have passed since it was shown.
     */
    private void rearm(AppConfigBean.ShowNotification config, BatteryInfo info, int level) {
        // The cancel and unlock levels are separate, so push 4 can be taken down before it may
        // show again. For example, with cancel 25 and unlock 30, at 27 it is gone but still in
        // shownList.
        if (level >= config.getPush4_A_threshold_level_cancle()) {
            manager.cancel(new LowPower20Notification().getId());
        }
        if (level >= config.getPush4_A_threshold_level_unlock()) {
            shownList.remove(new LowPower20Notification());
        }
        // Push 3 re-arms once the level is above its own trigger threshold; it has no separate
        // unlock level and no cancel here.
        if (level > config.getPush3_A_threshold_level()) {
            shownList.remove(new LowPower35Notification());
        }
        if (info.getTemperature() < config.getPush2_A_temperature() * 10) {
            shownList.remove(new SuggestStopNotification());
        }
        // The window restarts when none is open, when the level rises, or when it has run past the
        // trigger time; each restart also re-arms push 6.
        if (drainStartLevel < 0 || level > drainStartLevel
                || System.currentTimeMillis() - drainStartTime > config.getPush6_A_trigger_time() * 1000L) {
            drainStartLevel = level;
            drainStartTime = System.currentTimeMillis();
            shownList.remove(new PowerDrainedTooFastNotification());
        }
        // Reaching the level stamps the time, which resets push 7's day count and re-arms it.
        if (level >= config.getPush7_A_level()) {
            PrefsUtil.putLong(context, KEY_LEVEL_REACHED, System.currentTimeMillis());
            shownList.remove(new Push7Notification());
        }
        // Push 5 re-arms whenever the last use is more recent than the not-use period.
        if (daysSince(KEY_LAST_USE) < config.getPush5_A_not_use_days()) {
            shownList.remove(new FindPowerIssuesNotification());
        }
        // Push 8 uses the same days test here as when it is offered, so a shown push 8 waits until
        // its days have passed since show stamped the time.
        if (daysSince(KEY_PUSH8_SHOWN) >= config.getPush8_A_days()) {
            shownList.remove(new Push8Notification());
        }
    }

    /** Whole days since the time stored under key; a missing time starts the count now. */
    private long daysSince(String key) {
        long time = PrefsUtil.getLong(context, key, 0);
        if (time == 0) {
            PrefsUtil.putLong(context, key, time = System.currentTimeMillis());
        }
        // Integer division rounds down: 47 hours gives 1. A stored time of 0 counts as missing.
        return (System.currentTimeMillis() - time) / DAY;
    }

    private void offer(List<NotificationParent> candidates, NotificationParent push, int dayTimes) {
        // A push is offered only if it is not waiting to be re-armed and ConfigHelper counts fewer
        // than dayTimes showings today; a dayTimes of 0 turns it off.
        if (!shownList.contains(push) && ConfigHelper.getShownToday(context, push.getId()) < dayTimes) {
            candidates.add(push);
        }
    }

    /** Posts the push with a tap intent to the screen that handles its id, and remembers it. */
    public void show(NotificationParent push) {
        Logger.d("BatteryNotifier", "show " + push);
        int id = push.getId();
        // Ids 5 and 7 open the main screen, id 8 the app-consumption list, and every other id the
        // optimisation screen.
        String screen = id == 5 || id == 7 ? SCREEN_MAIN : id == 8 ? SCREEN_APP_CONS : SCREEN_OPTIMIZE;
        // The same PendingIntent serves both the content tap and the action button.
        PendingIntent tap = tapIntent(screen, id);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(push.getSmallIconId())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), push.getIconId()))
                .setContentTitle(push.getTitle())
                .setContentText(push.getContent())
                .setContentIntent(tap)
                .setAutoCancel(true);
        // Only the no-button type skips the action; every other type gets a button with the push's
        // button text.
        if (push.getNotificationType() != NotificationParent.NOTIFICATIONPARENT_NOBUTTON) {
            builder.addAction(0, push.getButtonContent(), tap);
        }
        // Push 1 is taken down push1_A_close_time seconds after it is posted.
        if (id == 1) {
            // setTimeoutAfter takes milliseconds, hence the conversion from the configured
            // seconds; it only takes effect on O and later.
            builder.setTimeoutAfter(ConfigManager.getInstance(context).getShowNotification().getPush1_A_close_time() * 1000L);
        } else if (id == 8) {
            // Stamping push 8's show time restarts its day count from this posting.
            PrefsUtil.putLong(context, KEY_PUSH8_SHOWN, System.currentTimeMillis());
        }
        manager.notify(id, builder.build());
        // Removing before adding leaves the list entry carrying the latest show time.
        shownList.remove(push);
        shownList.add(push.setShowTime(System.currentTimeMillis()));
        // Adds to the per-day count that offer checks.
        ConfigHelper.countShown(context, id);
    }

    /** A tap on a push reached its screen: the push is taken down. */
    public void onNotificationClicked(NotificationParent push) {
        Logger.d("BatteryNotifier", "clicked " + push);
        // Only the notification is cancelled. The push stays in shownList, so it still waits for
        // its re-arm condition.
        manager.cancel(push.getId());
    }

    /** The screen came on: the clean suggestion (push 1) counts its time from now and may show again. */
    public void onScreenOn() {
        // elapsedRealtime keeps counting through sleep and is not affected by changes to the wall
        // clock.
        screenOnTime = SystemClock.elapsedRealtime();
        shownList.remove(new SuggestCleanNotification());
    }

    public void onPowerConnected() {
        charging = true;
        // Both low-level pushes are taken down on plug-in. Their shownList entries stay until
        // rearm sees the level rise.
        manager.cancel(new LowPower35Notification().getId());
        manager.cancel(new LowPower20Notification().getId());
    }

    public void onPowerDisconnected() {
        charging = false;
        // Clearing the start level makes the next update open a new window at the unplugged level.
        drainStartLevel = -1;
    }

    private void showStatusBar(BatteryInfo info) {
        // At least two parts are expected; the first two fill the text's placeholders.
        List<Integer> left = info.getEstimatedTimeParts();
        // Reposting under the same id replaces the previous status notification instead of adding
        // another.
        manager.notify(STATUS_BAR_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.core_status_bar_title, info.getLevelPercent()))
                .setContentText(context.getString(R.string.core_status_bar_text, left.get(0), left.get(1)))
                .setContentIntent(tapIntent(SCREEN_MAIN, 0))
                .setOngoing(true)
                .build());
    }

    private PendingIntent tapIntent(String screen, int id) {
        Intent intent = new Intent().setClassName(context, screen)
                .putExtra("isfromnoti", true)
                .putExtra("noti_id", id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id doubles as the request code, so each push keeps its own PendingIntent and the
        // status notification uses 0. FLAG_UPDATE_CURRENT refreshes the extras when an existing
        // one is reused.
        return PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
