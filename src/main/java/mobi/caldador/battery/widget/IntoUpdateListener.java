package mobi.caldador.battery.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.List;

/**
 * Each second of the animator's value (ms) scatters the next row of icons and gathers it into the
 * centre.
 */
class IntoUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private static final int STEP = 1000;

    final AnimObjPowerIntoView view;

    IntoUpdateListener(AnimObjPowerIntoView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value in ms divided by 1000 gives the row step; for example, 2450 is step 2.
        int step = (Integer) animation.getAnimatedValue() / STEP;
        // progress holds the next step to start, so each step fires once even though many frames
        // fall within the same second.
        if (!view.running || view.iconViews.isEmpty() || step < view.progress) {
            return;
        }
        view.progress = step + 1;
        @SuppressWarnings("unchecked")
        List<View> row = view.iconViews.get(step % view.iconViews.size());
        view.scatterViews(row);
        view.showViews(row);
        AnimatorSet gather = view.createGatherAnimator(row);
        // Each gather lasts exactly one step, so it finishes as the next row starts.
        gather.setDuration(STEP);
        gather.start();
    }
}
