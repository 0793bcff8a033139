package mobi.caldador.battery.fragment;

import java.util.List;

import mobi.caldador.battery.data.AppPowerInfo;
import mobi.caldador.battery.manager.StatsCallback;

class AppConsInfoFragment$3 implements StatsCallback {

  final AppConsInfoFragment fragment;

  AppConsInfoFragment$3(AppConsInfoFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Clears the previous shared list before replacing it. The adapter is updated only while the
   * activity exists and is not finishing.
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
