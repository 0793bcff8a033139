/*
 * Draws a copy of a group header over the top of an expandable list whenever the first visible row
 * is a child item. The header view is measured and laid out along with the list. On each draw, the
 * HeaderAdapter binds it to the group of that first row, and it is painted last, over the rows.
 */
package com.brivetix.app.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/** An expandable list whose top group header stays pinned while its items scroll under it. */
public class PinnedHeaderExpandableListView extends ExpandableListView {
    /** Binds the pinned header to a group. */
    public interface HeaderAdapter {
        void configureHeader(View header, int groupPosition);
    }

    private View headerView;
    private HeaderAdapter headerAdapter;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // requestLayout makes onMeasure and onLayout size the new header before it is drawn.
        requestLayout();
    }

    public void setHeaderAdapter(HeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not added as a child, so the list must measure it itself; it gets the
            // list's own specs.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Packed position of the first visible row. For example, when a group's third child is at
        // the top, the type is child and the group is that child's group.
        long position = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(position);
        // When a group row itself is at the top, nothing is pinned, since that row already shows
        // its header.
        if (headerView == null || headerAdapter == null || getPackedPositionType(position) != PACKED_POSITION_TYPE_CHILD) {
            return;
        }
        headerAdapter.configureHeader(headerView, group);
        // Laid out again after binding, because configureHeader may change its content; it is kept
        // at the top-left corner at its measured size.
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        drawChild(canvas, headerView, getDrawingTime());
    }
}
