/*
 * Application subclass that stores itself in a static field as early as attachBaseContext, so
 * getContext works even before onCreate. onCreate then starts analytics, the monitor service and
 * the bundled charge, defender and boost modules. It also applies the locale, registers the
 * package receiver and, when the lock is on, starts the lock service. Separately, it keeps the
 * latest battery snapshot and the first and latest battery levels seen since the process started.
 */
package mobi.caldador.battery;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import com.dorbevia.applock.service.LockerService;

import common.LockSettings;

import mobi.caldador.battery.config.ConfigManager;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.receiver.PIReceiver;
import mobi.caldador.battery.service.MonitorService;

import com.gl.analytics.AnalyticsSdk;
import com.gl.analytics.InitConfig;

import mobi.rendalia.defender.lib.DefenderManager;
import mobi.rendalia.defender.lib.DefenderSdk;
import mobi.rendalia.fastcharge.corelibrary.ChargeSdk;
import mobi.rendalia.promotelibrary.Flags;

import mobi.melvono.boostball.BoostSettings;

import mobi.caldador.battery.util.LocaleUtil;

import common.ServiceStarter;

/**
 * The application: sets the app context before anything reads it.
 */
public class MyApp extends Application {

    /**
     * Set in attachBaseContext and again in onCreate; null before attachBaseContext runs.
     */
    private static MyApp instance;
    /**
     * Static, so it lasts as long as the process; null until the first setBatteryInfo.
     */
    private static BatteryInfo batteryInfo;
    /**
     * Battery level of the first and the latest snapshot since the app started.
     */
    private int startLevel = -1;
    private int endLevel = -1;

    public static Context getContext() {
        return instance;
    }

    public static MyApp getInstance() {
        return instance;
    }

    /** When the process started (wall clock, ms), or 0 where the system does not tell. */
    public static long getStartTime() {
        // Process.getStartElapsedRealtime exists only from API 24.
        if (Build.VERSION.SDK_INT < 24) {
            return 0;
        }
        // Converts the start time from time since boot to wall clock by subtracting how long the
        // process has run. Example: wall time 1 000 000, elapsed 50 000, process start at elapsed
        // 20 000 gives 1 000 000 − 30 000 = 970 000.
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    public static BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public static void setBatteryInfo(BatteryInfo info) {
        batteryInfo = info;
        // -1 means no level yet, so only the first snapshot sets startLevel, while every call
        // moves endLevel. This relies on instance already being set by attachBaseContext.
        if (instance.startLevel < 0) {
            instance.startLevel = info.getLevel();
        }
        instance.endLevel = info.getLevel();
    }

    public int getStartLevel() {
        return startLevel;
    }

    public int getEndLevel() {
        return endLevel;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here, before onCreate and before content providers are created, so early callers of
        // getContext get a value.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Analytics takes its server address from ConfigManager's domain, so ConfigManager must be
        // readable this early.
        AnalyticsSdk.init(this, new InitConfig(ConfigManager.getInstance(this).getDomain().getTj()));
        startService(new Intent(this, MonitorService.class));
        Flags.setApplication(this);
        // The modules' ad slots are the ones SplashActivity preloads, matched by size: the charge
        // screen's full ad at 320x300, the standby and boost popups' 100-high banners at 320x100.
        ChargeSdk.adSlotId = "61413";
        // Each module's slot id is set before its init call, so the module has the id from the
        // start.
        ChargeSdk.init(this);
        DefenderManager.getInstance().adSlotId = "61211";
        DefenderSdk.init(this);
        BoostSettings.init(this, new BoostSettings.AdConfig("61312"), getResources().getColor(R.color.a4));
        LocaleUtil.applyLocale(this);
        // Installs and removals reach PIReceiver while the app runs: since Android 8 the system no
        // longer hands these broadcasts to manifest receivers.
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Registered for the life of the process and never unregistered. The package data scheme
        // is required, because package broadcasts carry a package URI and would not match without
        // it.
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        registerReceiver(new PIReceiver(), packages);
        // Runs only when the user turned the lock on; launch gets the start action and no extra
        // data.
        if (LockSettings.getInstance().isLockEnabled()) LockerService.launch(this, "mobi.caldador.battery.locker.SERVICE_START", null);
        ServiceStarter.instance.getStarter().start(this);
    }
}
