/*
 * Queues a gift-resource download on a background worker. The static starter sends an intent with
 * a fixed action to this service, and onHandleIntent matches that action and calls
 * downloadGiftRes. That method takes the URL from the ad library's config, falls back to the UI
 * gif URL in FastChargeConfig, and hands the result to a GiftDownloadTask. If neither source gives
 * a URL, nothing is started.
 */
package mobi.rendalia.fastcharge.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.concurrent.Executors;

import mobi.melvono.adlibrary.AdAgent;
import mobi.rendalia.fastcharge.config.FastChargeConfig;
import mobi.rendalia.fastcharge.task.GiftDownloadTask;

/**
 * 可以用来做一些异步操作的Service, 用IntentService
 */
public class TaskIntentService extends IntentService {

    /**
     * Any exception from building or starting the intent is caught and printed, so callers never
     * see a failure.
     */
    public static void startGiftResDownload(Context context) {
        try {
            Intent intent = new Intent(context, TaskIntentService.class);
            intent.setAction("mobi.rendalia.fastcharge.service.action.DOWNLOAD_GIFT_RES");
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TaskIntentService() {
        super("TaskIntentService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Null intents and any other action are ignored.
            if ("mobi.rendalia.fastcharge.service.action.DOWNLOAD_GIFT_RES".equals(action)) {
                downloadGiftRes();
            }
        }
    }


    private synchronized void downloadGiftRes() {
        String giftUrlFromConfig = AdAgent.getInstance().getBatteryGiftUrlFromConfig(this);
        if (TextUtils.isEmpty(giftUrlFromConfig)) {
            FastChargeConfig fcConfig = FastChargeConfig.get(this);
            giftUrlFromConfig = fcConfig.getUi().getGifUrl();
            if (TextUtils.isEmpty(giftUrlFromConfig)) {
                return;
            } 
        }
        GiftDownloadTask task = new GiftDownloadTask(this, giftUrlFromConfig);
        // The task goes to a newly created cached thread pool rather than running on this
        // service's worker thread.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

}
