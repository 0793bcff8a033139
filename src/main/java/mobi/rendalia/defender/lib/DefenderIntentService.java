/*
 * Handles ACTION_LOAD_CONFIG on the IntentService worker thread by fetching the remote config at
 * most once every three hours. The fetch uses the stored UrlConfig and runs asynchronously in
 * GetConfigTask. On success the new config is saved, the defender enable flag is applied, and the
 * timestamp is updated. If the server's enforce count went up, the toggle is turned back on and
 * BackgroundService is started.
 */
package mobi.rendalia.defender.lib;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.util.PrefsUtil;

import mobi.rendalia.defender.lib.config.DefenderConfig;
import mobi.rendalia.defender.lib.config.GetConfigTask;
import mobi.rendalia.defender.lib.config.GetDefenderConfig;
import mobi.rendalia.defender.lib.config.UrlConfig;
import mobi.rendalia.defender.lib.listener.GetConfigListener;
import mobi.rendalia.defender.lib.util.LogUtils;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DefenderIntentService extends IntentService {

    /**
     * Only this action is handled; intents with any other action are ignored.
     */
    private static final String ACTION_LOAD_CONFIG = "mobi.rendalia.defender.lib.action.ACTION_LOAD_CONFIG";

    /**
     * Called from BackgroundService.onCreate; each call queues one intent, and the intents are
     * handled one at a time.
     */
    public static void startLoadConfig(Context context) {
        Intent intent = new Intent(context, DefenderIntentService.class);
        intent.setAction(ACTION_LOAD_CONFIG);
        context.startService(intent);

    }

    public DefenderIntentService() {
        super("DefenderIntentService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOAD_CONFIG.equals(action)) {
                handleLoadConfig();
            }
        }
    }


    /**
     * Handles the load-config action on the worker thread.
     */
    private void handleLoadConfig() {
        loadConfigIfDue();
    }


    private void loadConfigIfDue() {
        long lastTryLoadTime = PrefsUtil.getLong(DefenderIntentService.this, "defender_config_lasttime", 0);
        long timeSeconds = System.currentTimeMillis() / 1000;
        // 10800 s is three hours. The timestamp is written only in the success callback, so after
        // a failed fetch the next request tries again at once. Math.abs also allows a fetch after
        // the clock moves back.
        if (Math.abs(timeSeconds - lastTryLoadTime) > 10800) {
            UrlConfig urlConfig = DefenderConfig.getUrlConfig(DefenderIntentService.this);
            // With no stored URL config, nothing is fetched and no event is logged.
            if (urlConfig != null) {
                LogUtils.debug("开始下载待机卫士配置");
                GetConfigTask getConfigTask = new GetConfigTask(this, urlConfig, new GetConfigListener() {
                    @Override
                    public void onGetConfigSuccess(GetDefenderConfig.Data data) {

                        LogUtils.debug("getConfigSuccess");

                        saveConfig(data);
                        PrefsUtil.putLong(DefenderIntentService.this, "defender_config_lasttime", System.currentTimeMillis() / 1000);
                        Analytics.logEvent("Standby_Get_Config_Success", null, null);

                    }

                    @Override
                    public void onGetConfigFailed() {
                        LogUtils.debug("getConfigFailed");
                        Analytics.logEvent("Standby_Get_Config_Field", null, null);

                    }
                });
                // The fetch runs on the serial executor and this method returns at once; the
                // listener is called later from onPostExecute.
                getConfigTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                Analytics.logEvent("Standby_Get_Config", null, null);
            }
        } else {
            LogUtils.debug("距离上次下载配置时间不足3小时");
        }
    }

    private void saveConfig(GetDefenderConfig.Data data) {
        if (data != null) {
            LogUtils.debug("配置下载完成，保存配置到本地");
            LogUtils.debug(data.toString());
            // The old enforce count is read before setConfig replaces the cached config, so the
            // read after it sees the new value.
            int preEnforceCount = DefenderConfig.getConfig(this).getDefenderConfig().getEnforceCount();
            DefenderConfig.setConfig(this, data);

            DefenderManager.setDefenderEnable(this, data.getDefenderConfig().isDefenderEnable());


            int enforceCount = DefenderConfig.getConfig(this).getDefenderConfig().getEnforceCount();
            // Example: a previous count of 2 and a new count of 3 force the toggle on. A previous
            // count of 0, as with no saved config, never forces it, and equal counts do nothing.
            if (enforceCount > preEnforceCount && preEnforceCount != 0) {
                Analytics.logEvent("Standby_Enforce_Toggle", null, null);
                LogUtils.debug("强制开关开启,重置开关");
                DefenderManager.setToggleOpen(this, true);
                BackgroundService.startService(this);
            }
        }

    }


}
