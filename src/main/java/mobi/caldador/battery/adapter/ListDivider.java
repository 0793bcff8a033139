/*
 * Item decoration that reserves height pixels under every row and paints that strip in the
 * home_divider color, inset by the list's horizontal padding.
 */
package mobi.caldador.battery.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import mobi.caldador.battery.R;

/**
 * A line of the given height in pixels below each row of a vertical list.
 */
public class ListDivider extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public ListDivider(Context context, int height) {
        this.height = height;
        paint.setColor(context.getResources().getColor(R.color.home_divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last row also gets a gap below it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently laid out are drawn. Each strip fills the space reserved by
        // getItemOffsets, from the child's bottom down height pixels.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
        }
    }
}
