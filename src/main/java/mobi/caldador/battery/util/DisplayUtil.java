/*
 * Gives pixel sizes for laying out the power screens: height and width from the display metrics,
 * the status bar height from the platform's own dimen resource, and dp conversion by delegating to
 * DensityUtils.
 */
package mobi.caldador.battery.util;

import android.content.Context;

/**
 * Screen sizes and dp conversion for the power screens.
 */
public class DisplayUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system's status bar height, 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such resource; the check below turns
        // that into a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtils.dip2px(context, dp);
    }

    /**
     * Same as dp2px; both round through DensityUtils.dip2px.
     */
    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dip2px(context, dp);
    }

    /** The screen's width, the side a full-size square dial takes. */
    public static int screenSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
