/*
 * Runs once the bar animation ends and fills the four improvement labels from ResultActivity's
 * gains, given in minutes.
 */
package mobi.caldador.battery.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import mobi.caldador.battery.R;

/**
 * When the bars have grown, writes each gain above its improvement bar.
 */
class AnimationEndListener extends AnimatorListenerAdapter {

    private final ResultActivity activity;

    AnimationEndListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        show(activity.standbyImproveText, activity.standbyDiff);
        show(activity.callImproveText, activity.callDiff);
        show(activity.wifiImproveText, activity.wifiDiff);
        show(activity.movieImproveText, activity.movieDiff);
    }

    private void show(TextView text, int minutes) {
        // Splits minutes into hours and leftover minutes for the format string; for example, 135
        // gives 2 and 15. A negative gain gives negative parts, so -75 gives -1 and -15.
        text.setText(activity.getString(R.string.result_improve_time, minutes / 60, minutes % 60));
    }
}
