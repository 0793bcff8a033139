/*
 * Runs as a sticky started service that keeps ad display tied to screen and battery events.
 * onCreate stores a weak reference to itself, preloads an ad when a slot id is set, and builds the
 * monitors. It binds screen-state events to this service and battery and screen-on events to the
 * AdController. It then arms a repeating "auto_run" alarm and queues a config load in
 * DefenderIntentService. Screen events are forwarded to the AdController, and tryShowAd shows an
 * ad only when all of its checks pass. onDestroy unbinds the monitors and cancels the alarm.
 */
package mobi.rendalia.defender.lib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.List;

import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.AdLoadListener;
import mobi.rendalia.defender.lib.monitor.AdController;
import mobi.rendalia.defender.lib.monitor.AdShowCounter;
import mobi.rendalia.defender.lib.monitor.BatteryMonitor;
import mobi.rendalia.defender.lib.monitor.NetworkMonitor;
import mobi.rendalia.defender.lib.monitor.ScreenOnMonitor;
import mobi.rendalia.defender.lib.monitor.ScreenStateListener;
import mobi.rendalia.defender.lib.monitor.ScreenStateMonitor;
import mobi.rendalia.defender.lib.receivers.AutorunReceiver;
import mobi.rendalia.defender.lib.util.LogUtils;

/**
 * Long-running service that binds the screen, battery and screen-on monitors
 * and schedules the repeating autorun alarm.
 */
public class BackgroundService extends Service implements ScreenStateListener {


    /**
     * Period of the repeating autorun alarm: 1000 * 60 * 10 = 600,000 ms, so it fires every ten
     * minutes.
     */
    private long autorunIntervalMillis = 1000 * 60 * 10L;
    private AutorunReceiver autorunReceiver;

    /**
     * Weak, so the static field does not keep a destroyed service in memory; it is set in
     * onCreate, cleared in onDestroy and read by isRunning.
     */
    private static WeakReference<BackgroundService> instance;
    private AdController adController;
    private BatteryMonitor batteryMonitor;//电量广播监听广播
    public ScreenStateMonitor screenStateMonitor;
    private NetworkMonitor networkMonitor;
    private Context context;
    private ScreenOnMonitor screenOnMonitor;


    public BackgroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * True only while a live instance is registered: instance is null before onCreate and after
     * onDestroy, and get() returns null once the object is collected.
     */
    public static boolean isRunning() {
        return instance != null && instance.get() != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.info("创建服务 Service onCreate");

        instance = new WeakReference<BackgroundService>(this);
        this.context = getApplicationContext();

        // The preload runs only when a slot id is configured, because loadAd2 passes adSlotId
        // straight to the Ad builder.
        if (DefenderManager.getInstance().adSlotId != null) {
            loadAd2();
        }

        // Every monitor must exist before the bind calls below, since those methods dereference
        // these fields; adController is shared by the battery and screen-on monitors.
        screenStateMonitor = new ScreenStateMonitor(this);  //开始屏幕监听广播
        adController = new AdController(this);
        batteryMonitor = new BatteryMonitor(this);
        networkMonitor = new NetworkMonitor(this);
        screenOnMonitor = new ScreenOnMonitor(this);

        //绑定相关功能
        bindScreenStateUpdates();
        bindBatteryUpdates();
        bindScreenOnUpdates();

        //自启动功能
        registerAutorunBroadcast(getApplicationContext());


        //加载配置
        DefenderIntentService.startLoadConfig(this);

    }

