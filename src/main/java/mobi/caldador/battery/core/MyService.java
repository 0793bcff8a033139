/*
 * Runs the junk scan and clean, keeping scanned items in a static list shared by the two start
 * methods. start with a listener scans on the executor and fills that list. start with a callback
 * later deletes the checked items and clears the list, so it acts on whatever the last finished
 * scan left. Clean rule paths are decrypted from a file and passed to each scan. onStartCommand
 * dispatches on the intent action, and a NoticeEvent of type 2 redraws the notification bar.
 */
package mobi.caldador.battery.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.caldador.battery.config.ConfigManager;
import l.FloatingBallManager;
import l.JunkItem;
import l.JunkScanListener;
import l.NoticeEvent;
import l.ScanCallback;
import mobi.caldador.battery.util.AppExecutor;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.m.s.JCActivity;
import mobi.caldador.battery.service.CService;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.caldador.booster.util.FileAES;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The booster's core service: junk scan and clean, installs and removals, the floating ball and
 * the clean rules; once started it has CService check the config, the update and the rule patches.
 */
public class MyService extends Service {
    private static final String TAG = "MyService";
    /**
     * A fixed id, so each notify replaces the bar and cancel removes it.
     */
    private static final int NOTIFICATION_BAR_ID = 10010;

    /**
     * Listener of the running scan, kept so that stop can end it.
     */
    private static JunkScanListener scanListener;
    /**
     * Copy-on-write, so the clean loop and dropItemsOf walk a snapshot while another thread clears
     * or removes items.
     */
    private static final List<JunkItem> scannedItems = new CopyOnWriteArrayList<>();
    /**
     * Only ever replaced whole by updateCleanRule, never edited in place. It stays empty until a
     * rule file has been read.
     */
    private static List<String> rulePaths = new ArrayList<>();

