/*
 * Shows apps ranked by power use for the selected number of days, and lets the user change the day
 * count, open an app's detail screen, or arrive here from a notification. onCreate sets up the
 * views, the stats manager, the adapter and an inline ad. If AppConsInfoFragment already holds a
 * list, onCreate shows it at once, and onResume then queries fresh stats. The query runs again
 * after a day change and after each StatComplatedEvent received while the screen is in the
 * foreground. Each result replaces the adapter's data unless the activity is finishing.
 */
package mobi.caldador.battery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.caldador.battery.R;
import mobi.caldador.battery.adapter.AppConsAdapter;
import mobi.caldador.battery.adapter.ItemClickListener;
import mobi.caldador.battery.adapter.ListDivider;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.data.AdHolder;
import mobi.caldador.battery.data.AppPowerConsInfoParcelable;
import mobi.caldador.battery.data.AppPowerInfo;
import mobi.caldador.battery.data.event.StatComplatedEvent;
import mobi.caldador.battery.dialog.DayPickerDialog;
import mobi.caldador.battery.dialog.DaySelectListener;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.fragment.AppConsInfoFragment;
import mobi.caldador.battery.manager.AppStatsManager;
import mobi.caldador.battery.manager.StatsCallback;
import mobi.caldador.battery.manager.notification.BatteryNotifier;
import mobi.caldador.battery.manager.notification.notificationbean.Push8Notification;
import mobi.caldador.battery.view.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Ranks apps by power use over the selected days. The day is stored zero-based in AppStatsManager
 * and shown one-based in the day label and picker callback.
 */
public class AppConsListActivity extends BaseActivity implements View.OnClickListener, DaySelectListener {

    private AppStatsManager consManager;
    private TextView dayLabel;
    private RecyclerView recyclerView;
    /**
     * The ad loader fills this holder's parent view group and sets its loaded flag, and the same
     * object is passed to the adapter.
     */
    AdHolder adHolder;
    AppConsAdapter adapter;
    private DayPickerDialog dayPicker;
    private int selectedDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z);
        // The order matters. findViews supplies dayLabel and recyclerView to setupRecyclerView,
        // and initConsManager supplies selectedDay for the label. setupRecyclerView creates the
        // adHolder that loadAd4 reads and the adapter that setupAdapterListener uses.
        setupToolbar();
        findViews();
        initConsManager();
        setupRecyclerView();
        loadAd4();
        setupAdapterListener();
        Analytics.logEvent("Cons_Rank_Enter", null, null);
        // This also runs from onNewIntent, so both a fresh launch and a reused instance handle a
        // notification click.
        handleNotificationIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotificationIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up stats that changed while another screen was in front.
        // Registering here and unregistering in onPause means events are delivered only while the
        // screen is in the foreground.
        loadConsumption();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initConsManager() {
        consManager = new AppStatsManager(this);
        selectedDay = consManager.getDay();
    }

    private void setupAdapterListener() {
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Analytics.logEvent("Main_Click_Cons_App_Detail", null, null);
                Bundle extras = new Bundle();
                // The clicked row's AppPowerInfo is wrapped in a parcelable under the key
                // "appinfo" for AppConsDetailActivity, and position indexes the adapter's current
                // data list.
                extras.putParcelable("appinfo", new AppPowerConsInfoParcelable((AppPowerInfo) adapter.getData().get(position)));
                openActivity(AppConsDetailActivity.class, extras);
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.co);
        toolbar.setNavigationIcon(R.mipmap.ac);
        toolbar.setTitle(R.string.d1);
        toolbar.setTitleTextColor(getResources().getColor(R.color.a5));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setupRecyclerView() {
        adHolder = new AdHolder(false, new RelativeLayout(this));
        adapter = new AppConsAdapter(this, 100, adHolder);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDivider(this, 1));
        recyclerView.setAdapter(adapter);
        dayLabel.setText((selectedDay + 1) + " " + getString(R.string.as));
        // This list is shown immediately and is replaced when the query started in onResume
        // returns.
        if (AppConsInfoFragment.apps != null)
            adapter.setData(AppConsInfoFragment.apps);
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.cr);
        dayLabel = (TextView) findViewById(R.id.cp);
        dayLabel.setVisibility(View.VISIBLE);
        dayLabel.setOnClickListener(this);
    }

    /**
     * The activity is constructed on the main thread, so this handler is bound to that thread and
     * runnables posted to it run there.
     */
    private Handler handler = new Handler();

    final void loadConsumption() {
        consManager.queryAppStats(selectedDay, new StatsCallback() {
            @Override
            public void onStatsLoaded(List<AppPowerInfo> res) {
                // Results that arrive after finish() are dropped instead of being written into the
                // adapter.
                if (!isFinishing())
                    adapter.setData(res);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cp:
                Analytics.logEvent("Cons_Rank_Click_Time", null, null);
                // The dialog is built once and reused, and the chosen day comes back through
                // onDaySelected.
                if (dayPicker == null) {
                    dayPicker = new DayPickerDialog(this);
                    dayPicker.setListener(this);
                }
                if (!isFinishing()) {
                    dayPicker.show(selectedDay);
                }
                break;
        }
    }

    @Override
    public void onDaySelected(int day) {
        // The picker reports a one-based day. For example, choosing 3 shows "3" in the label,
        // stores 2 here and in the manager, and queries stats for day 2.
        dayLabel.setText(day + " " + getString(R.string.as));
        this.selectedDay = day - 1;
        consManager.setDay(day - 1);
        loadConsumption();
        Analytics.logEvent("Cons_Rank_Select_Day", "" + day, null);
    }

    @Subscribe
    public void onEvent(StatComplatedEvent event) {
        Logger.info("AppConsListActivity", "收到 StatComplatedEvent ");
        // Subscribers with the default thread mode run on the posting thread, so posting to the
        // handler moves the reload onto the main thread where the adapter is updated.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadConsumption();
            }
        });
    }

    private void loadAd4() {
        // This requests a 320 by 100 ad, drawn into adHolder's parent view group, without
        // preloading. Success only sets the loaded flag, and a failure is logged and otherwise
        // ignored.
        Ad ad = new Ad.Builder(this, "61007")
                .setParentViewGroup(adHolder.parentViewGroup)
                .setWidth(320).setHight(100)
                .isPreLoad(false)
                .build();
        AdAgent.getInstance().loadAd(this, ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd wrapAd) {
                Logger.error("AppConsListActivity", "battery_middle_Ad：onLoad");
                adHolder.loaded = true;
            }

            @Override
            public void onLoadFailed(AdError adError) {
                Logger.error("AppConsListActivity", "batteryDetailAd：onLoadFailed");
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {
            }
        });
    }

    private void handleNotificationIntent(Intent intent) {
        // A missing noti_id reads as 0, and like any id other than 8 it triggers nothing.
        if (intent != null && intent.getBooleanExtra("isfromnoti", false)) {
            int id = intent.getIntExtra("noti_id", 0);
            switch (id) {
                // opened from the push 8 notification
                case 8:
                    Analytics.logEvent("Noti_push8_A_click", null, null);
                    BatteryNotifier.getInstance().onNotificationClicked(new Push8Notification());
                    break;
            }
        }
    }
}
