/*
 * Runs the app-lock home screen. For a user who has not finished setup, it shows a picker of apps
 * to protect; otherwise it shows locked, suggested and installed apps in groups, plus footer
 * toggles. App data is read on TaskExecutor threads, and ActivityHandler messages 0, 1 and 2 bring
 * control back to the main thread to build the picker list, show it, or show the grouped list.
 * Opening the lock needs overlay permission and then usage access, requested in that order before
 * onLockOpened runs. Lock and unlock taps update AppRepository or LockSettings and are recorded in
 * pendingChanges, which onDestroy saves through LockStats.
 */
package com.dorbevia.applock.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.ActionReporter;
import common.ActivityRouter;
import common.AppComparator;
import common.AppGroup;
import common.AppGroupAdapter;
import common.AppInfo;
import common.AppListAdapter;
import common.AppOpsHelper;
import common.AppRepository;
import common.DebugLog;
import common.ExitConfirmDialog;
import common.FingerprintStatus;
import common.IntPrefs;
import common.LockChange;
import common.LockCleaner;
import common.LockConstants;
import common.LockSettings;
import common.LockStats;
import common.PageViewTracker;
import common.PermissionDialog;
import common.PermissionUtils;
import common.PrefsUtils;
import common.R;
import common.ReportHelper;
import common.TaskExecutor;
import common.UsageState;
import common.UsageTipDialog;
import mobi.melvono.permissionsdk.PermissionActivity;
import sdk.OverlayPermissionUtils;
import sdk.PermissionCallback;
import sdk.PermissionState;

/**
 * onClick dispatches by view id across the main layout and the inflated header and footer rows, so
 * a new clickable row needs its id added there.
 */
public class AppLockerActivity extends LockBaseActivity implements View.OnClickListener {
    private String logTag = "AppLockerActivity";
    public ExpandableListView expandableList;
    public TextView titleView;
    public RelativeLayout protectButton;
    public TextView protectText;
    public ListView appListView;
    private AppListAdapter listAdapter;
    public RelativeLayout settingLayout;
    public RelativeLayout recommendLayout;
    public RelativeLayout mainLayout;
    private ProgressBar progressBar;
    private ProgressBar mainProgress;
    /**
     * Assigned on a TaskExecutor thread by loadInstalledApps or loadAppsAsync. A null result from
     * the repository becomes an empty ConcurrentHashMap, so buildCandidateList can iterate it
     * without a null check.
     */
    public Map<String, AppInfo> installedAppsMap = null;
    /**
     * Built by buildCandidateList from copies of the map entries. isLocked on these entries drives
     * the protect button count and decides which apps protectSelectedApps saves.
     */
    public List<AppInfo> candidateList = null;

    /**
     * Holds at most three groups in fixed order: locked, suggested, installed. A group whose list
     * is empty is left out, so group indexes shift with the data.
     */
    private List<AppGroup> groupList;
    private AppGroupAdapter expandableAdapter;
    /**
     * Used only for the camera runtime permission request and matched again in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 110;

    private List<AppInfo> installedList;
    private List<AppInfo> lockedList;
    private List<AppInfo> suggestedList;

    private RelativeLayout usageLayout;
    private RelativeLayout questionLayout;

    private RelativeLayout recentLayout;
    private RelativeLayout bluetoothLayout;
    private RelativeLayout wifiLayout;
    private RelativeLayout uninstallLayout;

    private ImageView recentIcon;
    private ImageView bluetoothIcon;
    private ImageView wifiIcon;
    private ImageView uninstallIcon;
    private ImageView warningIcon = null;

    private View headerView;
    private View footerView;

    private PermissionDialog warningDialog;
    private ExitConfirmDialog exitDialog;

    /**
     * Keyed by the first argument passed to recordChange, which is an app name or a toggle label,
     * so repeated taps on the same item update one entry.
     */
    private Map<String, LockChange> pendingChanges = new HashMap<>();

    /**
     * Created in initIntentExtras during onCreate, so its messages and posted runnables run on the
     * main thread.
     */
    private ActivityHandler<AppLockerActivity> handler = null;
    /**
     * Every startActivityForResult here uses this code, so onActivityResult cannot tell which
     * screen returned and acts only on LockActivity.unlockResultCode.
     */
    private final int activityRequestCode = 1000;

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished
     * activity alive; a message arriving after the activity is collected is dropped.
     */
    static class ActivityHandler<T extends AppLockerActivity> extends Handler {
        private WeakReference<T> activityRef = null;

        ActivityHandler(T t) {
            activityRef = new WeakReference<T>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppLockerActivity activity = activityRef.get();
            if (null == activity) return;
            // Message 0 follows loadInstalledApps, 1 follows buildCandidateList, and 2 follows
            // buildGroups; each background step hands off here.
            switch (msg.what) {
                case 0:
                    activity.buildCandidateList();
                    break;
                case 1:
                    activity.showAppList();
                    break;
                case 2:
                    activity.showExpandableList();
                    break;
            }
        }
    }

    /**
     * Read from the isFromMainActBt extra. When true, the unlock screen is shown even inside the
     * protect window, and onActivityResult may switch protection on or off.
     */
    private boolean fromMainAct = false;
    /**
     * Read from the isLock extra. After a successful unlock from the main screen, it picks between
     * enabling and disabling protection, and it is forwarded to LockSuccessActivity and
     * SetPwdActivity.
     */
    private boolean lockMode = false;

