package mobi.caldador.battery.fragment;

import android.content.Context;

import mobi.caldador.battery.view.WrapContentLinearLayoutManager;

/**
 * Wrap-content layout manager for the rank list, with vertical scrolling disabled.
 */
class AppConsInfoFragment$1 extends WrapContentLinearLayoutManager {

  final AppConsInfoFragment fragment;

  AppConsInfoFragment$1(AppConsInfoFragment fragment, Context context) {
    super(context);
    this.fragment = fragment;
  }

  @Override public boolean canScrollVertically() {
    return false;
  }
}
