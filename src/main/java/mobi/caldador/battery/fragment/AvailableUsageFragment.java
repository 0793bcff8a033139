/*
 * Shows a list of usage items inside a container that stays invisible until show is called. On the
 * first call the container fades in over one second, and the items' own animation starts 500 ms
 * later through AnimateItems; later calls show the items at once with full opacity. show uses
 * contentLayout and adapter, so it must run after onViewCreated.
 */
package mobi.caldador.battery.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mobi.caldador.battery.R;
import mobi.caldador.battery.adapter.AvailableUsageAdapter;
import mobi.caldador.battery.view.WrapContentLinearLayoutManager;

public class AvailableUsageFragment extends Fragment {

  /**
   * Set in onViewCreated; the local variable in onCreateView does not assign it.
   */
  View rootView;
  RecyclerView recyclerView;
  AvailableUsageAdapter adapter;
  RelativeLayout contentLayout;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.b5, container, false);
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.rootView = view;

    recyclerView = (RecyclerView) rootView.findViewById(R.id.h2);
    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
    adapter = new AvailableUsageAdapter(getContext());
    recyclerView.setAdapter(adapter);

    // Sets the list's minimum height to item count × item height, so the wrap-content list
    // reserves room for every item before it is shown.
    recyclerView.setMinimumHeight(adapter.items.size() * adapter.getItemHeight());

    contentLayout = (RelativeLayout) rootView.findViewById(R.id.h1);
    // Kept invisible so that show controls when and how the content appears.
    contentLayout.setVisibility(View.INVISIBLE);

  }

  /**
   * isFirst chooses between the animated reveal and the immediate one.
   */
  public void show(boolean isFirst) {
    contentLayout.setVisibility(View.VISIBLE);

    if (isFirst) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "alpha", 0, 1);
      animator.setDuration(1000);
      animator.start();

      // 淡入开始后延迟启动列表项动画
      new Handler().postDelayed(new AnimateItems(this), 500);
    } else {
      // Skips the animations: items are shown directly and alpha is set to 1, in case the earlier
      // fade did not finish.
      adapter.showItems();
      contentLayout.setAlpha(1);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Static nested Runnable that keeps a reference to the fragment and starts the adapter's item
   * animation when the delayed post fires.
   */
  static class AnimateItems implements Runnable {

    final AvailableUsageFragment fragment;

    AnimateItems(AvailableUsageFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void run() {
      fragment.adapter.animateItems();
    }
  }
}
