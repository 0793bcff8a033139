/*
 * Listens on the default EventBus between start and stop. When an optimisation start event arrives
 * on the main thread, it asks BatteryServiceManager to optimise and routes the result to the given
 * listener. Calls to start and stop must pair up: registering twice throws, and skipping stop
 * leaves the activity reachable from the bus.
 */
package mobi.caldador.battery.activity;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mobi.caldador.battery.data.event.OptimizationStartEvent;
import mobi.caldador.battery.manager.BatteryServiceManager;
import mobi.caldador.battery.manager.OptimizationResultListener;

/**
 * Starts stopping the running apps when the optimisation stage starts, if the accessibility
 * service is already on; the listener hears the result. Otherwise the result card offers it.
 */
public class OptimizationController {

    private final Activity activity;
    private final OptimizationResultListener listener;

    OptimizationController(Activity activity, OptimizationResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    void start() {
        EventBus.getDefault().register(this);
    }

    void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptimizationStart(OptimizationStartEvent event) {
        BatteryServiceManager manager = BatteryServiceManager.getInstance();
        // All four conditions must hold: a manager exists, the screen is not finishing, the
        // service is on, and there is something to optimise. Otherwise the event is ignored.
        if (manager != null && !activity.isFinishing() && manager.isServiceEnabled() && manager.isOptimizable()) {
            // The listener is set before optimize, so the result has somewhere to go.
            manager.setResultListener(listener);
            manager.optimize();
        }
    }
}
