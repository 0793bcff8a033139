/*
 * Lays out pages like a normal ViewPager but applies its page transformer itself, from
 * onPageScrolled, instead of leaving it to the base class. setPageTransformer keeps the
 * transformer and gives the base class null. Each scroll callback then computes the position of
 * every non-decor child relative to the current scroll and passes it to the transformer.
 */
package com.dorbevia.applock.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class AdViewPager extends ViewPager {
    private PageTransformer pageTransformer;

    public AdViewPager(Context context) {
        this(context, null);
    }

    public AdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (this.pageTransformer != null) {
            int childCount = getChildCount();
            int childIndex = 0;
            while (childIndex < childCount) {
                View child = getChildAt(childIndex);
                ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) child.getLayoutParams();
                if (!layoutParams.isDecor) {
                    // The position is the child's left edge minus the scroll, measured in client
                    // widths. With a client width of 1000, a left edge of 2000 and scrollX of
                    // 1500, it is 0.5, half a page to the right.
                    float transformPosition = (float) (child.getLeft() - getScrollX()) / getClientWidth();
                    this.pageTransformer.transformPage(child, transformPosition);
                }
                childIndex++;
            }
        }
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // the transformer is applied in onPageScrolled instead of by ViewPager itself
        super.setPageTransformer(reverseDrawingOrder, null);
        this.pageTransformer = transformer;
    }
}
