/*
 * Base for fragments that inflate a layout chosen by the subclass in onCreateView and keep its
 * root, then call the subclass's initViews once the host activity is created. View lookups through
 * getRootView are ready by that point.
 */
package com.dorbevia.applock.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment
{
  /**
   * 子类需要实现此方法，返回布局的id
   * @return 布局的id
   */
  protected abstract int getLayoutId();
  
  /**
   * 子类需要实现此方法进行其他初始化操作
   */
  protected abstract void initViews();
  
  private View rootView;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated with attachToRoot false, because the framework adds the returned view to the
    // container itself.
    rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, false);
    return rootView;
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    initViews();
  }
  
  protected View getRootView()
  {
    return rootView;
  }
}
