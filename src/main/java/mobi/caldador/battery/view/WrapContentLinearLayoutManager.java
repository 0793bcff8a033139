/*
 * Fixes the span count at 1, so the grid parent lays items out as one list. The second constructor
 * also passes orientation and reverse order through unchanged.
 */
package mobi.caldador.battery.view;

import android.content.Context;

/**
 * A one-column WrapContentGridLayoutManager: a plain list that survives the same
 * IndexOutOfBoundsException during layout.
 */
public class WrapContentLinearLayoutManager extends WrapContentGridLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context, 1);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
    }
}
