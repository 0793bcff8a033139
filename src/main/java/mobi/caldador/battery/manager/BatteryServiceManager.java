package mobi.caldador.battery.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mobi.caldador.battery.data.event.AppKillEvent;
import mobi.caldador.battery.service.AppKillService;
import mobi.caldador.battery.util.OptimizationHelper;

/**
 * Runs the optimisation for the screen bound to it: opens each running app's Settings details
 * screen in turn, where AppKillService clicks "Force stop" and confirms, then tells the listeners.
 * Without the accessibility service it first sends the user to turn it on; AppKillService brings
 * the screen back, which calls onAppKillReturned.
 */
public class BatteryServiceManager {

    static final int REQUEST_FORCE_STOP = 0x500;
    private static BatteryServiceManager instance;

    private final Activity activity;
    private OptimizationResultListener resultListener;
    private final List<OptimizationResultListener> listeners = new ArrayList<>();
    private final LinkedList<String> queue = new LinkedList<>();
    private boolean waitingForService;
    private boolean stopping;

    private BatteryServiceManager(Activity activity) {
        this.activity = activity;
    }

    public static void bind(Activity activity) {
        unbind();
        instance = new BatteryServiceManager(activity);
    }

    public static void unbind() {
        if (instance != null) {
            instance.endStopping();
            instance = null;
        }
    }

    public static BatteryServiceManager getInstance() {
        return instance;
    }

    public void setResultListener(OptimizationResultListener listener) {
        resultListener = listener;
    }

    public void registerListener(OptimizationResultListener listener) {
        listeners.add(listener);
    }

    public boolean isOptimizable() {
        OptimizationHelper.refresh();
        return !stopping && !OptimizationHelper.getApps().isEmpty();
    }

    public boolean isServiceEnabled() {
        String services = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName service = new ComponentName(activity, AppKillService.class);
        return services != null && (services.contains(service.flattenToString())
                || services.contains(service.flattenToShortString()));
    }

    public void optimize() {
        if (stopping) {
            return;
        }
        if (!isServiceEnabled()) {
            waitingForService = true;
            activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            return;
        }
        OptimizationHelper.refresh();
        queue.addAll(OptimizationHelper.getApps());
        stopping = true;
        AppKillService.setServiceActive(true);
        EventBus.getDefault().register(this);
        stopNext();
    }

    /** The user is back from turning the service on. */
    public void onAppKillReturned() {
        if (waitingForService && isServiceEnabled()) {
            waitingForService = false;
            optimize();
        }
    }

    private void stopNext() {
        String packageName = queue.poll();
        if (packageName != null) {
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null)), REQUEST_FORCE_STOP);
            return;
        }
        endStopping();
        if (resultListener != null) {
            resultListener.onOptimizeSuccess();
        }
        for (OptimizationResultListener listener : listeners) {
            listener.onOptimizeSuccess();
        }
    }

    /** AppKillService posts once per app: after confirming the stop, or when there was nothing to click. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppKill(AppKillEvent event) {
        activity.finishActivity(REQUEST_FORCE_STOP);
        stopNext();
    }

    private void endStopping() {
        if (stopping) {
            stopping = false;
            queue.clear();
            AppKillService.setServiceActive(false);
            EventBus.getDefault().unregister(this);
        }
    }
}
