/*
 * setData queues the chosen apps, registers with EventBus and opens the first app's details screen
 * at once. Each AppKillEvent, delivered on the main thread, is reposted as an UpdateEvent. update
 * is the step that opens the next app, but first it checks that the service is still on; if it is
 * off, it reports through the callback instead. The queue loses one app per step. The registration
 * is dropped when an event arrives with nothing left queued, or when the view leaves the window.
 */
package mobi.caldador.battery.activity.superpower;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedList;
import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.data.event.AppKillEvent;
import mobi.caldador.battery.data.event.UpdateEvent;
import mobi.caldador.battery.util.PermissionUtil;

/**
 * The overlay shown while the chosen apps are stopped one by one: it opens each app's Settings
 * details screen (request code 0x400), where AppKillService force-stops it, and posts an
 * UpdateEvent for each app done.
 */
public class SuspensionView extends FrameLayout {

    /**
     * Request code for the details screens, so the hosting activity can tell their results apart.
     */
    static final int REQUEST_APP_DETAILS = 0x400;

    private final AccessibilityCallback callback;
    /**
     * Apps not opened yet; the app currently on screen has already been polled off.
     */
    private final LinkedList<AppItem> pending = new LinkedList<>();
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView countView;

    public SuspensionView(Context context, AccessibilityCallback callback) {
        super(context);
        this.callback = callback;
        LayoutInflater.from(context).inflate(R.layout.layout_suspension, this);
        iconView = (ImageView) findViewById(R.id.iv_suspension_icon);
        nameView = (TextView) findViewById(R.id.tv_suspension_name);
        countView = (TextView) findViewById(R.id.tv_suspension_count);
    }

    /** Starts stopping the apps, first to last. */
    public void setData(List<AppItem> apps) {
        pending.clear();
        pending.addAll(apps);
        // The check avoids a second registration when setData runs again, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An empty list polls null and opens nothing.
        stopNext();
    }

    /** The apps still to stop after the current one. */
    public int getDataSize() {
        return pending.size();
    }

    /** Moves on to the next app, unless the service was turned off meanwhile. */
    public void update() {
        // Checked between apps, so turning the service off mid-run ends the sequence and hands
        // control to the callback.
        if (!PermissionUtil.isAccessibilityEnabled(getContext())) {
            callback.onAccessibilityDisabled();
            return;
        }
        stopNext();
    }

    private void stopNext() {
        AppItem app = pending.poll();
        if (app == null) {
            return;
        }
        iconView.setImageDrawable(app.getIcon());
        nameView.setText(app.getName());
        // Shows how many apps are left after this one: with three chosen, the first app shows 2.
        countView.setText(String.valueOf(pending.size()));
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", app.getPackageName(), null));
        ((Activity) getContext()).startActivityForResult(details, REQUEST_APP_DETAILS);
    }

    /** AppKillService is done with the current app's screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppKill(AppKillEvent event) {
        // Unregisters when the event comes with nothing queued, that is, for the last app. The
        // UpdateEvent is still posted afterwards.
        if (pending.isEmpty()) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().post(new UpdateEvent());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the registration if the view leaves the window mid-run, so events no longer reach
        // a detached view.
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
