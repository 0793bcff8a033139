package mobi.caldador.battery.service;

import android.app.IntentService;
import android.content.Intent;

import mobi.caldador.battery.util.AppExecutor;
import mobi.caldador.battery.manager.StatManager;

public class StatService extends IntentService {
    StatManager statManager;
    public StatService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Created once per service instance. The report runs on AppExecutor, so onHandleIntent
        // returns at once.
        if (statManager == null) {
            statManager = new StatManager(this);
        }
        AppExecutor.execute(new StatTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }
}
