/*
 * Runs on IntentService's single worker thread, so intents are handled one at a time in arrival
 * order. The static starter packs an action and its JSON into an intent. onHandleIntent routes by
 * action: init stores the config and then uploads, poll only uploads, and every other action is
 * saved without uploading.
 */
package mobi.anasutil.anay.lite;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.gl.analytics.AlarmScheduler;
import com.gl.analytics.ConfigManager;
import com.gl.analytics.TaskManager;

/**
 * The stat SDK's worker. AnalyticsSdk hands it actions with their JSON: the init action stores
 * the server config, every other action is saved by the tasks. After init and on each poll it
 * uploads everything stored and sets the next poll.
 */
public class StatService extends IntentService {
    /** Debug mode, set through AnalyticsSdk.setDebugMode. */
    public static boolean k;

    static final String ACTION_INIT = "anay_action_stat_init";
    static final String ACTION_POLL = "anay_action_stat_poll";
    /**
     * One hour in ms: 60 × 60 × 1000 = 3 600 000.
     */
    static final long POLL_INTERVAL = 60 * 60 * 1000;
    private static final String EXTRA_DATA = "data";

    public StatService() {
        super("StatService");
    }

    /** Starts the service with the action and its JSON. */
    public static void k(Context context, String action, String json) {
        Intent intent = new Intent(context, StatService.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_DATA, json);
        // From API 26, startService can be refused while the app is in the background.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no action or data, so there is nothing to do.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_INIT.equals(action)) {
            ConfigManager.getInstance(getApplicationContext()).setConfig(intent.getStringExtra(EXTRA_DATA));
        } else if (!ACTION_POLL.equals(action)) {
            TaskManager.getInstance(this).dispatchSave(action, intent.getStringExtra(EXTRA_DATA));
            return;
        }
        TaskManager.getInstance(this).syncAll();
        // Each init or poll sets the next poll POLL_INTERVAL later, passing this class and
        // ACTION_POLL, which keeps the hourly cycle going.
        AlarmScheduler.schedulePolling(this, StatService.class, ACTION_POLL, POLL_INTERVAL);
    }
}
