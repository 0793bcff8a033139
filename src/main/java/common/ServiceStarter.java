/*
 * Starts the core service through one shared instance, swallowing the refusal the system gives
 * when a start comes from the background.
 */
package common;

import android.content.Context;
import android.content.Intent;

import mobi.caldador.battery.core.MyService;

/** Keeps the core service running: started at once where the system allows it. */
public class ServiceStarter {
    public static final ServiceStarter instance = new ServiceStarter();

    /**
     * Returns the same shared object, so callers can reach start through instance.
     */
    public ServiceStarter getStarter() {
        return this;
    }

    public void start(Context context) {
        try {
            context.startService(new Intent(context, MyService.class));
        } catch (IllegalStateException e) {
            // In the background from Android O; BackgroundWorker's job starts it then.
        }
    }
}
