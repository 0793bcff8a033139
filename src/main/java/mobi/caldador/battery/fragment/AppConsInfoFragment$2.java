package mobi.caldador.battery.fragment;

import android.os.Bundle;
import android.view.View;

import mobi.caldador.battery.adapter.ItemClickListener;
import mobi.caldador.battery.activity.AppConsDetailActivity;
import mobi.caldador.battery.data.AppPowerConsInfoParcelable;
import mobi.caldador.battery.data.AppPowerInfo;

class AppConsInfoFragment$2 implements ItemClickListener {

  final AppConsInfoFragment fragment;

  AppConsInfoFragment$2(AppConsInfoFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Passes the tapped row's AppPowerInfo to the detail screen as a Parcelable under "appinfo".
   * Position must index the adapter's current data.
   */
  @Override public void onItemClick(View view, int position) {
    Bundle params = new Bundle();
    params.putParcelable("appinfo", new AppPowerConsInfoParcelable((AppPowerInfo) fragment.adapter.getData().get(position)));
    fragment.openActivity(AppConsDetailActivity.class, params);
  }
}
