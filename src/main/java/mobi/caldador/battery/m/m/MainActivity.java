/*
 * Runs the home screen. onCreate inflates the layout and registers with the default EventBus. It
 * then binds the feature cards, lock-status views, toolbar and navigation drawer, and reads the
 * launching intent before building the AutoStartHelper, because the helper takes the intent's
 * "back" flag. Lock-status clicks open the app-lock screen or a confirmation dialog, and
 * junk-clean clicks pass a storage permission check before JCActivity starts. Lifecycle callbacks
 * report analytics, refresh the lock views on each start and ask the helper to check on each
 * resume; onDestroy unregisters, releases the helper and dismisses dialogs.
 */
package mobi.caldador.battery.m.m;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbevia.applock.activity.AppLockerActivity;
import mobi.caldador.battery.MyApp;
import com.brivetix.app.modules.main.NavigationFragment;
import com.brivetix.app.modules.main.view.FlippableView;
import com.brivetix.common.base.BaseActivity;

import java.util.HashSet;

import common.ActionReporter;
import common.LockSettings;
import mobi.caldador.battery.config.ConfigManager;
import l.EventTracker;
import lib.AppEvent;
import lib.AppExitHelper;
import lib.AutoStartHelper;
import lib.BaseContextHelper;
import lib.DelayedPromptManager;
import lib.FeatureType;
import lib.HomePageHelper;
import lib.LockGuideDialog;
import lib.PermissionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mobi.caldador.battery.R;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.caldador.battery.m.s.JCActivity;

/**
 * Serves as the callback for both the navigation fragment and AutoStartHelper, so those components
 * drive the drawer and the auto-start dialog through this activity.
 */
public class MainActivity extends BaseActivity implements NavigationFragment.Callback, AutoStartHelper.Callback {

    /**
     * Written by handleIntent from the "back" extra, but read only once, when onCreate constructs
     * navigationHelper; later intents change the field without affecting the helper already built.
     */
    private boolean backFromIntent;
    private DrawerLayout drawerLayout;
    private NavigationFragment navigationFragment;
    private AutoStartHelper navigationHelper;
    private Toolbar toolbar;

    /**
     * Set by setDrawerCloseListener, run by onDrawerClosed and cleared by onDrawerOpened. It only
     * fires for a close that happens without the drawer being reopened first.
     */
    private DrawerCloseListener drawerCloseListener;

    public interface DrawerCloseListener {
        public void onClosed();
    }

    private HashSet<String> startActivityActions = new HashSet<>();
    public MainActivity() {
        startActivityActions.add("START_ACTIVITY_ACTION_MONITOR");
        startActivityActions.add("START_ACTIVITY_ACTION_EXIT");
        startActivityActions.add("START_ACTIVITY_ACTION_CLEAN");
    }

    /**
     * Runs from onCreate before bindViews, passing 0 and null to HomePageHelper.
     */
    public void openHomePage() {
        HomePageHelper.open(this,0, null);
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // new task so any context can launch it; FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS is not set
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void setDrawerCloseListener(DrawerCloseListener listener) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        drawerCloseListener = listener;
    }

