/*
 * Drives a BoostBallView with two animators: start loops the wave shift from 0 to 1 once a second
 * until stop, and animateToEnd moves the percentage and water level from the start to the end
 * value over one second. Both percents must be set before animateToEnd, which reads them when it
 * builds its animator; release cancels both.
 */
package mobi.melvono.boostball.core;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import swift.mobi.dotc.boostball.widget.BoostBallView;

/**
 * Animates the ball: the wave rolls while cleaning runs, then the level and percentage move from
 * the start to the end value.
 */
public class BallAnimator {
    private final BoostBallView ballView;
    private int startPercent;
    private int endPercent;
    private ValueAnimator waveAnimator;
    private ValueAnimator levelAnimator;

    public BallAnimator(BoostBallView ballView) {
        this.ballView = ballView;
    }

    public void setStartPercent(int percent) {
        startPercent = percent;
    }

    public void setEndPercent(int percent) {
        endPercent = percent;
    }

    public void start() {
        waveAnimator = ValueAnimator.ofFloat(0f, 1f);
        waveAnimator.setDuration(1000);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ballView.setWaveShiftRatio((Float) animation.getAnimatedValue());
            }
        });
        waveAnimator.start();
    }

    /**
     * Does nothing if start was never called; it stops only the wave, not the level animation.
     */
    public void stop() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    /**
     * A start of 80 and an end of 35 counts down from 80 to 35, updating the figure and the level
     * on each frame.
     */
    public void animateToEnd() {
        levelAnimator = ValueAnimator.ofInt(startPercent, endPercent);
        levelAnimator.setDuration(1000);
        levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int percent = (Integer) animation.getAnimatedValue();
                ballView.setMemoryPercentage(percent);
                // The level is the percent as a fraction, e.g. 45 gives 0.45.
                ballView.setWaterLevelRatio(percent / 100.0f);
            }
        });
        levelAnimator.start();
    }

    public void release() {
        stop();
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
    }
}
