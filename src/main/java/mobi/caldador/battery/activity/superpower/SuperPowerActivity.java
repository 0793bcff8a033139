/*
 * Lets the user pick running apps from a four-column grid and stop them through an
 * accessibility-driven overlay, then reports remaining-time estimates from before and after.
 * onCreate takes the before minutes from live or stored battery data. Tapping the power-save area
 * copies the checked apps into selectedApps and, once accessibility is on, attaches SuspensionView
 * as a full-screen overlay window fed with them. Each UpdateEvent from EventBus either advances
 * the overlay or, when it has no data left, posts a ResetRunnable. openResult reads the after
 * minutes and passes both sets to ResultActivity; the overlay is detached on back, on destroy and
 * when accessibility is turned off.
 */
package mobi.caldador.battery.activity.superpower;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.BaseActivity;
import mobi.caldador.battery.activity.ResultActivity;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.dal.dao.BatteryStore;
import mobi.caldador.battery.dal.store.BatteryInfoEntity;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.data.event.UpdateEvent;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.PermissionUtil;

/**
 * SuperPower Activity
 */
public class SuperPowerActivity extends BaseActivity implements
        View.OnClickListener, SuperPowerView, AccessibilityCallback {

    private TextView runAppCountView;
    private RecyclerView appList;
    private AppListAdapter appAdapter;
    private Toolbar toolbar;

    private RelativeLayout powerSaveLayout;
    RelativeLayout explainLayout;
    private ImageView closeButton;

    private SuperPowerPresenter presenter;

    private SuspensionView suspensionView;

    private BatteryStore batteryStore;
    /**
     * Set only when initData rebuilds battery data from the store; openResult falls back to it
     * when the live info is null.
     */
    private BatteryInfo batteryInfo;

    /**
     * Snapshot of the apps checked when power saving starts; it is cleared and refilled on each
     * request so repeated taps never add duplicates.
     */
    private List<AppItem> selectedApps;

    Handler handler = new Handler();

    /**
     * Remaining-time estimates in minutes, captured once in initData; they stay 0 when neither
     * live nor stored battery data exists.
     */
    int beforeMovieMinutes = 0;
    int beforeTalkingMinutes = 0;
    int beforeWifiMinutes = 0;
    int beforeStandbyMinutes = 0;

    /**
     * Filled in openResult with the same four estimates, read after the selected apps were
     * processed.
     */
    int afterTalkingMinutes = 0;
    int afterWifiMinutes = 0;
    int afterStandbyMinutes = 0;
    int afterMovieMinutes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any event can arrive and unregistered in onDestroy, so
        // onEventMainThread only runs while the activity lives.
        EventBus.getDefault().register(this);

        presenter = new SuperPowerPresenterImpl(this, this);
        suspensionView = new SuspensionView(this,this);
        batteryStore = new BatteryStore();
        selectedApps = new ArrayList<>();

        setContentView(R.layout.activity_superpower);

        initViews();
        initData();
    }

    private void initData() {
        // Live battery info from the application is used first; the stored entity is read only
        // when it is null.
        BatteryInfo temp = MyApp.getBatteryInfo();

        if (temp != null) {
            beforeMovieMinutes = temp.getRemainingMovie();
            beforeTalkingMinutes = temp.getRemainingTalking();
            beforeWifiMinutes = temp.getRemainingWifi();
            beforeStandbyMinutes = temp.getRemainingStandby();
        } else {
            BatteryInfoEntity tempEntity = batteryStore.load();
            if (tempEntity != null) {

                // The stored fields are packed under the extra names of the system battery-changed
                // broadcast, so BatteryInfo parses them exactly as it would parse a live
                // broadcast.
                Intent intent = new Intent();
                intent.putExtra("status",tempEntity.getStatus());
                intent.putExtra("health",tempEntity.getHealth());
                intent.putExtra("present",tempEntity.getPresent());
                intent.putExtra("level",tempEntity.getLevel());
                intent.putExtra("scale",tempEntity.getScale());
                intent.putExtra("icon-small",tempEntity.getIconSmall());
                intent.putExtra("plugged",tempEntity.getPlugged());
                intent.putExtra("voltage",tempEntity.getVoltage());
                intent.putExtra("temperature",tempEntity.getTemperature());
                intent.putExtra("technology",tempEntity.getTechnology());

                batteryInfo = new BatteryInfo(intent);

                beforeMovieMinutes = batteryInfo.getRemainingMovie();
                beforeTalkingMinutes = batteryInfo.getRemainingTalking();
                beforeWifiMinutes = batteryInfo.getRemainingWifi();
                beforeStandbyMinutes = batteryInfo.getRemainingStandby();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Windows added through WindowManager outlive the activity, so the overlay has to be
        // detached here.
        removeSuspensionView();
        presenter.stop();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.super_power_title);
            toolbar.setTitleTextColor(getResources().getColor(R.color.mode_text));
        }
        if (getSupportActionBar() == null)
            setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        runAppCountView = (TextView) findViewById(R.id.tv_runAppNum);
        appList = (RecyclerView) findViewById(R.id.mRecyclerView);
        powerSaveLayout = (RelativeLayout) findViewById(R.id.layout_powerSave);
        explainLayout = (RelativeLayout) findViewById(R.id.layout_powerSaveExplain);
        closeButton = (ImageView) findViewById(R.id.iv_powerClose);

        appAdapter = new AppListAdapter(this);
        // Four columns per row in the app grid.
        appList.setLayoutManager(new GridLayoutManager(this, 4));

        appList.setAdapter(appAdapter);

        powerSaveLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void setAppItems(List<AppItem> appItems) {
        appAdapter.setData(appItems);
    }

    @Override
    public void setRunAppCount(int runAppCount) {
        // Concatenating with "" passes a String; setText(int) would treat the count as a string
        // resource ID.
        runAppCountView.setText("" + runAppCount);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_powerSave:
                Analytics.logEvent("Click_SuperPowePage_SuperPower_Btn", (String) null, (Long) null);


                List<AppItem> isCheckInfoList = appAdapter.getCheckedItems();
                Logger.log("xiaozhou", "isCheckInfoList:" + isCheckInfoList.size());

                // Nothing happens when no app is checked.
                if (isCheckInfoList.size() > 0) {
                    requestPermissionAndShow();
                }
                break;
            case R.id.iv_powerClose:
                hideExplain();
                break;
        }
    }

    private void hideExplain() {
        // Slides the explanation panel down by its own height over 500 ms; fillAfter keeps it at
        // the end position instead of letting it jump back.
        TranslateAnimation animation = new TranslateAnimation(0F, 0F, 0f,
                explainLayout.getHeight());
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExplainAnimationListener(this));

        explainLayout.startAnimation(animation);
    }

    private void requestPermissionAndShow() {
        List<AppItem> selectedItems = appAdapter.getCheckedItems();
        if (selectedItems != null) {
            selectedApps.clear();
            selectedApps.addAll(selectedItems);
        }
        // Without accessibility the dialog asks the user to turn it on; onActivityResult with
        // request code 1 calls this method again once the service is enabled.
        if (!PermissionUtil.isAccessibilityEnabled(this)) {

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ic_sysytem_settings)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.accessibility_hint)
                    .setPositiveButton(android.R.string.yes, new AccessibilityPositiveListener(this))
                    .setNegativeButton(android.R.string.no, new AccessibilityNegativeListener(this))
                    .create();
            alertDialog.show();

        } else {
            PermissionUtil.setAccessibilityEnabled(true);
            // The overlay is attached only once, since addSuspensionView skips a view that already
            // has a parent, and then receives the selected apps.
            addSuspensionView(suspensionView);
            suspensionView.setData(selectedApps);
        }
    }

    final void showPermissionOverlay() {
        WindowManager manager = (WindowManager) MyApp
                .getInstance()
                .getSystemService(Context.WINDOW_SERVICE);

        // An overlay window (TYPE_PHONE before API 26) draws above other apps. FLAG_NOT_FOCUSABLE
        // leaves key input to the windows behind it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Inflated with no parent because the view becomes the root of its own window.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.layout_suspension_permission,
                null,
                false);

        manager.addView(view, params);

        // Animates translationY from the view's measured height down to 0 over two seconds, so the
        // panel slides up into place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f);
        animator.setDuration(2000).start();

        animator.addListener(new SuspensionAnimatorListener(this, manager, view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 1 is handled; the check runs again because the user may
        // have returned without enabling the service.
        if (requestCode == 1) {
            if (PermissionUtil.isAccessibilityEnabled(SuperPowerActivity.this)) {
                requestPermissionAndShow();
            }
        }
    }

    /**
     * After minutes come from live info, else from the rebuilt batteryInfo, else stay 0. Example:
     * before movie 300 and after movie 340 send remainingMovieBefore=300 and
     * remainingMovieLater=340.
     */
    final void openResult() {

        BatteryInfo tempInfo = MyApp.getBatteryInfo();
        if (tempInfo != null) {
            afterTalkingMinutes = tempInfo.getRemainingTalking();
            afterWifiMinutes = tempInfo.getRemainingWifi();
            afterStandbyMinutes = tempInfo.getRemainingStandby();
            afterMovieMinutes = tempInfo.getRemainingMovie();
        } else if (batteryInfo != null) {
            afterTalkingMinutes = batteryInfo.getRemainingTalking();
            afterWifiMinutes = batteryInfo.getRemainingWifi();
            afterStandbyMinutes = batteryInfo.getRemainingStandby();
            afterMovieMinutes = batteryInfo.getRemainingMovie();
        }

        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
        // With CLEAR_TOP, an existing ResultActivity in the task is brought forward and any
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("remainingMovieBefore", beforeMovieMinutes);
        intent.putExtra("remainingTalkingBefore", beforeTalkingMinutes);
        intent.putExtra("remainingWifiBefore", beforeWifiMinutes);
        intent.putExtra("remainingStandbyBefore", beforeStandbyMinutes);

        intent.putExtra("remainingMovieLater", afterMovieMinutes);
        intent.putExtra("remainingTalkingLater", afterTalkingMinutes);
        intent.putExtra("remainingWifiLater", afterWifiMinutes);
        intent.putExtra("remainingStandbyLater", afterStandbyMinutes);

        intent.putExtra("from", 2);
        startActivity(intent);
        // This screen finishes so back from the result does not return to it.
        finish();
    }

    @Subscribe
    public void onEventMainThread(UpdateEvent updateEvent) {

        // Closes any activity this one started with request code 0x400, and passing zero to
        // overridePendingTransition turns off the closing animation.
        finishActivity(0x400);
        overridePendingTransition(0, 0);

        // The reset is posted through the handler so it runs on the main looper whatever thread
        // delivered the event.
        if (suspensionView.getDataSize() <= 0) {
            handler.post(new ResetRunnable(this));
        } else
            suspensionView.update();
    }

    private void addSuspensionView(View suspensionView) {
        // A non-null parent means the view is already attached, and adding it a second time would
        // throw.
        if (suspensionView.getParent() == null) {
            Logger.log("SuperPower", "showAnimationsView");

            WindowManager windowManager = (WindowManager) MyApp.getInstance()
                    .getSystemService(Context.WINDOW_SERVICE);

            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN |
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT
            );
            wmParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            try {
                // Any exception from addView is caught and ignored, so the overlay just stays
                // unattached while the flow goes on.
                windowManager.addView(suspensionView, wmParams);
            } catch (Exception e) {
            }
        }
    }

    private void removeSuspensionView() {
        WindowManager windowManager = (WindowManager) MyApp.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        // Detaches only when attached, so repeated calls from back, destroy and accessibility-off
        // do nothing after the first.
        if (suspensionView.getParent() != null)
            windowManager.removeView(suspensionView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        removeSuspensionView();
        finish();
    }

    @Override
    public void onAccessibilityDisabled() {
        // Order matters: the flag is cleared and the overlay detached before openResult starts the
        // result screen and finishes this one.
        PermissionUtil.setAccessibilityEnabled(false);
        removeSuspensionView();
        openResult();
    }
}
