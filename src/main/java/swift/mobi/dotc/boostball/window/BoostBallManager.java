/*
 * A process-wide singleton, built from the application context, that holds at most one BoostWindow
 * and its WindowManager. showWindow adds the view and only then records it. dismissWindow captures
 * the close reason and ad state before removeWindow clears the reference, and getCloseReason and
 * hasCleaned read those captured values afterwards. Only getInstance is synchronized.
 */
package swift.mobi.dotc.boostball.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import mobi.melvono.boostball.widget.BoostWindow;
import swift.mobi.dotc.boostball.utils.AppContextUtils;
import swift.mobi.dotc.boostball.utils.Logger;

/**
 * Holds the one boost popup as an overlay window. When another cause closes it (screen off, the
 * dismiss action, the service ending), the popup's type becomes the close reason and its ad state
 * is kept for the report.
 */
public class BoostBallManager {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static BoostBallManager instance;

    private final WindowManager windowManager;
    private BoostWindow window;
    /**
     * -1 means no popup has been closed by dismissWindow since the last show; showWindow resets it
     * for each new popup.
     */
    private int closeReason = -1;
    /**
     * Neither showWindow nor removeWindow resets this, so it keeps the result of the last
     * dismissWindow.
     */
    private boolean cleaned;

    private BoostBallManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized BoostBallManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used, and it is swapped for the application
            // context so the singleton does not keep a service or activity alive.
            instance = new BoostBallManager(AppContextUtils.getContext(context));
        }
        return instance;
    }

    public boolean isShowingBoostBall() {
        return window != null;
    }

    public void showWindow(Context context, int memoryPercent, int availableMemory, int type) {
        // A second show while one popup is up is ignored, which keeps the popup single.
        if (window != null) {
            return;
        }
        // Full width and content height, anchored to the bottom. FLAG_NOT_FOCUSABLE leaves key
        // input with the app underneath, and TRANSLUCENT lets see-through pixels show it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        // The view is built from the caller's context, while the WindowManager comes from the
        // application context.
        BoostWindow boostWindow = new BoostWindow(context, memoryPercent, availableMemory, type);
        try {
            // addView throws, for instance, when the overlay permission is missing. The view is
            // then released and window stays null, so a later call can try again.
            windowManager.addView(boostWindow, params);
        } catch (Exception e) {
            Logger.error(e);
            boostWindow.release();
            return;
        }
        // Set only after addView succeeds, so isShowingBoostBall never reports a popup that failed
        // to attach.
        window = boostWindow;
        closeReason = -1;
        window.show();
    }

    /**
     * Closes the popup for another cause: its type (3 auto, 5 click) becomes the close reason,
     * or -1 when none was showing.
     */
    public void dismissWindow() {
        // Read before removeWindow, because that method clears window.
        closeReason = window == null ? -1 : window.getViewType();
        cleaned = window != null && window.isAdLoaded();
        removeWindow();
    }

    public void removeWindow() {
        if (window == null) {
            return;
        }
        BoostWindow boostWindow = window;
        // Cleared first, so a call made during cancelHide or release finds no popup and returns at
        // once.
        window = null;
        boostWindow.cancelHide();
        boostWindow.release();
        try {
            // removeView throws if the view is no longer attached. That is only logged, and the
            // manager stays consistent because window is already null.
            windowManager.removeView(boostWindow);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public int getCloseReason() {
        return closeReason;
    }

    public boolean hasCleaned() {
        return cleaned;
    }
}
