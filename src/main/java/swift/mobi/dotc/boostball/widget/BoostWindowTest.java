/*
 * A RelativeLayout panel that slides itself in or out of view with 400 ms translate animations.
 * Clicks and orientation changes log tracking events whose names depend on viewType and end in 1
 * or 0 from isAutoTrigger. Every click hides the panel; the settings button also sends a broadcast
 * asking for the clean settings screen. When the panel hides, any pending hideRunnable is
 * cancelled and AnimationEndListener is handed this view.
 */
package swift.mobi.dotc.boostball.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mobi.swift.common.library.component.EventTracker;
import swift.mobi.dotc.boostball.ResourceIds;
import swift.mobi.dotc.boostball.manager.BoostBallManager;
import swift.mobi.dotc.boostball.utils.Logger;

public class BoostWindowTest extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout slideLayout;

    /**
     * Static, so one flag is shared by every instance.
     */
    public static boolean isVisible = false;

    LinearLayout panelLayout;
    /**
     * Kept as a single instance so that removeCallbacks in hideWindow matches it by identity.
     */
    private Runnable hideRunnable = new HideRunnable(this);
    private Handler handler = new Handler();

    /**
     * 3 selects AutoClean event names and 5 selects ClickClean names; any other value logs no
     * close or orientation event.
     */
    int viewType;

    public int getViewType() {
        return viewType;
    }

    Context context;

    public BoostWindowTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The window itself slides, as BoostWindow slides its whole content.
        slideLayout = this;
    }

    /**
     * animType -1 slides the window in from below, any other value slides it out downwards
     */
    private Animation createSlideAnimation(int animType) {
        Logger.log("animVisible");
        TranslateAnimation slideInAnimation;
        if (animType == -1) {
            Logger.log("ANIM_TYPE_VISITLE");
            // The Y values are fractions of the view's own height, so 1 to 0 starts the view one
            // full height below its place.
            slideInAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f
            );
        } else {
            Logger.log("ANIM_TYPE_invisible");
            slideInAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f
            );
        }
        slideInAnimation.setDuration(400);
        return slideInAnimation;
    }

    final void hideWindow() {
        try {
            // Cancels a pending timed hide so it does not run again after this manual hide.
            handler.removeCallbacks(hideRunnable);
        } catch (Exception e) {
            Logger.logException(e);
        }
        final Animation slideOutAnimation = createSlideAnimation(1);
        slideLayout.startAnimation(slideOutAnimation);
        slideOutAnimation.setAnimationListener(new AnimationEndListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (viewType == 5) {
            // The event is logged before BoostBallManager refreshes and before super handles the
            // change.
            EventTracker.getInstance(context).logEvent("ClickClean_Other_Close_Orientation_Change_" + (isAutoTrigger ? "1" : "0"), null, null);
        } else if (viewType == 3) {
            EventTracker.getInstance(context).logEvent("Autoclean_Other_Close_Orientation_Change_" + (isAutoTrigger ? "1" : "0"), null, null);
        }
        BoostBallManager.getInstance(context).refresh();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Appended to event names as "1" when true and "0" when false.
     */
    boolean isAutoTrigger;

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.close_button) {
            if (viewType == 3)
                EventTracker.getInstance(context).logEvent("AutoClean_Click_Close_" + (isAutoTrigger ? "1" : "0"), null, null);
            else if (viewType == 5) {
                EventTracker.getInstance(context).logEvent("ClickClean_Click_Close_" + (isAutoTrigger ? "1" : "0"), null, null);
            }
        } else if (v.getId() == ResourceIds.settings_button) {
            Logger.log("open settings");
            openCleanSettings(context);
            EventTracker.getInstance(context).logEvent("Autoclean_Click_Setting", null, null);
        }
        // Runs after every click, including ids that match neither branch.
        hideWindow();
    }

    private static void openCleanSettings(Context context) {
        Intent intent = new Intent();
        // The action is the package name with "open_clean_settings" appended and no separator, so
        // receivers must register that exact string.
        intent.setAction(context.getPackageName() + "open_clean_settings");
        context.sendBroadcast(intent);
    }

}