    /**
     * Requests a 340x100 preloaded ad for the configured slot, which can fill the cache that
     * tryShowAd checks; the listener only logs the count or the error, and close and click events
     * are ignored.
     */
    private void loadAd2() {
        Ad ad2 = new Ad.Builder(context, DefenderManager.getInstance().adSlotId)
                .setWidth(340)
                .setHight(100)
                .isPreLoad(true)
                .build();
        AdAgent.getInstance().loadAd(context, ad2, new AdLoadListener() {
            @Override
            public void onAdLoaded(List<Ad> list, AdError adError) {
                if (adError == null) {
                    LogUtils.info("adSlotCount=" + list.size());
                } else {
                    LogUtils.info("onAdError=" + adError.getMessage());
                }
            }

            @Override
            public void onAdClosed(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

    }

    public void bindScreenOnUpdates() {
        // Screen-on events go to the AdController directly, while screen-state events go through
        // this service's onScreenOn and onScreenOff.
        this.screenOnMonitor.bind(adController);
    }

    /**
     * 注册屏幕广播
     */
    public void bindScreenStateUpdates() {
        LogUtils.info("绑定功能和屏幕监听 bindScreenStateUpdates");
        this.screenStateMonitor.bind(this);
    }

    /**
     * 注册电量广播
     */
    public void bindBatteryUpdates() {
        LogUtils.info("绑定功能和电量监听 bindBatteryUpdates");
        this.batteryMonitor.bind(adController);
    }


    /**
     * 启动自启动服务功能
     *
     * @param context
     */
    private void registerAutorunBroadcast(Context context) {
        LogUtils.info("加载自动启动服务功能 registerAutorunBroadcast");

        // Keeps the receiver across calls, so a second registration does not create another one.
        if (autorunReceiver == null) {

            autorunReceiver = new AutorunReceiver(context);
        }

        // Request code 0, the "auto_run" action and the flags must match unregisterAutorunBroadcast
        // exactly, or cancel there will not find this alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent("auto_run"), PendingIntent.FLAG_IMMUTABLE);
        // The first trigger is now, so the alarm fires at once and then every
        // autorunIntervalMillis; ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep,
        // and wakes the device.
        long firstime = SystemClock.elapsedRealtime();
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, autorunIntervalMillis, alarmIntent);

    }

    /**
     * 取消自启动服务
     *
     * @param context
     */
    private void unregisterAutorunBroadcast(Context context) {
        LogUtils.info("解除自动启动服务功能 unregisterAutorunBroadcast");

        if (autorunReceiver != null) {
            autorunReceiver.unregister();
        }

        // A PendingIntent with the same request code, action and flags matches the one used when
        // the alarm was set, so cancel can find and remove that alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent("auto_run"), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(alarmIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.info("启动服务 onStartCommand");

        // Runs on every start command, but reportStandbyState limits itself to one report a day.
        reportStandbyState();
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // runs again and re-arms the alarm.
        return START_STICKY;
    }

    /**
     * 上传功能开关状态
     */
    private void reportStandbyState() {
        // Times are in seconds, and 86400 is one day. Example: a stored value of 1,000 and a
        // current value of 87,401 differ by 86,401, which is over the limit, so a report is sent.
        // Math.abs also triggers a report if the clock moved back by more than a day. The
        // timestamp is written before the event is logged.
        long lastReport = PrefsUtil.getLong(context, "defender_report_lasttime", 0);
        long timeSeconds = System.currentTimeMillis() / 1000;
        if (Math.abs(timeSeconds - lastReport) > 86400) {
            PrefsUtil.putLong(context, "defender_report_lasttime", timeSeconds);
            if (DefenderManager.isToggleOpen(this)) {
                Analytics.logEvent("Standby_Toggle_State_Open", null, null);
            } else {
                Analytics.logEvent("Standby_Toggle_State_Close", null, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.info("销毁服务 onDestroy");
        // Cleared first, so isRunning already returns false while the monitors are torn down.
        instance = null;
        this.screenStateMonitor.unbind();
        this.batteryMonitor.unbind();
        this.networkMonitor.unregister();
        this.screenOnMonitor.unbind();
        unregisterAutorunBroadcast(getApplicationContext());


    }

    public static void stopService(Context context) {
        LogUtils.info("调用 停止服务 StopService");
        context.stopService(new Intent(context, BackgroundService.class));
    }

    public static void startService(Context context) {
        LogUtils.info("调用 开始服务 StartService");
        context.startService(new Intent(context, BackgroundService.class));
    }

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, for example in
        // airplane mode, and that gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void tryShowAd() {
        // The checks run in order, and the first one that fails only logs. Example: connected,
        // count reached, slot cache empty and shouldShowEvenIfAdEmpty false gives "adslot cache
        // empty". When shouldShowEvenIfAdEmpty is true, the cache is never queried.
        if (!isNetworkConnected(this)) { //判断网络情况
            LogUtils.warn("network disable");
        } else if (!AdShowCounter.isShowCountReached(context)) {
            LogUtils.info("展示次数未达该出广告的次数");
            // This analytics event is logged on every call until the show count is reached.
            Analytics.logEvent("Standby_AD_Unexecute_First", null, null);
        } else if (!DefenderManager.shouldShowEvenIfAdEmpty(context) && !AdAgent.getInstance().isHavaADCache(DefenderManager.getInstance().adSlotId)) {
            LogUtils.warn("adslot cache empty");
        } else {
            adController.showAd();
        }
    }

    @Override
    public void onScreenOn() {
        adController.onScreenOn();
    }

    @Override
    public void onScreenOff() {
        adController.onScreenOff();
    }

}
