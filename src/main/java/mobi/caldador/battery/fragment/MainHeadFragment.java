/*
 * Drives the home head through two states. When the view is created it draws the current level and
 * fills the result with the idle-time estimate. After CHECK_MILLIS it marks the check done and
 * shows whether optimising is due, animating the title and the one-tap button. Later resumes
 * repeat the result and state at once, without animation. Level updates arrive as
 * BatteryChangedEvent on the main thread, and a click on the button passes the same estimate to
 * PowerOptimizationActivity.
 */
package mobi.caldador.battery.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.PowerOptimizationActivity;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.data.event.BatteryChangedEvent;
import mobi.caldador.battery.fragment.mainhead.AnimationLayout;
import mobi.caldador.battery.fragment.mainhead.BatteryTitle;
import mobi.caldador.battery.fragment.mainhead.BatteryView;
import mobi.caldador.battery.fragment.mainhead.CheckResultView;
import mobi.caldador.battery.fragment.mainhead.OneTabSaveView;
import mobi.caldador.battery.util.OptimizationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Head of the home screen: the battery level, a check run that ends in the time optimising would
 * add, and, while optimising is due, the one-tap button that opens the optimisation.
 */
public class MainHeadFragment extends BaseFragment implements View.OnClickListener {

    /** The check list's scroll and fades take this long before the result shows. */
    private static final long CHECK_MILLIS = 7000;

    private BatteryView batteryView;
    private BatteryTitle batteryTitle;
    private CheckResultView resultView;
    private OneTabSaveView saveView;
    private AnimationLayout hintLayout;
    /**
     * Holds only the delayed end of the check, so onDestroyView can drop it with
     * removeCallbacksAndMessages.
     */
    private final Handler handler = new Handler();
    /**
     * False until the first check ends; as a fragment field it is not reset when the view is
     * destroyed.
     */
    private boolean checked;

    /** Optimising is due while running apps the user may stop are left. */
    public static boolean needsOptimization() {
        // refresh must come first so that getApps reflects the apps running now, not the last
        // scan.
        OptimizationHelper.refresh();
        return !OptimizationHelper.getApps().isEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_head, container, false);
        batteryView = (BatteryView) view.findViewById(R.id.home_head_battery);
        batteryTitle = (BatteryTitle) view.findViewById(R.id.home_head_title);
        resultView = (CheckResultView) view.findViewById(R.id.home_head_result);
        saveView = (OneTabSaveView) view.findViewById(R.id.home_head_save);
        hintLayout = (AnimationLayout) view.findViewById(R.id.home_head_hint);
        saveView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events only reach a live view.
        EventBus.getDefault().register(this);
        showLevel(MyApp.getBatteryInfo());
        List<Integer> increase = increase();
        // increase() is a two-item list: hours, then minutes.
        resultView.showResult(getString(R.string.home_head_extend), increase.get(0), increase.get(1));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set before showState so that a resume after this point takes the direct path.
                checked = true;
                showState(true);
            }
        }, CHECK_MILLIS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the optimisation the state may have changed: shown at once, without the check.
        if (checked) {
            // Reached only after the first check has ended. On the first resume checked is still
            // false, so the delayed check plays out uncut.
            List<Integer> increase = increase();
            resultView.showResultNow(getString(R.string.home_head_extend), increase.get(0), increase.get(1));
            showState(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending end of the check so it cannot touch views that no longer exist.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void showState(boolean animate) {
        // Each call rescans the running apps through needsOptimization.
        boolean due = needsOptimization();
        String title = getString(due ? R.string.home_head_due : R.string.home_head_good);
        // Back from the optimisation the title scrolls to the new state only when it changed.
        if (animate || !title.equals(batteryTitle.getTitle())) {
            batteryTitle.animateTitle(title, due);
        }
        saveView.setVisibility(due ? View.VISIBLE : View.GONE);
        hintLayout.setVisibility(due ? View.VISIBLE : View.GONE);
        // The button's own animation plays only on the first showing, not on resumes.
        if (due && animate) {
            saveView.playAnimation();
        }
    }

    /** Hours and minutes that optimising adds: the battery's idle estimate. */
    private static List<Integer> increase() {
        BatteryInfo info = MyApp.getBatteryInfo();
        // With no snapshot yet both parts are 0, so the result shows zero hours and zero minutes.
        return info == null ? Arrays.asList(0, 0) : info.getIdleTimeParts();
    }

    private void showLevel(BatteryInfo info) {
        if (info != null) {
            batteryView.setLevel(info.getLevelPercent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatteryChangedEvent event) {
        showLevel(event.batteryInfo);
    }

    @Override
    public void onClick(View v) {
        List<Integer> increase = increase();
        Bundle extras = new Bundle();
        // The keys "increaseHour" and "increaseMin" must match what the opened activity reads.
        extras.putInt("increaseHour", increase.get(0));
        extras.putInt("increaseMin", increase.get(1));
        openActivity(PowerOptimizationActivity.class, extras);
    }
}
