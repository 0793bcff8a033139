/*
 * Shows a circle animation and, once the circle reports completion, slides a content panel into
 * place and reveals a label. The layout is inflated into this view during construction. reset()
 * hides the label, resets the circle and installs viewListener as the circle's completion
 * callback. playAnimation() starts the circle, and its onComplete runs a 400 ms slide. Only when
 * that slide ends is any stored click listener handed to the base view.
 */
package mobi.caldador.battery.fragment.mainhead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.caldador.battery.R;

public class OneTabSaveView extends RelativeLayout {
    OneTabSaveCircleView circleView;
    TextView label;
    View contentView;
    /**
     * Held by the overridden setOnClickListener until a slide animation ends, and only then
     * registered with the base view.
     */
    OnClickListener clickListener;

    public OneTabSaveView(Context context) {
        super(context);
        init(null, 0);
    }

    public OneTabSaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public OneTabSaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.db, this);

        label = (TextView) findViewById(R.id.nr);
        circleView = (OneTabSaveCircleView) findViewById(R.id.ns);
        contentView = findViewById(R.id.nq);
        // viewListener is a field initializer, which runs before this constructor body, so it is
        // already set when reset() passes it on.
        reset();
    }

    public void reset() {
        label.setVisibility(INVISIBLE);
        circleView.reset();
        circleView.setViewListener(viewListener);
    }

    public void playAnimation() {
        circleView.playAnimation();
    }

    /**
     * Scrolls contentView by -x as x falls linearly from its width to 0, so the panel starts one
     * width to the right and moves back to its laid-out position. For a 300 px panel at
     * mid-animation, x is 150 and the content sits 150 px right.
     */
    ViewListener viewListener = new ViewListener() {
        @Override
        public void onComplete() {
            final ValueAnimator animator = ValueAnimator.ofInt(contentView.getWidth(), 0);
            animator.setDuration(400);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int x = (Integer) valueAnimator.getAnimatedValue();
                    contentView.scrollTo(-x, 0);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    label.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // The click listener only becomes active once the animation has finished
                    if (clickListener != null) {
                        OneTabSaveView.super.setOnClickListener(clickListener);
                    }

                }
            });
            animator.start();

        }
    };

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }
}
