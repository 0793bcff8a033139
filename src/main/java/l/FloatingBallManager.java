/*
 * Keeps at most one overlay view in the window manager: show adds it once and hide removes it. The
 * held view is the only state, so isShowing, show and hide all depend on whether it is null.
 */
package l;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import mobi.caldador.battery.R;
import mobi.caldador.battery.m.m.MainActivity;

/** The floating ball: a small overlay that opens the cleaner home. */
public class FloatingBallManager {
    private static final FloatingBallManager INSTANCE = new FloatingBallManager();
    private View ball;

    public static FloatingBallManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return ball != null;
    }

    /** Shows the ball when overlays are allowed. */
    public void show(final Context context) {
        // Does nothing if a ball is already showing, or if on API 23 and above the overlay
        // permission is missing. No permission request is made here.
        if (ball != null || (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context))) {
            return;
        }
        // The application context is used so the overlay does not hold the activity that asked for
        // it.
        ImageView view = new ImageView(context.getApplicationContext());
        view.setImageResource(R.drawable.oc);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK is needed because the view's context is the application context, which
                // has no activity task to start into.
                v.getContext().startActivity(MainActivity.newIntent(v.getContext()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        int size = Dimens.dp(context, 48);
        // API 26 and above need TYPE_APPLICATION_OVERLAY, and older releases use TYPE_PHONE.
        // NOT_FOCUSABLE leaves key input to whatever is underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager(context).addView(view, params);
        // Recorded only after addView returns, so if the add throws, isShowing stays false and a
        // later show can try again.
        ball = view;
    }

    public void hide() {
        if (ball != null) {
            // Uses the ball's own context, the application context, to reach the same window
            // manager it was added to.
            windowManager(ball.getContext()).removeView(ball);
            ball = null;
        }
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
