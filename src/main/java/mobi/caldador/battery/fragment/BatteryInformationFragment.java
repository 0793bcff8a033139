/*
 * Shows a list of battery details inside a container that is hidden until show is called. On the
 * first call the container fades in over one second, and the item animation is posted to start 500
 * ms later; later calls show the items and set full opacity without animating. The list's minimum
 * height is fixed from the adapter's item count when the view is created.
 */
package mobi.caldador.battery.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mobi.caldador.battery.R;
import mobi.caldador.battery.adapter.BatteryInformationAdapter;
import mobi.caldador.battery.view.WrapContentLinearLayoutManager;

public class BatteryInformationFragment extends BaseFragment {

  /**
   * Stored at the end of onViewCreated; the local variable in onCreateView does not assign it.
   */
  View rootView;
  RecyclerView recyclerView;
  BatteryInformationAdapter adapter;
  RelativeLayout contentLayout;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.b6, container, false);
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    recyclerView = (RecyclerView) view.findViewById(R.id.h4);
    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
    adapter = new BatteryInformationAdapter(getContext());
    recyclerView.setAdapter(adapter);

    contentLayout = (RelativeLayout) view.findViewById(R.id.h3);
    // Hidden until show is called; show needs this field, so it must run after onViewCreated.
    contentLayout.setVisibility(View.INVISIBLE);

    // item count × item height is reserved as the list's minimum height, and invalidate requests a
    // redraw with that size.
    recyclerView.setMinimumHeight(adapter.items.size() * adapter.getItemHeight());
    recyclerView.invalidate();

    this.rootView = view;

  }

  /**
   * The first call animates the reveal; any later call makes the content visible at once.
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
      // Shows the items directly and sets alpha to 1, so the content is fully visible even if the
      // first fade did not finish.
      adapter.showItems();
      contentLayout.setAlpha(1);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Runnable posted by show that starts the adapter's item animation through the fragment
   * reference it holds.
   */
  static class AnimateItems implements Runnable {

    final BatteryInformationFragment fragment;

    AnimateItems(BatteryInformationFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void run() {
      fragment.adapter.animateItems();
    }
  }
}
