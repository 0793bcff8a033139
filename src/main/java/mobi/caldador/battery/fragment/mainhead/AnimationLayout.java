/*
 * Turns a request to become visible into a delayed slide-in from the right edge, using the layout
 * `dd` inflated into this view. A VISIBLE request posts `slideIn` after 600 ms on a lazily created
 * Handler, and any other visibility cancels pending posts and applies at once. `slideIn` animates
 * translationX from the view's width down to 0 with a bounce, and makes the view visible through
 * `setSuperVisibility` only when the animation starts.
 */
package mobi.caldador.battery.fragment.mainhead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;

import mobi.caldador.battery.R;
import mobi.caldador.battery.util.Logger;

public class AnimationLayout extends RelativeLayout
{

    /**
     * Created on the first VISIBLE request and reused afterwards; passing null to
     * removeCallbacksAndMessages clears every slide-in still waiting on it.
     */
    private Handler slideInHandler;

    public AnimationLayout(Context context)
    {
        super(context);
        initView();
    }

    public AnimationLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public AnimationLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dd, this);
    }

    /**
     * VISIBLE never reaches super here, so the view keeps its current visibility for the 600 ms
     * delay. Each VISIBLE call posts its own runnable.
     */
    @Override
    public void setVisibility(final int visibility)
    {
        if (visibility == VISIBLE)
        {
            // The view becomes visible when the delayed slide-in animation starts.
            if (slideInHandler == null)
            {
                slideInHandler = new Handler();
            }
            slideInHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    slideIn();
                }
            }, 600);
        } else
        {
            if (slideInHandler != null)
            {
                // Drops any slide-in still queued, so a hide during the delay is not undone when
                // the delay ends.
                slideInHandler.removeCallbacksAndMessages(null);
            }
            super.setVisibility(visibility);
        }
    }

    /**
     * Goes straight to the base implementation, skipping the delayed path in `setVisibility`. The
     * animator uses it so that showing the view does not post yet another slide-in.
     */
    public void setSuperVisibility(final int visibility)
    {
        super.setVisibility(visibility);
    }

    @Override
    public void setTranslationX(float translationX)
    {
        super.setTranslationX(translationX);
    }

    /**
     * Starts fully shifted right by its own width and bounces back to 0 over 400 ms. For example,
     * with a width of 300, translationX runs from 300 to 0.
     */
    final void slideIn()
    {
        int width = getWidth();
        // In case that this view is not in the layout hierarchy yet, we need to
        // calculate it on our own to get the target translation value.
        if (getWidth() == 0)
        {
            // An unspecified mode makes the measured width the content's natural width.
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // If the view has not been laid out yet, this unconstrained measurement gives the
            // slide distance.
            width = getMeasuredWidth();
        }
        Logger.log("Width==" + width);
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(this, "translationX", new float[] { width, 0 });
        showAnimator.setInterpolator(new BounceInterpolator());
        showAnimator.setDuration(400);
        showAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                // Visibility becomes VISIBLE only here, so nothing shows before the slide begins.
                setSuperVisibility(VISIBLE);
                // Make it not clickable during animation.
                setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                super.onAnimationEnd(animator);
                // Should enable the view after animation ends.
                setClickable(true);
            }
        });
        showAnimator.start();
    }
}
