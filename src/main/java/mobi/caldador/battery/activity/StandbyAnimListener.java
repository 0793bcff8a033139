/*
 * Animator update listener that sets a bar's height, in pixels, to each animated integer.
 * Subclasses override bar() to pick which of ResultActivity's bars grows.
 */
package mobi.caldador.battery.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Grows the standby "now" bar to each animated height; the other bar listeners extend it with
 * their own bar.
 */
class StandbyAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final ResultActivity activity;

    StandbyAnimListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ImageView bar = bar();
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // The animator must produce Integer values; any other value type fails this cast.
        params.height = (Integer) animation.getAnimatedValue();
        // Setting the params again makes the view lay out at the new height.
        bar.setLayoutParams(params);
    }

    ImageView bar() {
        return activity.standbyCurIcon;
    }
}
