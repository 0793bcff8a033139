/*
 * Converts density-independent pixels to whole screen pixels for the current display density.
 */
package l;

import android.content.Context;

public class Dimens {
    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
