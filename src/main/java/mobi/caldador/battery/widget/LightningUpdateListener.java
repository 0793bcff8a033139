package mobi.caldador.battery.widget;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Splits the 0 to 10000 run into one part per icon and flashes the icons in turn: only the
 * current part's icon shows.
 */
class LightningUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private static final int MAX = 10000;

    private final AnimObjPowerLightningView view;

    LightningUpdateListener(AnimObjPowerLightningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int count = view.icons.size();
        // Dividing by MAX + 1 keeps the final value 10000 in the last part. With 5 icons,
        // 10000*5/10001 is 4; value 2000 gives 0 and 2001 gives 1.
        int step = (Integer) animation.getAnimatedValue() * count / (MAX + 1);
        // progress is the next step to show, so each icon is switched on once rather than on every
        // frame.
        if (!view.running || count == 0 || step < view.progress) {
            return;
        }
        view.progress = step + 1;
        for (int i = 0; i < count; i++) {
            view.icons.get(i).view.setVisibility(i == step ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
