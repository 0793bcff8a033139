package mobi.caldador.battery.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.dorbevia.applock.service.LockerService;

import common.LockSettings;
import mobi.caldador.battery.config.ConfigFetcher;
import mobi.caldador.battery.config.ConfigManager;
import mobi.caldador.battery.config.ConfigStore;
import mobi.caldador.battery.config.ConfigKey;
import mobi.caldador.battery.util.Logger;
import mobi.melvono.adlibrary.AdAgent;
import swift.mobi.dotc.boostball.utils.SharedPrefs;

public class TaskIntentService extends IntentService {
    private static final String ACTION_FOO = "mobi.caldador.battery.service.action.FOO";

    public TaskIntentService() {
        super("TaskIntentService");
    }

    /**
     * onHandleIntent acts only on intents carrying ACTION_FOO, which this method sets.
     */
    public static void startTask(Context context) {
        Intent intent = new Intent(context, TaskIntentService.class);
        intent.setAction(ACTION_FOO);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FOO.equals(action)) {
                runConfigDownload();
            }
        }
    }

    private synchronized void runConfigDownload() {
        // Skips the whole run when ConfigStore reports DOWNLOAD_CONFIG time-limited for the
        // arguments 7200 and 5.
        if (ConfigStore.getInstance(this).isTimeLimited(ConfigKey.DOWNLOAD_CONFIG, 7200L, 5)) {
            Logger.log("TaskIntentService", "time limit");
            return;
        }
        ConfigManager.update(getApplicationContext());
        AdAgent.getInstance().init(this, ConfigManager.getInstance(this).getDomain().getCf() + "/config/ads");
        // The boost ball's daily config and the app lock's config come from the same config domain.
        SharedPrefs.put(this, "config_url", ConfigManager.getInstance(this).getDomain().getCf() + "/config/boost?pkg=" + getPackageName());
        if (LockSettings.getInstance().isLockEnabled()) LockerService.launch(this, "mobi.caldador.battery.locker.LOCKER_CONFIG_ACTION", null);

        ConfigFetcher.fetch(getApplicationContext());

        // Saved only after both update and fetch return, so an exception in either keeps the old
        // time and the next run tries again.
        ConfigStore.getInstance(this).saveTime(ConfigKey.DOWNLOAD_CONFIG, System.currentTimeMillis());
    }
}
