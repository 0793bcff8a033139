/*
 * Shows today's apps ranked by power use in a list that does not scroll, with a button that opens
 * the full list. Data comes from AppStatsManager.queryAppStats through RankStatsCallback, which
 * stores the result in the static apps field and passes it to the adapter. Each onResume starts
 * StatService; when a StatComplatedEvent arrives, a reload is posted to the handler. The fragment
 * is registered with EventBus from onCreate until onDestroy, and onDestroy also drops any reload
 * still pending. Tapping a row wraps that row's AppPowerInfo in a Parcelable and opens the detail
 * screen with it.
 */
package mobi.caldador.battery.fragment;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.adapter.AppConsAdapter;
import mobi.caldador.battery.adapter.ItemClickListener;
import mobi.caldador.battery.activity.AppConsListActivity;
import mobi.caldador.battery.activity.AppConsDetailActivity;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.data.AppPowerInfo;
import mobi.caldador.battery.data.AppPowerConsInfoParcelable;
import mobi.caldador.battery.data.event.StatComplatedEvent;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.manager.AppStatsManager;
import mobi.caldador.battery.manager.StatsCallback;
import mobi.caldador.battery.service.StatService;
import mobi.caldador.battery.view.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * APP耗电Fragment
 */
public class AppConsInfoFragment extends BaseFragment implements View.OnClickListener {

  private void log(String text) {
    android.util.Log.d("AppConsInfoFragment", text);
  }

  /**
   * Replaced with a new instance on every loadRankData call.
   */
  private AppStatsManager statsManager;

  private RecyclerView recyclerView;
  private TextView moreButton;
  private TextView summaryText;

  /**
   * Package-private so the nested listener and callback classes can reach it through their
   * fragment reference.
   */
  AppConsAdapter adapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration lasts until onDestroy, so events can arrive while the view is not showing; the
    // view-dependent work still goes through loadRankData.
    EventBus.getDefault().register(this);
    log("onCreate");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.b4, container, false);
    bindViews(rootView);
    log("onCreateView");
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The adapter must exist before setupAdapter and loadRankData run, because the click listener
    // and the stats callback both use fragment.adapter.
    adapter = new AppConsAdapter(getActivity(), 6, null);

    // RankListLayoutManager returns false from canScrollVertically, so the list never scrolls by
    // itself.
    recyclerView.setLayoutManager(new RankListLayoutManager(this, getActivity()));
    recyclerView.setAdapter(adapter);

    setupAdapter();

    loadRankData();

    log("onViewCreated");
  }

  private void setupAdapter() {
    adapter.setItemClickListener(new RankItemClickListener(this));
  }

  @Override public void onResume() {
    super.onResume();
    // Counts today's use again; StatComplatedEvent then reloads the list.
    getActivity().startService(new Intent(getActivity(), StatService.class));
    log("onResume");
  }

  @Override public void onPause() {
    super.onPause();
  }

  /**
   * Uses summaryText and adapter, so it may only run after the views are bound and the adapter is
   * built. The day value comes from the new manager and is passed back to it for the query.
   */
  final void loadRankData() {
    log("loadRankDataFromDB");
    statsManager = new AppStatsManager(getActivity());
    int day = statsManager.getDay();
    summaryText.setText(getString(R.string.d1));
    statsManager.queryAppStats(day, new RankStatsCallback(this));
  }

  private void bindViews(View rootView) {
    recyclerView = (RecyclerView) rootView.findViewById(R.id.cr);
    moreButton = (TextView) rootView.findViewById(R.id.h0);
    summaryText = (TextView) rootView.findViewById(R.id.fz);
    moreButton.setOnClickListener(this);
  }

  /**
   * Only the more button is handled: it logs an analytics event and then opens the full app list.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.h0:
        Analytics.logEvent("Main_Click_Cons_App_More", null, null);
        openActivity(AppConsListActivity.class);
        break;
    }
  }

  /**
   * Carries the posted reloads; onDestroy removes anything still queued.
   */
  private Handler handler = new Handler();

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(StatComplatedEvent event) {
    Logger.d("AppConsInfoFragment", "\u6536\u5230 StatComplatedEvent ");
    // The event already arrives on the main thread; posting delays the reload to a later turn of
    // the loop and lets onDestroy cancel it.
    handler.post(new RankReload(this));
  }

  /**
   * Static, so the latest ranking is shared by every instance. The previous list's contents are
   * cleared before the reference is replaced, and cleared again in onDestroy.
   */
  public static List<AppPowerInfo> apps;

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Removes a pending RankReload so loadRankData cannot run after the fragment is destroyed.
    handler.removeCallbacksAndMessages(null);
    if (null != apps) {
      apps.clear();
    }
  }

  static class RankListLayoutManager extends WrapContentLinearLayoutManager {

    final AppConsInfoFragment fragment;

    RankListLayoutManager(AppConsInfoFragment fragment, Context context) {
      super(context);
      this.fragment = fragment;
    }

    @Override public boolean canScrollVertically() {
      return false;
    }
  }

  static class RankItemClickListener implements ItemClickListener {

    final AppConsInfoFragment fragment;

    RankItemClickListener(AppConsInfoFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onItemClick(View view, int position) {
      Bundle params = new Bundle();
      // position indexes the adapter's current data; the row is copied into a Parcelable under the
      // key "appinfo" for the detail screen.
      params.putParcelable("appinfo", new AppPowerConsInfoParcelable((AppPowerInfo) fragment.adapter.getData().get(position)));
      fragment.openActivity(AppConsDetailActivity.class, params);
    }
  }

  static class RankStatsCallback implements StatsCallback {

    final AppConsInfoFragment fragment;

    RankStatsCallback(AppConsInfoFragment fragment) {
      this.fragment = fragment;
    }

    /**
     * Always stores the new list in apps; it is passed to the adapter only if the host activity
     * still exists and is not finishing.
     */
    @Override public void onStatsLoaded(List<AppPowerInfo> rankList) {
      if (fragment != null) {
        if (null != AppConsInfoFragment.apps) {
          AppConsInfoFragment.apps.clear();
        }
        AppConsInfoFragment.apps = rankList;
      }
      if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
        fragment.adapter.setData(rankList);
      }
    }

  }

  static class RankReload implements Runnable {

    final AppConsInfoFragment fragment;

    RankReload(AppConsInfoFragment fragment) {
      this.fragment = fragment;
    }

    /**
     * Runs on the handler's thread and repeats the full query, including a new AppStatsManager.
     */
    @Override public void run() {
      fragment.loadRankData();
    }
  }
}
