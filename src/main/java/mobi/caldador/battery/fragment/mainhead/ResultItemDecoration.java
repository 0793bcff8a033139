package mobi.caldador.battery.fragment.mainhead;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import mobi.caldador.battery.util.DensityUtils;

/**
 * Spaces the check rows apart.
 */
public class ResultItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ResultItemDecoration(CheckResultRecyclerView list) {
        space = DensityUtils.dip2px(list.getContext(), 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, space, 0, space);
    }
}