    // Polls until the usage state allows continuing, then finishes opening the lock
    Runnable usageCheckRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(usageCheckRunnable);
            if (UsageState.isWaiting(AppLockerActivity.this) && !UsageState.isGranted(AppLockerActivity.this)) {
                DebugLog.d(logTag, "postDelayed");
                handler.postDelayed(usageCheckRunnable, 500L);
            } else {
                onLockOpened();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("lockBase", " AppLockerActivity  onCreate ");
        setContentView(R.layout.locker_activity_main);
        // Must run before initViews, because initViews can start loads and permission requests
        // that use handler.
        initIntentExtras();
        initViews();
        ActivityRouter.getInstance().clearStack();
        markFirstEnter();
    }

    private void initIntentExtras() {
        handler = new ActivityHandler<>(this);
        fromMainAct = getIntent().getBooleanExtra("isFromMainActBt", false);
        lockMode = getIntent().getBooleanExtra("isLock", false);
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        mainProgress = (ProgressBar) findViewById(R.id.progress_main);

        appListView = (ListView) findViewById(R.id.listviewApp);

        expandableList = (ExpandableListView) findViewById(R.id.lv_main);
        protectText = (TextView) findViewById(R.id.tv_protect);
        protectButton = (RelativeLayout) findViewById(R.id.bt_button);
        protectButton.setClickable(false);
        titleView.getPaint().setFakeBoldText(true);
        recommendLayout = (RelativeLayout) findViewById(R.id.rl_commend);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        settingLayout = (RelativeLayout) findViewById(R.id.rl_setting);

        // Finished setup leads to the grouped home screen; otherwise the first-run picker is shown
        // and the installed apps are loaded for it.
        if (LockSettings.getInstance().isProtectSetUp()) {
            ActionReporter.report("AppLockViewShow");
            refreshLockView();
        } else {
            showGuideView();
        }
    }

    /**
     * Names the four footer toggles for canSwitchLock and toggleLockItem. UninstallLock has no
     * cross-toggle check in canSwitchLock and falls straight to the app scan.
     */
    public enum LockItem {
        Recent, BlueTeethLock, Wifi, UninstallLock
    }

    private void showGuideView() {
        ActionReporter.report("AppLockFriViewShow");
        PageViewTracker.getInstance().trackPageView("LOCK_HOME_PV_EVENT", "1", launchSource + "");
        loadInstalledApps();
        settingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Compares the time since the last unlock with LockProtectTime, given in seconds. For example,
     * with 30 stored and the last unlock 20 000 ms ago, 20 000 <= 30 000 gives true. With the
     * default 0, the result is true only when no time has passed.
     */
    private boolean isWithinProtectTime() {
        long last = LockSettings.getInstance().getLastUnlockTime();
        long now = System.currentTimeMillis();
        return now - last <= IntPrefs.get("LockProtectTime", 0) * 1000L;
    }

    /**
     * Checks one permission at a time, overlay first and then usage access, so at most one
     * permission dialog is raised per call; onLockOpened runs only when both are granted.
     */
    private void checkPermissions() {
        if (!hasOverlayPermission()) {
            showFloatWindowDialog(getResources().getString(R.string.dialog_float_window_content));
        } else if (!checkUsageStatsPermission()) {
            showUsageDialog(getResources().getString(R.string.dialog_usage_content));
        } else {
            onLockOpened();
        }
    }

    /**
     * Switches to the grouped layout, decides whether the user must unlock first, checks
     * permissions, and then prepares the list.
     */
    private void refreshLockView() {
        showMainLayout();
        // Right after a password was set, only the locked package names are reported as JSON and
        // no unlock is asked for.
        if (isFromPwdSetSuccess()) {
            LockStats.reportLockedApps(new Gson().toJson(getPackageNames(AppRepository.getInstance().getLockedApps())));
        } else if (!isWithinProtectTime() || fromMainAct) {
            Intent intent = new Intent();
            intent.setClass(this, LockActivity.class);
            startActivityForResult(intent, activityRequestCode);
        }
        checkPermissions();
        PageViewTracker.getInstance().trackPageView("LOCK_HOME_PV_EVENT", "2", launchSource + "");
        setupHeaderAndFooter();
        // setupHeaderAndFooter must come first, since attachListHeaderFooter adds the views it
        // inflates and then starts the load.
        attachListHeaderFooter();
    }

    private void showMainLayout() {
        mainLayout.setVisibility(View.VISIBLE);
        settingLayout.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.GONE);
    }

    private void showUsageDialog(String content) {
        showPermissionDialog(1, content);
    }

    private void showFloatWindowDialog(String content) {
        showPermissionDialog(0, content);
    }