    @Override
    public void onNavigationClosed() {
        updateToolbarIcon();
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void showAutoStartDialog(final String action) {
        if (isFinishing()) {
            return;
        }

        if (autoStartDialog == null) {
            autoStartDialog = new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.a4)
                    .setTitle(R.string.ut)
                    .setMessage(R.string.by)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starting an activity for an arbitrary action can throw, for example
                            // when nothing handles it. The failure is swallowed so the helper is
                            // still notified and the click is still tracked.
                            try {
                                Intent intent = new Intent(action);
                                startActivity(intent);
                            } catch (Exception ignored) {}
                            navigationHelper.onAutoStartClicked();
                            EventTracker.track("Click_AutoStart_Dialog");
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
        }

        // show() is wrapped because it can throw if the window is no longer valid. The isShowing
        // check keeps repeated calls from stacking the dialog.
        try {
            if (autoStartDialog != null && !autoStartDialog.isShowing()) {
                autoStartDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FlippableView junkFlippable;
    private FlippableView phoneBoostFlippable;
    private FlippableView batteryFlippable;
    /**
     * Only the JUNK type has a case, and it goes through the same permission path as a junk card
     * click. Every other FeatureType does nothing here.
     */
    private FlippableView.OnTypeClickListener typeClickListener = new FlippableView.OnTypeClickListener() {
        @Override
        public void onTypeClick(FeatureType type) {
            switch (type) {
                case JUNK:
                    cleanJunkWithPermission();
                    break;
            }
        }
    };


    /**
     * These dialogs are created lazily and kept for reuse. dismissDialogs closes whichever is
     * still showing when the activity is destroyed.
     */
    private LockGuideDialog lockGuideDialog = null;
    private AlertDialog autoStartDialog = null;
    private AlertDialog extraDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.al);

        // register runs only when isRegistered is false, so it is never repeated on the same
        // object. onDestroy unregisters from the same default bus.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        openHomePage();

        // The order matters. bindViews must run before setupFlippableTypes and before the lockIcon
        // listener below, since both use views it looks up. handleIntent must run before the
        // AutoStartHelper constructor reads backFromIntent.
        bindViews();
        initToolbar();
        setupFlippableTypes();
        setupDrawerListener();
        handleIntent(getIntent());
        navigationHelper = new AutoStartHelper(backFromIntent, this);

        // Posting on a view runs the check on the UI thread after 1500 ms. The isFinishing guard
        // skips the prompt if the user already left.
        phoneBoostFlippable.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFinishing()){
                    return;
                }
                if(DelayedPromptManager.getInstance().shouldShow()){
                    DelayedPromptManager.getInstance().show();
                }
            }
        }, 1500);

        //Home页面统计
        ActionReporter.report("HomeViewShow");
        // The preference defaults to true, so "HomeFirstShow" is reported on the first launch only
        // and is then stored as false.
        if(PrefsUtil.getBoolean(this, "HomeFirstShow", true)){
            PrefsUtil.putBoolean(this, "HomeFirstShow", false);
            ActionReporter.report("HomeFirstShow");
        }
        //根据开关打点
        ActionReporter.reportWithValue("HomeViewShowSwitch", LockSettings.getInstance().isLockEnabled() ? "true" : "false");

        lockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Home页运行锁屏
                ActionReporter.report("HomeLockIconCli");
                Intent intent = new Intent(MainActivity.this, AppLockerActivity.class);
                intent.putExtra("isLock", true);
                startActivity(intent);
            }
        });



    }

    private TextView lockStatusText;
    private TextView lockHintText;
    private TextView lockSummaryText;
    private ImageView lockIcon;

    /**
     * Called from onStart, so the texts and icon match the lock setting again after returning from
     * AppLockerActivity.
     */
    private void updateLockStatusView() {
        //更新锁屏开关状态
        if (LockSettings.getInstance().isLockEnabled()) {
            lockStatusText.setText(R.string.l4);
            lockHintText.setText(R.string.l8);
            lockSummaryText.setText(R.string.la);
            lockIcon.setBackgroundResource(R.drawable.mk);
        } else {
            lockStatusText.setText(R.string.l3);
            lockHintText.setText(R.string.l9);
            lockSummaryText.setText(R.string.l_);
            lockIcon.setBackgroundResource(R.drawable.me);
        }
    }

    /// 显示锁屏引导UI
    private void showLockGuide() {
        if (lockGuideDialog == null) {
            lockGuideDialog = new LockGuideDialog(this);
            lockGuideDialog.setListener(new LockGuideDialog.Listener() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    //Home页关闭锁屏(Draw)
                    Intent intent = new Intent(MainActivity.this, AppLockerActivity.class);
                    intent.putExtra("isFromMainActBt", true);
                    intent.putExtra("isLock",false);
                    startActivity(intent);
                }
            });
        }

        if (!lockGuideDialog.isShowing()) {
            lockGuideDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent e) {
        Log.e(tag, "onEvent" + e.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConfigManager.ConfigEvent e) {
        Logger.log(tag, "onEventMainThread ConfigEvent " + e.code);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon arrives as android.R.id.home. It opens the drawer and
        // consumes the event; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            ActionReporter.report("HomeSideToolCli");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.g3);
        junkFlippable = (FlippableView) findViewById(R.id.jc);
        phoneBoostFlippable = (FlippableView) findViewById(R.id.j2);
        batteryFlippable = (FlippableView) findViewById(R.id.j1);
        lockStatusText = (TextView) findViewById(R.id.a4t);
        lockHintText = (TextView) findViewById(R.id.a5p);
        lockSummaryText = (TextView) findViewById(R.id.a5y);
        lockIcon = (ImageView) findViewById(R.id.k6);
        navigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.t7);

        // Branches on the current lock setting. When the lock is enabled, a confirmation dialog
        // guards turning it off. When it is disabled, AppLockerActivity opens directly with isLock
        // true.
        lockStatusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LockSettings.getInstance().isLockEnabled()) {
                    // 提示关闭
                    showLockGuide();

                    // 打点：关闭锁屏按钮
                    ActionReporter.report("HomeLockBtnCliClose");
                } else {
                    //Home页打开锁屏
                    Intent intent = new Intent(MainActivity.this, AppLockerActivity.class);
                    intent.putExtra("isFromMainActBt", true);
                    intent.putExtra("isLock",true);
                    startActivity(intent);

                    // 打点：打开锁屏按钮
                    ActionReporter.report("HomeLockBtnCliOpen");
                }
            }
        });

        junkFlippable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionReporter.report("HomeCleanCli");
                cleanJunkWithPermission();
            }
        });
    }

    //初始化标题栏
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.i8);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("");
        updateToolbarIcon();
        setSupportActionBar(toolbar);
    }

    //更新Toolbar icon
    private void updateToolbarIcon() {
        // When the config enables app lock, the "is_click_new_item" preference is reset to false.
        // The navigation drawable is set the same way either way. This runs at toolbar setup,
        // after navigation closes and on each drawer open.
        if(ConfigManager.getInstance().getConsts().isShowAppLock()){
                PrefsUtil.putBoolean(this, "is_click_new_item", false);
        }
        toolbar.setNavigationIcon(R.drawable.oc);
    }

    //建立监听事件
    private void setupDrawerListener() {
        drawerLayout = (DrawerLayout) findViewById(R.id.g3);
        drawerLayout.setFocusableInTouchMode(false);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the drawer clears any pending close listener, so one set earlier will
                // not fire on the next close.
                drawerCloseListener = null;
                updateToolbarIcon();
                EventTracker.track("Show_Leftside");
                // 打点：打开主页左侧边栏
                Analytics.logEvent("HomeSideToolCli", "HOME", null);
                Logger.log("HomeSideToolCli");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerCloseListener != null) {
                    drawerCloseListener.onClosed();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void setupFlippableTypes() {
        junkFlippable.setType(FeatureType.JUNK);
        phoneBoostFlippable.setType(FeatureType.PHONE_BOOST);
        batteryFlippable.setType(FeatureType.BATTERY);
    }


    /**
     * Runs on every onStart and stores 0 under "junk_time".
     */
    private void refreshJunkTime() {
        ConfigManager.getInstance().getInterval().getJunkClean().getJunkCleanInterval();
        PrefsUtil.putLong(this, "junk_time", 0L);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionReporter.report("Enter_App", null, null, null);
        navigationHelper.check(this);
        // A "real_active" report needs the intent's userEnter flag and more than half a day since
        // lastActiveTime. For example, if the activity was created at t, a resume at t + 13 hours
        // reports and resets the clock, while one at t + 11 hours does not.
        if (userEnter && System.currentTimeMillis() - lastActiveTime > activeReportInterval) {
            ActionReporter.report("real_active", null, null, null);
            lastActiveTime = System.currentTimeMillis();
        }
    }

    /**
     * A denial shows the explanation dialog unless it is permanent without isDenied. isPerForever
     * false always shows it; true with isDenied true shows it; true with isDenied false stays
     * silent.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onDenied(String permission, boolean isPerForever, boolean isDenied) {
            if (!isPerForever || isDenied) {
                showPermissionDialog(R.string.sp, R.string.sq);
            }
        }

        @Override
        public void onGranted() {
            // Tags the launch with source "Main", unlike the 4097 intent path, which starts
            // JCActivity without extras.
            startActivity(new Intent(MainActivity.this, JCActivity.class).putExtra("source", "Main"));
        }
    };


    private void cleanJunkWithPermission() {
        checkPermissions(permissionCallback, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshJunkTime();
        updateLockStatusView();
    }

    /**
     * Starts at 0, so the first back press always shows the toast instead of exiting.
     */
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else {
            // Two presses within 2000 ms exit. For example, a press at t shows the toast; a press
            // at t + 1500 finishes; a press at t + 2500 shows the toast again and restarts the
            // window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.tm, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                AppExitHelper.onExit(this);
                // Reported at most once per install, and only when MyApp recorded a start time.
                // Integer division gives whole seconds, so 95,400 ms becomes "95".
                if( 0 != MyApp.getStartTime() && PrefsUtil.getBoolean(this, "FirstInAppAndExit", true) ) {
                    PrefsUtil.putBoolean(this, "FirstInAppAndExit", false);

                    ActionReporter.reportWithValue("FirstStayTime", (System.currentTimeMillis() - MyApp.getStartTime())/1000 + "");
                }

                ActionReporter.report("HomeCloseShow");
                ActionReporter.report("HomeViewClose");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        BaseContextHelper.attach(newBase);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent == null) {
            return;
        }
        if (newIntent.getBooleanExtra("language", false)) {
            startActivity(newIntent);
            finish();
            return;
        }
        setIntent(newIntent);
        handleIntent(newIntent);
    }

    private long lastActiveTime = System.currentTimeMillis();
    private long activeReportInterval = AlarmManager.INTERVAL_HALF_DAY;
    private boolean userEnter;
    /**
     * Two early returns skip the flag reads below: a "home" value in the NotificationBar extra,
     * and an action extra of 4097, which starts JCActivity. In those cases backFromIntent and
     * userEnter keep their previous values. A missing action extra defaults to 0 and falls
     * through.
     */
    private void handleIntent(Intent intent) {
        Log.e(tag, "handleIntent, action = " + intent.getAction());
        String notiReportFrom = intent.getStringExtra("NotificationBar");
        if("home".equals(notiReportFrom)) {
            EventTracker.track("Click_Home");
            return;
        }
        int action = intent.getIntExtra("action", 0);
        switch (action) {
            case 4097:
                startActivity(new Intent(this, JCActivity.class));
                return;
        }
        backFromIntent = intent.getBooleanExtra("back", false);
        userEnter = intent.getBooleanExtra("userEnter", false);
    }

    private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onDestroy() {
        Logger.info("TAG", "onDestroy main");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (navigationHelper != null) {
            navigationHelper.release();
        }
        dismissDialogs();
    }

    private void dismissDialogs() {
        dismissDialog(lockGuideDialog);
        dismissDialog(autoStartDialog);
        dismissDialog(extraDialog);
    }

    /**
     * Skips null dialogs and any that are not showing, so each slot can be passed whether or not
     * it was ever created.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
