/*
 * When the permission hint's animation ends, removes the hint's view from the window manager.
 */
package mobi.caldador.battery.activity.superpower;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.WindowManager;

/**
 * Takes the permission hint off the screen once it has played.
 */
class SuspensionAnimatorListener extends AnimatorListenerAdapter {

    private final WindowManager manager;
    private final View view;

    SuspensionAnimatorListener(SuperPowerActivity activity, WindowManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The parent check skips removal when the view is no longer attached, since removeView
        // throws for a view that isn't in the window.
        if (view.getParent() != null) {
            manager.removeView(view);
        }
    }
}