    /**
     * The dialog is built once with its listeners, and later calls only update its type and text.
     * Type 0 asks for overlay permission and type 1 for usage access. The button starts the
     * matching request, while cancel or back sends the user to the home activity and finishes this
     * one.
     */
    private void showPermissionDialog(final int type, String content) {
        if (warningDialog == null) {
            warningDialog = new PermissionDialog(this, type, content);
            warningDialog.setCanceledOnTouchOutside(false);
            warningDialog.setListener(new PermissionDialog.Listener() {
                @Override
                public void onButtonClick(int type) {
                    ReportHelper.reportDialogClick("1");
                    switch (type) {
                        case 0:
                            ActionReporter.report("AppLockPopPerDialogConCli");
                            requestFloatWindowPermission();
                            break;
                        case 1:
                            ActionReporter.report("AppLockReqUsageDlgConCli");
                            requestUsageSettings(0L);
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    switch (type) {
                        case 0:
                            break;
                        case 1:
                            ActionReporter.report("AppLockReqUsageDlgCancCli");
                            break;
                    }
                    startHomeActivity();
                    AppLockerActivity.this.showToast(getString(R.string.open_lock_fail));
                    AppLockerActivity.this.finish();
                }
            });
            // Returns false even after handling back, so the dialog's own key handling still runs.
            warningDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        startHomeActivity();
                        AppLockerActivity.this.finish();
                    }
                    return false;
                }
            });
            warningDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DebugLog.d(new Object[]{"onDismiss"});
                }
            });
        } else {
            warningDialog.update(type, content);
        }
        // The dialog is not shown while the activity is finishing, but the show event below is
        // reported either way.
        if (!isFinishing()) {
            warningDialog.show();
        }
        switch (type) {
            case 0:
                ActionReporter.report("AppLockPopPerDialogShow");
                break;
            case 1:
                ActionReporter.report("AppLockReqUsageDlgShow");
                break;
        }
    }

    private boolean isFromPwdSetSuccess() {
        return getIntent() != null &&
                getIntent().getAction() != null &&
                getIntent().getAction().equals("com.dorbevia.applock.ACTION_PWD_SET_SUCCESS");
    }

    /**
     * Keeps the input order, one package name per app; an empty list gives an empty result.
     */
    private List<String> getPackageNames(List<AppInfo> apps) {
        List<String> protectApps = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            protectApps.add(apps.get(i).getPackageName());
        }
        return protectApps;
    }

    /**
     * Reads the installed map on the load_installed executor, then sends message 0 so
     * buildCandidateList iterates it on the main thread.
     */
    public void loadInstalledApps() {
        TaskExecutor.get("load_installed").execute(new Runnable() {
            @Override
            public void run() {
                installedAppsMap = AppRepository.getInstance().getInstalledMap();
                if (installedAppsMap == null) {
                    installedAppsMap = new ConcurrentHashMap<String, AppInfo>();
                }
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * The first record for a key stores the old state from parentLocked and the opposite as the
     * new state; later records change only the new state. For example, onAdd passes true, giving
     * old "1" and new "0"; a later onRemove for the same app sets new to "1" and keeps old "1".
     */
    private void recordChange(String newState, String name, boolean parentLocked) {
        if (pendingChanges.get(newState) == null) {
            LockChange change = new LockChange();
            change.setName(name);
            change.setOldState(parentLocked ? "1" : "0");
            change.setNewState(parentLocked ? "0" : "1");
            pendingChanges.put(newState, change);
        } else {
            pendingChanges.get(newState).setNewState(parentLocked ? "0" : "1");
        }
    }

    /**
     * Matching keys are gathered first and removed afterwards, because removing while iterating
     * entrySet would throw ConcurrentModificationException. JSON is saved only if entries remain.
     */
    private void persistPendingChanges() {
        if (pendingChanges.size() > 0) {
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, LockChange> entry : pendingChanges.entrySet()) {
                LockChange lockChange = entry.getValue();
                if (lockChange.getName().equals(lockChange.getOldState())) {
                    list.add(entry.getKey());
                }
            }
            for (int i = 0; i < list.size(); i++) {
                pendingChanges.remove(list.get(i));
            }
            if (pendingChanges.size() > 0) {
                LockStats.saveLockedApps(new Gson().toJson(pendingChanges));
            }
        }
    }

    /**
     * Inflates the header (usage row, question row, warning icon) and the footer (four toggle
     * rows) without a parent, then sets each row from the current permissions and settings.
     */
    public void setupHeaderAndFooter() {
        //header and footer
        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.locker_list_item_head, null);
        usageLayout = (RelativeLayout) headerView.findViewById(R.id.rl_usage);
        questionLayout = (RelativeLayout) headerView.findViewById(R.id.rl_question);
        footerView = inflater.inflate(R.layout.locker_list_item_footer, null);

        recentLayout = (RelativeLayout) footerView.findViewById(R.id.rl_recent);
        bluetoothLayout = (RelativeLayout) footerView.findViewById(R.id.rl_blurtooth);
        wifiLayout = (RelativeLayout) footerView.findViewById(R.id.rl_wifi);
        uninstallLayout = (RelativeLayout) footerView.findViewById(R.id.rl_item);

        recentIcon = (ImageView) footerView.findViewById(R.id.img_lock_recent);
        bluetoothIcon = (ImageView) footerView.findViewById(R.id.img_blurtooth);
        wifiIcon = (ImageView) footerView.findViewById(R.id.img_wifi);
        uninstallIcon = (ImageView) footerView.findViewById(R.id.img_unstalling);

        warningIcon = (ImageView) headerView.findViewById(R.id.img_warning);

        // setViewVisible hides a view when its flag is true, so the warning icon shows only while
        // camera permission is missing.
        setViewVisible(warningIcon, PermissionUtils.hasCameraPermission(this));

        // The usage row appears only while usage access is missing, and that case is also reported
        // as unprotected.
        if (isUsageStatsGranted()) {
            usageLayout.setVisibility(View.GONE);
            LockStats.reportUsageEntry("0");
        } else {
            LockStats.reportUnprotected("0");
            LockStats.reportUsageEntry("1");
            usageLayout.setVisibility(View.VISIBLE);
        }
        if (LockSettings.getInstance().isQuestionSet()) {
            questionLayout.setVisibility(View.GONE);
        } else {
            questionLayout.setVisibility(View.VISIBLE);
            LockStats.reportQuestion("0");
        }
        refreshStateIcons();
    }

    public void refreshStateIcons() {
        // The recent row is only ever hidden here, never made visible again.
        if (AppRepository.getInstance().isRecentHidden()) recentLayout.setVisibility(View.GONE);

        setStateBackground(recentIcon, LockSettings.getInstance().isRecentLocked());
        setStateBackground(bluetoothIcon, LockSettings.getInstance().isBluetoothLocked());
        setStateBackground(wifiIcon, LockSettings.getInstance().isWifiLocked());
        setStateBackground(uninstallIcon, LockSettings.getInstance().isUninstallLocked());
        // The uninstall row is hidden on every call, whatever its lock state.
        uninstallLayout.setVisibility(View.GONE);
    }

    private void setStateBackground(ImageView iconView, boolean locked) {
        if (locked) {
            iconView.setBackgroundResource(R.drawable.lock_state_true);
        } else {
            iconView.setBackgroundResource(R.drawable.lock_state_false);
        }
    }

    /**
     * Header and footer are added before loadAppsAsync leads to setAdapter in showExpandableList,
     * since older Android versions reject header views added after an adapter is set.
     */
    public void attachListHeaderFooter() {
        expandableList.addHeaderView(headerView);
        expandableList.addFooterView(footerView);
        loadAppsAsync();
    }

    /**
     * Runs on the load_installed thread from loadAppsAsync. Null lists become empty lists, each
     * list is sorted with AppComparator(true), and empty lists get no group. Message 2 then hands
     * off to showExpandableList on the main thread.
     */
    public void buildGroups() {
        installedList = AppRepository.getInstance().getInstalledApps();
        lockedList = AppRepository.getInstance().getLockedApps();
        suggestedList = AppRepository.getInstance().getSuggestedApps();

        if (installedList == null) installedList = new ArrayList<>();
        if (lockedList == null) lockedList = new ArrayList<>();
        if (groupList == null) groupList = new ArrayList<>();
        groupList.clear();
        if (suggestedList == null) suggestedList = new ArrayList<>();
        if (lockedList.size() > 0) {
            AppGroup group = new AppGroup();
            AppComparator comparator = new AppComparator(true);
            Collections.sort(lockedList, comparator);
            group.setApps(lockedList);
            group.setTitle(getResources().getString(R.string.recommend_group_locked));
            groupList.add(group);
        }

        if (suggestedList.size() > 0) {
            AppComparator comparator = new AppComparator(true);
            Collections.sort(suggestedList, comparator);
            AppGroup group = new AppGroup();
            group.setApps(suggestedList);
            group.setTitle(getResources().getString(R.string.recommend_group_suggested));
            groupList.add(group);
        }

        if (installedList.size() > 0) {
            AppGroup group = new AppGroup();
            AppComparator comparator = new AppComparator(true);
            Collections.sort(installedList, comparator);
            group.setApps(installedList);
            group.setTitle(getResources().getString(R.string.recommend_group_installed));
            groupList.add(group);
        }

        handler.sendEmptyMessage(2);
    }

    /**
     * Refreshes installedAppsMap and builds the groups on the same executor thread, so the two
     * steps run in order.
     */
    public void loadAppsAsync() {
        TaskExecutor.get("load_installed").execute(new Runnable() {
            @Override
            public void run() {
                installedAppsMap = AppRepository.getInstance().getInstalledMap();
                if (installedAppsMap == null) {
                    installedAppsMap = new ConcurrentHashMap<String, AppInfo>();
                }
                buildGroups();
            }
        });
    }

    /**
     * Runs on the main thread after message 0. It filters and copies the installed apps, sorts
     * them, adjusts the first ten, and sends message 1 to show the list.
     */
    public void buildCandidateList() {
        candidateList = new ArrayList<>();
        Collection<AppInfo> apps = installedAppsMap.values();
        Iterator<AppInfo> queue = apps.iterator();
        while (queue.hasNext()) {
            AppInfo app = queue.next();
            DebugLog.log("(packageName11 :" + app.getPackageName() + app.isInstalled());

            // System apps whose isInstalled is false are skipped.
            if (app.isSystemApp() && !app.isInstalled())
                continue;
            DebugLog.log("(packageName110 :" + app.getPackageName() + app.isInstalled());
            // These two packages never appear in the picker, compared without regard to case.
            if ("com.android.contacts".equalsIgnoreCase(app.getPackageName()) || "com.android.settings".equalsIgnoreCase(app.getPackageName())) {
                continue;
            }
            // A copy is added rather than the map entry itself.
            AppInfo another = AppInfo.copy(app);
            candidateList.add(another);
        }
        AppComparator comparator = new AppComparator(true);
        Collections.sort(candidateList, comparator);
        {
            // Only the first ten sorted entries are checked, and each one with isInstalled true
            // gets setSystemApp(true). With 25 candidates, indexes 0 to 9 are visited and the loop
            // breaks when mNum reaches 10.
            int mNum = 0;
            for (AppInfo appInfo : candidateList) {
                if (mNum++ >= 10) {
                    break;
                }
                if (appInfo.isInstalled()) {
                    appInfo.setSystemApp(true);
                }
            }
        }
        DebugLog.log("(packageName110000:" + candidateList.size());
        handler.sendEmptyMessage(1);
    }

    public boolean isUsageStatsGranted() {
        return PermissionUtils.isUsageAccessGranted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSwitches();
        // Coming back from the permission screens with both permissions granted turns protection
        // on, unless the activity was opened from the main screen.
        if (!fromMainAct && hasOverlayPermission() && checkUsageStatsPermission()) {
            LockSettings.getInstance().setProtectEnabled(true);
        }
    }

    private void refreshSwitches() {
        // Each row is hidden when its flag is true. The fields can still be null on the first-run
        // path, where setupHeaderAndFooter never ran, and setViewVisible ignores null views.
        setViewVisible(usageLayout, checkUsageStatsPermission());
        setViewVisible(questionLayout, LockSettings.getInstance().isQuestionSet());
        setViewVisible(warningIcon, PermissionUtils.hasCameraPermission(this));
    }

    /**
     * A true flag makes the view GONE, and false makes it VISIBLE.
     */
    private void setViewVisible(View v, boolean visible) {
        if (v != null) {
            if (visible) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(logTag, "onActivityResult");
        if (activityRequestCode == requestCode) {
            // The global flag is cleared for every result under this code, whichever screen
            // returned.
            LockConstants.isLockActivityOpen = false;
            if (fromMainAct && (resultCode == LockActivity.unlockResultCode)) {
                // An unlock from the main screen outside lock mode turns protection off, clears
                // lock state through LockCleaner, and leaves for the home activity.
                if (!lockMode) {
                    LockSettings.getInstance().setProtectEnabled(false);
                    LockCleaner.clear();
                    startHomeActivity();
                    showToast(getString(R.string.close_lock_success));
                    finish();
                } else {
                    // In lock mode, protection is turned on and the screen closed only when both
                    // permissions are already granted; otherwise the activity stays open.
                    if (hasOverlayPermission() && checkUsageStatsPermission()) {
                        LockSettings.getInstance().setProtectEnabled(true);
                        startHomeActivity();
                        showToast(getString(R.string.open_lock_success));
                        finish();
                    }
                }
            }
        }
    }

    private void reportUsageResult() {
        if (checkUsageStatsPermission()) {
            ActionReporter.report("AppLockReqUsageSuccess");
        } else {
            ActionReporter.report("AppLockReqUsageFail");
        }
    }

    /**
     * Counts the candidates marked locked and greys out and disables the button when the count is
     * 0. The label is formatted with "%s(%d)", so three locked apps show the button text followed
     * by "(3)".
     */
    public void updateProtectButton() {
        int count = 0;
        for (int i = 0; i < candidateList.size(); i++) {
            if (candidateList.get(i).isLocked()) {
                count += 1;
            }
        }
        if (count == 0) {
            protectButton.setBackgroundResource(R.drawable.shape_lock_button_grey);
            protectButton.setClickable(false);
        } else {
            protectButton.setBackgroundResource(R.drawable.shape_lock_button);
            protectButton.setClickable(true);
        }
        protectText.setText(String.format(Locale.getDefault(), "%s(%d)", getString(R.string.recommend_button), count));
    }

    /**
     * The first pass through this method sets the setup flags, turns protection on, and opens
     * LockSuccessActivity. The fingerprint status is saved once, guarded by the home-guide flag.
     * Success is reported on every call.
     */
    private void onLockOpened() {
        if (!LockSettings.getInstance().isOpenFlowDone()) {
            DebugLog.d(logTag, "jumpBackFromUsageSetting");
            LockSettings.getInstance().setFirstOpenDone(true);
            LockSettings.getInstance().setPendingOpen(true);
            LockSettings.getInstance().setProtectEnabled(true);
            Intent intent = new Intent(this, LockSuccessActivity.class);
            intent.putExtra("isLock", lockMode);
            intent.putExtra("isFromMainActBt", fromMainAct);
            startActivity(intent);
        }
        if (!LockSettings.getInstance().isHomeGuideShown()) {
            FingerprintStatus.getInstance().save(FingerprintStatus.getInstance().getCurrent());
            LockSettings.getInstance().setHomeGuideShown(true);
        }
        ActionReporter.report("AppLockOpenSuc");
    }

    /**
     * Posts the request through handler after the given delay; callers here pass 0. A single
     * result with state 0 counts as granted and opens the lock. Any other state shows the usage
     * dialog again, so the user loops until granting or cancelling.
     */
    private void requestUsageSettings(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionActivity.requestPackageUsageStats(AppLockerActivity.this, new String[]{"android.permission.PACKAGE_USAGE_STATS"}, new PermissionCallback() {
                    @Override
                    public void onResult(PermissionState[] results) {
                        if (1 == results.length) {
                            if (results[0].getState() == 0) {
                                onLockOpened();
                            } else {
                                showUsageDialog(getResources().getString(R.string.dialog_usage_content));
                            }
                            Log.e(logTag, "goToUsageSettings, isDenied = " + (results[0].getState() != 0) + ", isGranted = " + (results[0].getState() == 0));
                        }
                        // Reports by checking the permission again rather than trusting the
                        // callback.
                        reportUsageResult();
                    }
                }, R.string.usage_setting_guider_content);
                ActionReporter.report("AppLockReqUsageDlgShow");
            }
        }, delay);
    }

    /**
     * A grant moves straight on to the usage access request, and a denial shows the overlay dialog
     * again.
     */
    private void requestFloatWindowPermission() {
        ActionReporter.report("AppLockPopPerDialogShow");
        PermissionActivity.requestDrawOverlays(this, new String[]{"android.permission.SYSTEM_ALERT_WINDOW"}, new PermissionCallback() {
            @Override
            public void onResult(PermissionState[] results) {
                if (1 == results.length) {
                    if (results[0].getState() == 0) {
                        ActionReporter.report("AppLockGetPopPerSuc");
                        requestUsageSettings(0L);
                    } else {
                        showFloatWindowDialog(getResources().getString(R.string.dialog_float_window_content));
                    }
                    Log.e(logTag, "checkOp3() = " + AppOpsHelper.checkOp(AppLockerActivity.this, 24));
                    Log.e(logTag, "hasOverlay = " + hasOverlayPermission());
                    Log.e(logTag, "goToOverlaySettings, isDenied = " + (results[0].getState() != 0) + ", isGranted = " + (results[0].getState() == 0));
                }
            }
        });
    }

    private boolean hasOverlayPermission() {
        return OverlayPermissionUtils.canDrawOverlays(getApplicationContext());
    }

    private boolean checkUsageStatsPermission() {
        return PermissionUtils.isUsageAccessGranted(this);
    }

    /**
     * Records the change in AppRepository, then rebuilds the groups from the lists fetched earlier
     * by buildGroups, without fetching or sorting again.
     */
    private void updateAppGroups(AppInfo app) {
        if (groupList == null) {
            groupList = new ArrayList<>();
        }
        AppRepository.getInstance().updateApp(app);
        groupList.clear();
        if (lockedList != null && lockedList.size() > 0) {
            AppGroup group = new AppGroup();
            group.setApps(lockedList);
            group.setTitle(getResources().getString(R.string.recommend_group_locked));
            groupList.add(group);
        }

        if (suggestedList != null && suggestedList.size() > 0) {
            AppGroup group = new AppGroup();
            group.setApps(suggestedList);
            group.setTitle(getResources().getString(R.string.recommend_group_suggested));
            groupList.add(group);
        }

        if (installedList != null && installedList.size() > 0) {
            AppGroup group = new AppGroup();
            group.setApps(installedList);
            group.setTitle(getResources().getString(R.string.recommend_group_installed));
            groupList.add(group);
        }

        if (expandableAdapter != null) {
            expandableAdapter.setGroups(groupList);
            expandableAdapter.notifyDataSetChanged();
        }

        // Every group is expanded again, since the rebuilt groups are not expanded on their own.
        for (int i = 0; i < groupList.size(); ++i) {
            expandableList.expandGroup(i);
        }
    }

    /**
     * Creates the adapter on the first call and afterwards only swaps in the new groups; both
     * paths hide the progress bar and expand every group.
     */
    public void showExpandableList() {
        mainProgress.setVisibility(View.GONE);
        expandableList.setVisibility(View.VISIBLE);
        if (expandableAdapter == null) {
            expandableAdapter = new AppGroupAdapter(groupList, this, new AppGroupAdapter.Listener() {
                @Override
                public void onAdd(AppInfo app) {
                    if (app == null) return;
                    ActionReporter.reportWithValue("AppLockAddAppCli", app.getAppName());
                    AppRepository.getInstance().addLocked(app);
                    updateAppGroups(app);
                    // For an add, true is passed so the change starts from old state "1".
                    recordChange(app.getAppName(), app.getPackageName(), true);
                }

                @Override
                public void onRemove(AppInfo app) {
                    if (app == null) return;
                    ActionReporter.reportWithValue("AppLockMoveAppCli", app.getAppName());
                    AppRepository.getInstance().removeLocked(app);
                    updateAppGroups(app);
                    recordChange(app.getAppName(), app.getPackageName(), false);
                }

                @Override
                public void onDismiss() {
                }
            });
            // Returning true consumes group clicks, so a tap cannot collapse a group and the list
            // stays fully expanded.
            expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
            expandableList.setAdapter(expandableAdapter);
            for (int i = 0; i < groupList.size(); ++i) {
                expandableList.expandGroup(i);
            }
        } else {
            expandableAdapter.setGroups(groupList);
            expandableAdapter.notifyDataSetChanged();
            for (int i = 0; i < groupList.size(); ++i) {
                expandableList.expandGroup(i);
            }
        }
    }

    /**
     * Shows the first-run picker. Tapping a row flips the app between added and removed in
     * AppRepository, updates the groups, and refreshes the button count.
     */
    public void showAppList() {
        progressBar.setVisibility(View.GONE);
        appListView.setVisibility(View.VISIBLE);
        listAdapter = new AppListAdapter(this, candidateList);
        appListView.setAdapter(listAdapter);
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // This ListView has no header, so the click position indexes candidateList
                // directly.
                AppInfo app = candidateList.get(position);
                if (app == null) {
                    return;
                }
                if (app.isLocked()) {
                    ActionReporter.report("AppLockFriDefLisCacelCli");
                    AppRepository.getInstance().removeLocked(app);
                } else {
                    ActionReporter.report("AppLockFriAddListCli");
                    AppRepository.getInstance().addLocked(app);
                }
                updateAppGroups(app);
                listAdapter.notifyDataSetChanged();
                updateProtectButton();
            }
        });
        updateProtectButton();
        protectButton.setClickable(true);
    }

    /**
     * The locked candidates are collected on the main thread before the DB_EXCUTE task saves them.
     * SetPwdActivity is started through handler, back on the main thread, only after the save
     * finishes.
     */
    public void protectSelectedApps() {
        AppRepository.getInstance().clearSelection();
        final List<AppInfo> selected = new ArrayList<>();
        for (int i = 0; i < candidateList.size(); i++) {
            if (candidateList.get(i).isLocked()) {
                selected.add(candidateList.get(i));
            }
        }
        TaskExecutor.get("DB_EXCUTE").execute(new Runnable() {
            @Override
            public void run() {
                AppRepository.getInstance().saveSelected(selected);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(AppLockerActivity.this, SetPwdActivity.class);
                        intent.putExtra("isLock", lockMode);
                        intent.putExtra("isFromMainActBt", fromMainAct);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Returns true only if the item is currently locked, none of the other two of recent,
     * Bluetooth and Wi-Fi is locked, and no app in groupList is locked. For example, with Recent
     * locked, Wi-Fi off, Bluetooth off and no locked apps, Recent gives true. onClick then asks
     * through UsageTipDialog before toggling.
     */
    public boolean canSwitchLock(boolean isLocked, LockItem item) {
        if (!isLocked) return false;
        switch (item) {
            case Recent:
                if (LockSettings.getInstance().isBluetoothLocked() || LockSettings.getInstance().isWifiLocked()) {
                    return false;
                }
                break;
            case BlueTeethLock:
                if (LockSettings.getInstance().isRecentLocked() || LockSettings.getInstance().isWifiLocked()) {
                    return false;
                }
                break;
            case Wifi:
                if (LockSettings.getInstance().isRecentLocked() || LockSettings.getInstance().isBluetoothLocked()) {
                    return false;
                }
                break;
        }
        for (int i = 0; i < groupList.size(); i++) {
            for (int j = 0; j < groupList.get(i).getApps().size(); j++) {
                if (groupList.get(i).getApps().get(j).isLocked())
                    return false;
            }
        }
        return true;
    }

    /**
     * Flips the stored flag for the item. toLocked holds the state read before the flip, so false
     * means the item was unlocked and is now locked, and the locked icon and toast are shown. The
     * same value goes to recordChange as its locked flag.
     */
    public void toggleLockItem(LockItem type, ImageView iconView, String label, boolean toLocked) {

        switch (type) {
            case Recent:
                LockSettings.getInstance().setRecentLocked(!LockSettings.getInstance().isRecentLocked());
                break;
            case BlueTeethLock:
                LockSettings.getInstance().setBluetoothLocked(!LockSettings.getInstance().isBluetoothLocked());
                break;
            case Wifi:
                LockSettings.getInstance().setWifiLocked(!LockSettings.getInstance().isWifiLocked());
                break;
            case UninstallLock:
                LockSettings.getInstance().setUninstallLocked(!LockSettings.getInstance().isUninstallLocked());
                break;
        }
        if (!toLocked) {
            iconView.setBackgroundResource(R.drawable.lock_state_true);
            showToast(getString(R.string.lock_state_locked) + " " + label);
        } else {
            iconView.setBackgroundResource(R.drawable.lock_state_false);
            showToast(getString(R.string.lock_state_unlocked) + " " + label);
        }
        recordChange(label, label, toLocked);
    }

    /**
     * One Toast is reused and only its text is replaced, so quick taps update one message instead
     * of stacking several.
     */
    private Toast toast = null;

    private void showToast(String content) {
        if (null == toast) {
            toast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.bt_button) {
            LockStats.reportProtectClick();
            ActionReporter.report("AppLockFriProtectCli");
            protectSelectedApps();
        } else if (viewId == R.id.rl_setting) {
            ReportHelper.reportSettingsClick();
            ActionReporter.report("AppLockSetCli");
            Intent intent = new Intent();
            intent.setClass(this, SettingActivity.class);
            startActivityForResult(intent, activityRequestCode);
        } else if (viewId == R.id.rl_usage) {
            ReportHelper.reportDialogClick("2");
            LockStats.reportUnprotected("1");
            ActionReporter.report("AppLockReqUsageItemCli");
            checkPermissions();
        } else if (viewId == R.id.rl_question) {
            LockStats.reportQuestion("1");
            Intent intent = new Intent();
            intent.setClass(this, SetSecurityQuestionActivity.class);
            intent.putExtra("TYPE_FROM", LockConstants.EntryFrom.FROME_NORAML.ordinal());
            intent.putExtra("firstSet", true);
            startActivityForResult(intent, activityRequestCode);
        } else if (viewId == R.id.rl_photo) {
            ActionReporter.report("AppLockIntruderItemCli");
            if (PermissionUtils.hasCameraPermission(this)) {
                PageViewTracker.getInstance().trackClick("app_lock_album_click", "1");
                Intent intent = new Intent();
                intent.setClass(this, AlbumActivity.class);
                intent.putExtra("TYPE_FROM", LockConstants.EntryFrom.FROME_NORAML.ordinal());
                startActivityForResult(intent, activityRequestCode);
            } else {
                PageViewTracker.getInstance().trackClick("app_lock_album_click", "0");
                requestCameraPermission();
            }
        } else if (viewId == R.id.rl_recent) {
            // When canSwitchLock is true, the toggle waits for UsageTipDialog and runs only if not
            // cancelled; the lock state is read when the dialog returns, and the tip is marked
            // shown at once. Otherwise the toggle runs immediately.
            if (canSwitchLock(LockSettings.getInstance().isRecentLocked(), LockItem.Recent)) {
                new UsageTipDialog(this, new UsageTipDialog.Listener() {
                    @Override
                    public void onResult(boolean isCancelled) {
                        if (!isCancelled) {
                            toggleLockItem(LockItem.Recent, recentIcon, getString(R.string.recommend_head_recent), LockSettings.getInstance().isRecentLocked());
                        }
                    }
                }).show();
                LockSettings.getInstance().setTipShown(true);
            } else {
                toggleLockItem(LockItem.Recent, recentIcon, getString(R.string.recommend_head_recent), LockSettings.getInstance().isRecentLocked());
            }
        } else if (viewId == R.id.rl_blurtooth) {
            if (canSwitchLock(LockSettings.getInstance().isBluetoothLocked(), LockItem.BlueTeethLock)) {
                new UsageTipDialog(this, new UsageTipDialog.Listener() {
                    @Override
                    public void onResult(boolean isCancelled) {
                        if (!isCancelled) {
                            toggleLockItem(LockItem.BlueTeethLock, bluetoothIcon, getString(R.string.recommend_head_blurtooth), LockSettings.getInstance().isBluetoothLocked());
                        }
                    }
                }).show();
                LockSettings.getInstance().setTipShown(true);
            } else {
                toggleLockItem(LockItem.BlueTeethLock, bluetoothIcon, getString(R.string.recommend_head_blurtooth), LockSettings.getInstance().isBluetoothLocked());
            }
        } else if (viewId == R.id.rl_wifi) {
            if (canSwitchLock(LockSettings.getInstance().isWifiLocked(), LockItem.Wifi)) {
                new UsageTipDialog(this, new UsageTipDialog.Listener() {
                    @Override
                    public void onResult(boolean isCancelled) {
                        if (!isCancelled) {
                            toggleLockItem(LockItem.Wifi, wifiIcon, getString(R.string.recommend_head_wifi), LockSettings.getInstance().isWifiLocked());
                        }
                    }
                }).show();
                LockSettings.getInstance().setTipShown(true);
            } else {
                toggleLockItem(LockItem.Wifi, wifiIcon, getString(R.string.recommend_head_wifi), LockSettings.getInstance().isWifiLocked());
            }
        } else if (viewId == R.id.rl_item) {
            if (canSwitchLock(LockSettings.getInstance().isUninstallLocked(), LockItem.UninstallLock)) {
                new UsageTipDialog(this, new UsageTipDialog.Listener() {
                    @Override
                    public void onResult(boolean isCancelled) {
                        if (!isCancelled) {
                            toggleLockItem(LockItem.UninstallLock, uninstallIcon, getString(R.string.recommend_head_unstalling), LockSettings.getInstance().isUninstallLocked());
                        }
                    }
                }).show();
                LockSettings.getInstance().setTipShown(true);
            } else {
                toggleLockItem(LockItem.UninstallLock, uninstallIcon, getString(R.string.recommend_head_unstalling), LockSettings.getInstance().isUninstallLocked());
            }
        } else if(viewId == R.id.rl_back){
            handleBackRequest();
        }
    }

    /**
     * Opens the main activity with the back extra set to true and FLAG_ACTIVITY_BROUGHT_TO_FRONT.
     */
    private void startHomeActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityRouter.MAIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("back", true);
        startActivity(intent);
    }

    /**
     * If exiting is allowed, the user leaves at once. Otherwise one confirm dialog is reused and
     * shown only when not already showing. Confirm keeps the user here and only reports; cancel
     * leaves for the home activity.
     */
    public void handleBackRequest() {
        if (LockSettings.getInstance().isExitAllowed()) {
            startHomeActivity();
            finish();
        } else {
            if (exitDialog == null) {
                exitDialog = new ExitConfirmDialog(this, new ExitConfirmDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        ActionReporter.report("AppLockFriDiaConfirmCli");
                        LockStats.reportDialogChoice("2");
                    }

                    @Override
                    public void onCancel() {
                        ActionReporter.report("AppLockFriDiaCancelCli");
                        LockStats.reportDialogChoice("1");
                        startHomeActivity();
                        finish();
                    }
                });
            }
            if (!exitDialog.isShowing()) {
                LockStats.reportDialogChoice("0");
                exitDialog.show();
                ActionReporter.report("AppLockFriDialogShow");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press is consumed by returning true, so back goes only through
        // handleBackRequest.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBackRequest();
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportExitStats();
        cleanUpRecommend();
        // Pending lock changes are saved only here.
        persistPendingChanges();
        if (handler != null) {
            // A null token removes every queued message and runnable, including the delayed
            // settings opener, so none runs after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        // A dialog still showing is dismissed, so its window does not outlive the activity.
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
    }

    /**
     * Reports an unprotected state only when recent, Bluetooth and Wi-Fi are all unlocked and no
     * listed app is locked. It returns without reporting if the groups were never built.
     */
    private void cleanUpRecommend() {
        if (!LockSettings.getInstance().isBluetoothLocked() && !LockSettings.getInstance().isWifiLocked() && !LockSettings.getInstance().isRecentLocked()) {
            if (groupList == null) {
                return;
            }
            for (int i = 0; i < groupList.size(); i++) {
                for (int j = 0; j < groupList.get(i).getApps().size(); j++) {
                    if (groupList.get(i).getApps().get(j).isLocked()) {
                        return;
                    }
                }
            }
            LockStats.reportUnprotected();
        }
    }

    private void reportExitStats() {
        ReportHelper.reportActivityExit(this);
        ReportHelper.reportCleanup();
        ReportHelper.reportStatus();
        // Sends "1" when a security question is set and "2" otherwise.
        ReportHelper.reportStatus(LockSettings.getInstance().isQuestionSet() ? "1" : "2");
    }

    /**
     * Stores the time of the first entry once and then clears the flag, so later visits keep the
     * original time.
     */
    private void markFirstEnter() {
        boolean isFirstEnter = PrefsUtils.getBoolean(this, "IS_FIRST_ENTER_LOCKER", true);
        if (isFirstEnter) {
            PrefsUtils.putLong(this, "FIRST_ENTER_LOCKER_TIME", System.currentTimeMillis());
            PrefsUtils.putBoolean(this, "IS_FIRST_ENTER_LOCKER", false);
        }
    }

    /**
     * Once requesting is disabled, a guide is shown and the app settings screen opens 500 ms
     * later, skipped if the activity is finishing. Otherwise the camera permission is requested
     * under permissionRequestCode.
     */
    private void requestCameraPermission() {
        if (!LockSettings.getInstance().canRequestCameraPermission()) {
            PermissionUtils.showPermissionGuide(this);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LockStats.reportCameraPromptShown("0");
                    if (!isFinishing()) {
                        PermissionUtils.openAppSettings(AppLockerActivity.this);
                    }
                }
            }, 500L);
        } else {
            ActionReporter.report("AppLockReqCameraDlgShow");
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // A denial with no rationale to show means the system will not prompt again,
                    // so later attempts go through the settings path.
                    if (!PermissionUtils.shouldShowRationale(this, permissions[i])) {
                        LockSettings.getInstance().setCanRequestCameraPermission(false);
                    }
                    reportCameraPermissionResult(false, permissions[i]);
                } else {
                    reportCameraPermissionResult(true, permissions[i]);
                }
            }
            // The album opens only if camera permission is now held. The guide is cleared whatever
            // the outcome.
            if (PermissionUtils.hasCameraPermission(this)) {
                Intent intent = new Intent();
                intent.setClass(this, AlbumActivity.class);
                intent.putExtra("TYPE_FROM", LockConstants.EntryFrom.FROME_NORAML.ordinal());
                startActivityForResult(intent, activityRequestCode);
            }
            PermissionUtils.clearPermissionGuide(this);
        }
    }

    private void reportCameraPermissionResult(boolean success, String permission) {
        // Only the camera permission is reported; other permissions in the result are ignored.
        if (Manifest.permission.CAMERA.equals(permission)) {
            ActionReporter.report(success ? "AppLockReqCameraSucCli" : "AppLockReqCameraFailCli");
        }
    }

}
