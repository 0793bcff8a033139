/*
 * Drives a scan progress gauge: startProgress runs a percentage counter from 0 to 100 over the
 * given duration while three ring images spin and a pulse image grows and fades in one-second
 * rounds. The round count is the duration in whole seconds; each round's end listener starts the
 * next, and the last one swaps in a different set of ring images and resets the pulse.
 * showProgressLayout switches from the done and idle panels to the progress panel, and
 * cancelAnimations stops both the counter and the rounds.
 */
package mobi.caldador.battery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.caldador.battery.R;

public class ExamineProgressBarLayout extends RelativeLayout {

    ImageView outerRing;
    ImageView middleRing;
    ImageView innerRing;
    ImageView pulseImage;
    TextView percentText;
    private TextView labelText;

    private RelativeLayout progressLayout;
    private RelativeLayout doneLayout;
    private RelativeLayout idleLayout;

    private ValueAnimator percentAnimator;
    private AnimatorSet spinAnimSet;

    /**
     * Round counters shared by setupRounds and the spin set's end listener.
     */
    int totalRounds = 0;
    int completedRounds = 0;

    public ExamineProgressBarLayout(Context context) {
        super(context);
    }

    public ExamineProgressBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.c3, null);
        addView(view);

        bindViews();
        initViewState();

    }

    /**
     * Starts on the done panel with the progress panel hidden; showProgressLayout reverses this.
     */
    private void initViewState() {
        progressLayout.setVisibility(View.INVISIBLE);
        doneLayout.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        outerRing = (ImageView) findViewById(R.id.ja);
        middleRing = (ImageView) findViewById(R.id.jb);
        innerRing = (ImageView) findViewById(R.id.jc);
        pulseImage = (ImageView) findViewById(R.id.j_);
        percentText = (TextView) findViewById(R.id.k0);
        labelText = (TextView) findViewById(R.id.je);
        progressLayout = (RelativeLayout) findViewById(R.id.k1);
        doneLayout = (RelativeLayout) findViewById(R.id.jz);
        idleLayout = (RelativeLayout) findViewById(R.id.jy);
    }


    public void startProgress(int duration) {

        // The accelerate-decelerate curve makes the percentage move slowly near 0% and 100% and
        // fastest mid-way.
        percentAnimator = ValueAnimator.ofInt(0, 100);
        percentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        percentAnimator.setDuration(duration);
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                percentText.setText(value + "%");
            }
        });

        percentAnimator.start();

        // Rounds and percentage run side by side but need not end together: 3500 ms gives 3 rounds
        // lasting 3000 ms while the percentage runs the full 3500 ms.
        setupRounds(duration);

    }

    public void cancelAnimations() {

        if (percentAnimator != null && (percentAnimator.isRunning() || percentAnimator.isStarted())) {
            percentAnimator.cancel();
        }

        if (spinAnimSet != null && (spinAnimSet.isRunning() || spinAnimSet.isStarted())) {
            // Listeners are removed first because cancel delivers onAnimationEnd, which would
            // count a round and then start another or swap in the final ring images.
            spinAnimSet.removeAllListeners();
            spinAnimSet.cancel();
        }

    }

    public void showProgressLayout() {
        progressLayout.setVisibility(VISIBLE);
        doneLayout.setVisibility(INVISIBLE);
        idleLayout.setVisibility(INVISIBLE);
        pulseImage.setVisibility(INVISIBLE);
    }

    private void setupRounds(int duration) {

        // One spin round per second of the given duration
        totalRounds = duration / 1000;
        completedRounds = 0;

        startSpinAnimation();

    }

    final void startSpinAnimation() {

        // Each round restores the spinning ring images, since the final round replaces them.
        outerRing.setImageResource(R.mipmap.q);
        middleRing.setImageResource(R.mipmap.p);
        innerRing.setImageResource(R.mipmap.o);

        ObjectAnimator spinAnim1 = ObjectAnimator.ofFloat(outerRing, "rotation", 0, 360);
        ObjectAnimator spinAnim2 = ObjectAnimator.ofFloat(middleRing, "rotation", 0, 360);
        ObjectAnimator spinAnim3 = ObjectAnimator.ofFloat(innerRing, "rotation", 0, 360);

        ObjectAnimator spinAnim4 = ObjectAnimator.ofFloat(pulseImage, "scaleX", 1, 1.5f);
        ObjectAnimator spinAnim5 = ObjectAnimator.ofFloat(pulseImage, "scaleY", 1, 1.5f);
        ObjectAnimator spinAnim6 = ObjectAnimator.ofFloat(pulseImage, "alpha", 1, 0);

        // A set still active when this is called is cancelled before the new one replaces it.
        if (spinAnimSet != null && (spinAnimSet.isRunning() || spinAnimSet.isStarted())) {
            spinAnimSet.cancel();
        }

        spinAnimSet = new AnimatorSet();

        spinAnimSet.setDuration(1000);
        spinAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        spinAnimSet.playTogether(spinAnim1, spinAnim2, spinAnim3, spinAnim4, spinAnim5, spinAnim6);
        spinAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Counts the finished round; with totalRounds 3 the third end reaches 3 and takes
                // the final branch.
                completedRounds++;
                if (completedRounds < totalRounds) {
                    startSpinAnimation();
                } else {
                    outerRing.setImageDrawable(getResources().getDrawable(R.mipmap.m));
                    middleRing.setImageDrawable(getResources().getDrawable(R.mipmap.l));
                    innerRing.setImageResource(R.mipmap.k);
                    // Restores the pulse's opacity and scale, which each round leaves at 0 and
                    // 1.5.
                    pulseImage.setAlpha(1.0f);
                    pulseImage.setScaleX(1.0f);
                    pulseImage.setScaleY(1.0f);
                }
            }
        });

        spinAnimSet.start();

    }

}
