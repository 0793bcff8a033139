package mobi.caldador.battery.receiver;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.service.TaskIntentService;

/**
 * Uses the application context because it runs after the receiver has already returned.
 */
final class DelayedStartTask implements Runnable {

    @Override
    public void run() {
        TaskIntentService.startTask(MyApp.getContext());
    }
}
