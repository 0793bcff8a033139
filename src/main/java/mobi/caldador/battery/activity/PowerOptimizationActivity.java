/*
 * Runs a battery-optimization screen: onCreate binds the battery service, registers on the event
 * bus, reads the time figures from the launching intent, and then shows either a stored result or
 * a live optimization. On the live path the screen is held awake and an OptimizationFragment is
 * added. When the bus delivers AnimationDoneEvent, the activity posts OptimizationStartEvent and
 * wires the countdown and dialog listeners. The countdown end or onOptimizeSuccess formats the
 * gained time, stores it and the new available time in StatusStore, and posts
 * OptimizationFinishedEvent; confirming the dialog swaps in ResultFragment.
 */
package mobi.caldador.battery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.data.event.AnimationDoneEvent;
import mobi.caldador.battery.data.event.OptimizationFinishedEvent;
import mobi.caldador.battery.data.event.OptimizationStartEvent;
import mobi.caldador.battery.fragment.CountdownListener;
import mobi.caldador.battery.fragment.DialogListener;
import mobi.caldador.battery.fragment.MainHeadFragment;
import mobi.caldador.battery.fragment.OptTitleFragment;
import mobi.caldador.battery.fragment.OptimizationFragment;
import mobi.caldador.battery.fragment.ResultFragment;
import mobi.caldador.battery.manager.AdLoader;
import mobi.caldador.battery.manager.BatteryServiceManager;
import mobi.caldador.battery.manager.OptimizationResultListener;
import mobi.caldador.battery.manager.StatusStore;
import mobi.caldador.battery.manager.notification.BatteryNotifier;
import mobi.caldador.battery.manager.notification.notificationbean.PowerDrainedTooFastNotification;
import mobi.caldador.battery.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PowerOptimizationActivity extends BaseActivity implements OptimizationResultListener {

    /**
     * Set by either completion path; reportBackClick reads it to log the back press as a
     * result-screen back rather than an optimization back.
     */
    boolean optimized = false;
    private OptimizationController controller;
    private Handler handler = new Handler();
    private SystemDialogReceiver systemDialogReceiver;
    private PowerManager.WakeLock wakeLock;
    private ResultFragment resultFragment;
    private ScrollView scrollView;
    OptTitleFragment titleFragment;
    OptimizationFragment optimizationFragment;
    /**
     * Gained (increase*) and remaining (available*) hours and minutes, filled by applyIntent on
     * create and on each new intent that is not an app-kill return.
     */
    int increaseHour;
    int increaseMin;
    int availableHour;
    int availableMin;
    /**
     * Gained time in minutes; for example, 1 h 30 min gives 90.
     */
    private int totalMinutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("PowerOptimizationActivity","onCreate");
        // setResultListener below is skipped when getInstance still returns null, and in that case
        // onOptimizeSuccess is not called through it.
        BatteryServiceManager.bind(this);
        // Registration has to come before any AnimationDoneEvent can arrive, because the
        // subscriber below starts the optimization; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.a8);
        // applyIntent has to run before initViews, because initViews hands increaseHour and
        // increaseMin to the title fragment.
        applyIntent(getIntent());
        initViews();
        setupToolbar();

        AdLoader.preload("61005", 320, 100);
        AdLoader.preload("61004", 320, 100);
        Analytics.logEvent("Optimization_Enter", null, null);
        if(BatteryServiceManager.getInstance() != null) {
            BatteryServiceManager.getInstance().setResultListener( this);
        }
        // Started here and stopped in onDestroy.
        controller = new OptimizationController(this, this);
        controller.start();
    }

    private void addOptimizationFragment() {
        if (handler == null)
            handler = new Handler();
        // The add is posted so it runs after the current message. An IllegalStateException from
        // commit, such as one thrown after state has been saved, is printed instead of
        // propagating.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // The field is replaced on each call, and startOptimization and
                    // showResultFragment act on whichever instance it holds.
                    optimizationFragment = new OptimizationFragment();
                    if (!optimizationFragment.isAdded()) {
                        transaction.add(R.id.e0, optimizationFragment);
                        transaction.commit();
                    }
                } catch (IllegalStateException e) {
                    System.out.print(e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String from = intent.getStringExtra("from");
        // An app-kill return does not reapply the intent; the service callback runs 500 ms later
        // and is skipped if the service instance is null by then.
        if(from != null && from.equals("appkillservice")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(BatteryServiceManager.getInstance() != null)
                        BatteryServiceManager.getInstance().onAppKillReturned();
                }
            },500);
        } else {
            // setIntent is not called, so getIntent() elsewhere in this class still returns the
            // original launch intent.
            applyIntent(intent);
            Logger.log("PowerOptimizationActivity","onNewIntent");
        }

    }

    private void applyIntent(Intent intent) {
        // When the extras are absent, the defaults are 1 h 30 min gained and 0 h 0 min available.
        increaseHour = intent.getIntExtra("increaseHour",1);
        increaseMin = intent.getIntExtra("increaseMin",30);
        availableHour = intent.getIntExtra("availableHour", 0);
        availableMin = intent.getIntExtra("availableMin", 0);
        // Only a zero hour triggers the fallback, so 0 h 45 min from the intent is replaced by the
        // battery info's remaining time, read as Integer hours at index 0 and minutes at index 1.
        if(availableHour == 0 && MyApp.getBatteryInfo() != null)
        {
            availableHour = (Integer) MyApp.getBatteryInfo().getRemainingTime().get(0);
            availableMin = (Integer) MyApp.getBatteryInfo().getRemainingTime().get(1);

        }
        totalMinutes = increaseHour * 60 + increaseMin;
        // Notification ids 1 to 4 and 6 log a click event, and id 6 also reports the click to
        // BatteryNotifier; any other id logs nothing.
        if(intent.getBooleanExtra("isfromnoti", false) == true){
            int notiId = intent.getIntExtra("noti_id", 0);
            switch (notiId) {
                case 1:
                    Analytics.logEvent("Noti_push1_A_click", null, null);
                    break;
                case 2:
                    Analytics.logEvent("Noti_push2_A_click", null, null);
                    break;
                case 3:
                    Analytics.logEvent("Noti_push3_A_click", null, null);
                    break;
                case 4:
                    Analytics.logEvent("Noti_push4_A_click", null, null);
                    break;
                case 6:
                    Analytics.logEvent("Noti_push6_A_click", null, null);
                    BatteryNotifier.getInstance().onNotificationClicked(new PowerDrainedTooFastNotification());
                    break;
            }
        }
        if(intent.getBooleanExtra("isfromdialog",false) == true)
        {
            Analytics.logEvent("Noti_push4_A_dialog_click",null,null);
        }
    }

    private void initViews() {
        titleFragment = (OptTitleFragment)getSupportFragmentManager().findFragmentById(R.id.dz);

        // For notification launches, isResult is written back into the launch intent as the
        // inverse of needsOptimization. The event subscriber and reportBackClick then see the same
        // decision.
        if(getIntent().getBooleanExtra("isfromnoti", false) == true){
            getIntent().putExtra("isResult", !MainHeadFragment.needsOptimization());
        }

        // The result path shows the stored status without animation and sets up no wake lock or
        // receiver. The live path sets up both, so onDestroy null-checks them.
        if (getIntent().getBooleanExtra("isResult",false)) {
            showResultFragment(false);
            String status = StatusStore.getOptResult(this.getApplicationContext());
            titleFragment.showOptResult(status, false);

        } else {
            keepScreenOn();

            titleFragment.startExamine();
            titleFragment.updateIncrease(increaseHour, increaseMin);
            addOptimizationFragment();

            systemDialogReceiver = new SystemDialogReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(systemDialogReceiver, filter);
        }

        scrollView = (ScrollView)findViewById(R.id.dy);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

    }

    private void keepScreenOn() {
        Logger.log(" //保持屏幕常亮");
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP keeps the screen on and turns it on at
        // acquire. Because the lock is not reference-counted, the single release in onDestroy
        // frees it.
        wakeLock = pm.newWakeLock(pm.FULL_WAKE_LOCK | pm.ACQUIRE_CAUSES_WAKEUP,
                "wakelock");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusMainThread(AnimationDoneEvent event) {
        if(!getIntent().getBooleanExtra("isResult",false)) {
            startOptimization();
        }
    }

    private void setupToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.co);
        mToolbar.setNavigationIcon(R.mipmap.ac);
        mToolbar.setTitle(R.string.d3);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.a5));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportBackClick();
                onBackPressed();
            }
        });
    }

    /**
     * The listeners are attached only when the optimization fragment exists; otherwise only the
     * start event is posted.
     */
    private void startOptimization() {
        EventBus.getDefault().post(new OptimizationStartEvent());
        if (optimizationFragment != null) {
            optimizationFragment.setCountdownListener(new CountdownListener() {
                @Override
                public void onCountdownEnd() {
                    if(titleFragment != null) {
                        String status;
                        // With increaseHour 0 and increaseMin 45 the status is "45min"; with 1 h
                        // 30 it is "1h30min".
                        if(increaseHour == 0) {
                            status = increaseMin + "min";
                        } else {
                            status = increaseHour + "h"+ increaseMin +"min";
                        }
                        optimized = true;
                        titleFragment.showOptResult(status, true);
                        StatusStore.saveOptResult(getApplicationContext(), status);

                        // New available time is remaining plus gained, summed in minutes and then
                        // split; for example, 2 h 50 plus 1 h 30 is 260 minutes, stored as "4,20".
                        int total = (availableHour + increaseHour) * 60 + availableMin + increaseMin;
                        StatusStore.saveAvailableTime(total/60 + "," + total % 60);
                    }

                    EventBus.getDefault().post(new OptimizationFinishedEvent());
                }
            });
            optimizationFragment.setDialogListener(new DialogListener() {
                @Override
                public void onDialogConfirm() {
                    showResultFragment(true);
                }
            });
        }
    }

    /**
     * res is used only when the result fragment is first created, and later calls reuse that
     * instance. The removal and the add share one transaction, so both take effect together.
     */
    private void showResultFragment(boolean res) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (optimizationFragment != null && optimizationFragment.isAdded()) {
            transaction.remove(optimizationFragment);
        }
        if (resultFragment == null) {
            resultFragment = ResultFragment.newInstance(res);
        }
        if (!resultFragment.isAdded()) {
            transaction.add(R.id.e0, resultFragment);
        }
        // isDestroyed exists only from API 17, so older versions check isFinishing instead; the
        // commit is skipped when the check fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isDestroyed()) {
                transaction.commit();
            }
        } else {
            if(!isFinishing()) {
                transaction.commit();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onBackPressed() {
        // Logs here only when the activity is already finishing; the toolbar path logs before
        // calling this method.
        if(isFinishing()) {
            reportBackClick();
        }
        returnToMainActivity();
        super.onBackPressed();
    }
    private void returnToMainActivity() {
        Intent intent = new Intent();
        intent.setClassName(MyApp.getContext(), MainActivity.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // MainActivity is started only when this activity is the task root, so backing out of a
        // task that holds only this screen lands on the main screen.
        if (isTaskRoot()) {
            startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    final void reportBackClick() {

        // Logs a result-screen back when the activity was opened as a result or when either
        // completion path has set optimized.
        if (getIntent().getBooleanExtra("isResult", false) || optimized) {
            Analytics.logEvent("Result_Click_Back", "", null);
        } else {
            Analytics.logEvent("Optimization_Click_Back", "", null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: bus, receiver, wake lock, service binding, controller.
        EventBus.getDefault().unregister(this);
        if (systemDialogReceiver != null) {
            unregisterReceiver(systemDialogReceiver);
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        BatteryServiceManager.unbind();
        controller.stop();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Completion reported by the service adds 30% to the shown gain and truncates it: 0 h 45 gives
     * (int)58.5, shown as "58min", and 1 h 30 gives 117 min, shown as "1h57min". With zero hours
     * the figure is not split, so 50 min shows "65min". The stored available time still adds the
     * gain without the 30%.
     */
    @Override
    public void onOptimizeSuccess() {
        if(titleFragment != null) {
            String status;
            if(increaseHour == 0) {
                status = (int) (increaseMin + increaseMin * 0.3) + "min";
            } else {
                int finalTime = increaseHour * 60 + increaseMin;
                finalTime = (int)(finalTime + finalTime * 0.3);
                status = finalTime / 60 + "h" +  finalTime % 60 + "min";
            }
            optimized = true;
            titleFragment.showOptResult(status, true);
            StatusStore.saveOptResult(getApplicationContext(), status);

            int total = (availableHour + increaseHour) * 60 + availableMin + increaseMin;
            StatusStore.saveAvailableTime( total/60 + "," + total % 60);
        }
        EventBus.getDefault().post(new OptimizationFinishedEvent());
    }
}