    /** Scans for junk in the background; the listener gets the results. */
    public static void start(final JunkScanListener listener) {
        // Ends any earlier scan first, so only the newest listener is tracked.
        stop();
        scanListener = listener;
        final Context context = MyApp.getContext();
        AppExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<JunkItem> items = listener.scan(context, whitelistPackages(context), rulePaths);
                // The list changes only once the scan returns, so until then it still holds the
                // previous results.
                scannedItems.clear();
                scannedItems.addAll(items);
            }
        });
    }

    /** Deletes the checked items of the last scan in the background. */
    public static void start(final ScanCallback callback) {
        AppExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Items are deleted in scan order, and each one is reported to the callback just
                // before it is deleted.
                for (JunkItem item : scannedItems) {
                    if (item.isChecked()) {
                        callback.onProgress(item.getTitle());
                        item.delete();
                    }
                }
                // Clearing means a second clean with no new scan deletes nothing. onFinish runs
                // even when nothing was checked.
                scannedItems.clear();
                callback.onFinish();
            }
        });
    }

    public static void stop() {
        if (scanListener != null) {
            scanListener.stop();
            scanListener = null;
        }
    }

    /** Reloads the clean rules and redraws the notification bar. */
    public static void applyDebugOption(Context context) {
        updateCleanRule();
        // Goes through onStartCommand, so the bar is drawn by the running service instance.
        context.startService(new Intent(context, MyService.class).setAction("ACTION_UPDATE_NOTIFICATION_BAR"));
    }

    /**
     * Reads the clean rules from files/cleanrule (written encrypted by CService): the paths,
     * relative to the external storage, that the scan lists as residue.
     */
    public static void updateCleanRule() {
        File file = MyApp.getContext().getFileStreamPath("cleanrule");
        // With no rule file, the current paths stay as they are.
        if (!file.exists()) {
            return;
        }
        try {
            List<String> paths = new ArrayList<>();
            String text = new String(FileAES.decryptFile(FileAES.defaultKey(), file), "UTF-8");
            // Collects the value of every path="..." attribute in the decrypted text; path="a/b"
            // adds a/b.
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("path=\"([^\"]+)\"").matcher(text);
            while (matcher.find()) {
                paths.add(matcher.group(1));
            }
            // Assigned only after the whole file has parsed, so a failure keeps the earlier rules.
            rulePaths = paths;
        } catch (Exception e) {
            // A decryption or decoding error is logged, and the rules stay unchanged.
            Log.e(TAG, "clean rule", e);
        }
    }

    /** Packages of the apps in the whitelist, which the scan leaves alone. */
    static Set<String> whitelistPackages(Context context) {
        Set<String> packages = new HashSet<>();
        for (String name : context.getSharedPreferences("white_list", 0).getStringSet("selected_app_componentName_set", new HashSet<String>())) {
            // Entries are component names of the form package/class, and only the part before the
            // first slash is kept, so "pkg/.Main" gives "pkg". A name with no slash is kept whole.
            packages.add(name.split("/")[0]);
        }
        return packages;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the rule file already on disk before CService starts its downloads.
        updateCleanRule();
        CService.startDownload(this);
        // Registered here and unregistered in onDestroy, so onNoticeEvent runs only while the
        // service exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        // Events of any other type are ignored.
        if (event.type == 2) {
            updateNotificationBar();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts a sticky service with a null intent. That matches no action, so
        // nothing happens.
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            Log.i(TAG, action + " " + intent.getStringExtra("packageName"));
            // The package comes from the "packageName" extra, and a null name leaves the list
            // untouched.
            dropItemsOf(intent.getStringExtra("packageName"));
        } else if ("ACTION_UPDATE_NOTIFICATION_BAR".equals(action)) {
            updateNotificationBar();
        } else if ("ACTION_OPEN_FLOATING_BALL".equals(action)) {
            FloatingBallManager.getInstance().show(this);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Shows the notification bar (junk clean, wifi and torch switches) while its setting is on,
     * else removes it.
     */
    private void updateNotificationBar() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The user's stored setting wins, and with none stored the config's default decides.
        if (!PrefsUtil.getBoolean(this, "SHOW_NOTIFICATION_BAR", ConfigManager.getInstance().getConsts().isShowNotificationBar())) {
            manager.cancel(NOTIFICATION_BAR_ID);
            return;
        }
        // Notification channels exist only from API 26. Earlier releases ignore the channel id
        // given to the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("notification_bar",
                    getString(R.string.notification_bar_channel), NotificationManager.IMPORTANCE_LOW));
        }
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_bar);
        // The wifi icon shows the state at drawing time and changes only when the bar is redrawn.
        views.setImageViewResource(R.id.notification_bar_wifi, wifi.isWifiEnabled() ? R.drawable.n_ : R.drawable.n2);
        // The switch broadcasts are limited to this app's own package.
        views.setOnClickPendingIntent(R.id.notification_bar_wifi, switchIntent("com.brivetix.app.action.wifi"));
        views.setOnClickPendingIntent(R.id.notification_bar_torch, switchIntent("com.brivetix.app.action.torch"));
        Intent clean = new Intent(this, JCActivity.class).putExtra("source", "NotificationBar");
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent, and
        // FLAG_IMMUTABLE stops the receiving side from changing it.
        views.setOnClickPendingIntent(R.id.notification_bar_clean, PendingIntent.getActivity(this, 0, clean,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Notification notification = new NotificationCompat.Builder(this, "notification_bar")
                .setSmallIcon(R.drawable.ix).setCustomContentView(views).setOngoing(true).build();
        manager.notify(NOTIFICATION_BAR_ID, notification);
    }

    private PendingIntent switchIntent(String action) {
        // Both switches use request code 0, but their actions differ, so they remain separate
        // pending intents.
        return PendingIntent.getBroadcast(this, 0, new Intent(action).setPackage(getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Forgets scanned items of a package that was installed or removed since the scan. */
    private static void dropItemsOf(String packageName) {
        for (JunkItem item : scannedItems) {
            // Matches any path containing the package's data folder. For example, package a.b
            // drops /sdcard/Android/data/a.b/cache.
            if (packageName != null && item.getPath().contains("/Android/data/" + packageName)) {
                // Removing inside the for-each works on a copy-on-write list, because the loop
                // walks a snapshot.
                scannedItems.remove(item);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable, so the service is reached only through startService and the static
        // methods.
        return null;
    }
}
