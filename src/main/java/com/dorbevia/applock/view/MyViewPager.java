/*
 * A ViewPager that ignores all touches. Never intercepting lets a page's children, such as a
 * pattern grid, get every gesture, and refusing onTouchEvent stops swiping, so pages change only
 * when code sets the current item.
 */
package com.dorbevia.applock.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that only its owner turns: swipes are left to the page (a drawn pattern).
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
