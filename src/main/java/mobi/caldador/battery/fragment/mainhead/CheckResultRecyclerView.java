/*
 * Shows four check items in a vertical list that plays as a timed sequence instead of responding
 * to the user. `dispatchTouchEvent` consumes every touch. `startScroll` attaches the adapter and
 * runs a 5 s linear animator over the item positions. Each new position posts an icon spin after
 * 200 ms and a scroll past that row after 1200 ms. Once the last position has been reached and
 * scrolled past, the listener's `showContent` is called, unless `stopScroll` ran first.
 * `reachedLast` and `scrollStopped` are shared between the animator callback and the posted
 * runnables.
 */
package mobi.caldador.battery.fragment.mainhead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.fragment.mainhead.adapter.ResultListAdapter;
import mobi.caldador.battery.util.Logger;

public class CheckResultRecyclerView extends RecyclerView
{
    /**
     * Four titles from string resources, in fixed order. Their count sets the range of positions
     * that `startScroll` animates over.
     */
    List<String> titles = new ArrayList<>();
    ResultListAdapter adapter;
    ValueAnimator scrollAnimator;
    /**
     * Receives `showContent` at the end of the sequence; while it is null the end is not reported.
     */
    ResultViewListener resultViewListener;
    boolean reachedLast = false;
    /**
     * Set by `stopScroll` and checked by the delayed completion check, so a stopped sequence does
     * not report completion.
     */
    boolean scrollStopped = false;

    public CheckResultRecyclerView(Context context)
    {
        super(context);
        initView(null, 0);
    }

    public CheckResultRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(attrs, 0);
    }

    public CheckResultRecyclerView(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle)
    {
        setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        addItemDecoration(new ResultItemDecoration(this));
        titles.add(getContext().getString(R.string.cc));
        titles.add(getContext().getString(R.string.cd));
        titles.add(getContext().getString(R.string.cb));
        titles.add(getContext().getString(R.string.ca));
        // The adapter is built here but attached only in `startScroll`, so the list shows nothing
        // until the sequence starts.
        adapter = new ResultListAdapter(getContext(), titles);
    }

    /**
     * The integer value is truncated from a linear fraction. With 4 items it goes 0 to 3 over 5000
     * ms: about 0 ms → 0, 1667 ms → 1, 3333 ms → 2, and 3 only at the final frame. Calling it
     * again resets both flags and rebinds the adapter.
     */
    public void startScroll()
    {
        scrollStopped = false;
        reachedLast = false;
        setAdapter(adapter);
        scrollToPosition(0);
        scrollAnimator = ValueAnimator.ofInt(0, getAdapter().getItemCount() - 1);
        scrollAnimator.setDuration(5000);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            // The animator repeats the same integer across many frames; this per-run field makes
            // each position act only once.
            int lastPosition = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator arg0)
            {
                int position = (Integer) arg0.getAnimatedValue();
                if (lastPosition != position)
                {
                    lastPosition = position;
                    Logger.log("animationvlaue===" + position);
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The runnable reads `lastPosition` when it runs, not when it was
                            // posted.
                            animateItemIcon(lastPosition);
                        }
                    }, 200);
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrollPastItem(lastPosition);
                        }
                    }, 1200);
                    // Marks the end of the list so that the completion check posted by
                    // `scrollPastItem` can notify the listener.
                    if (getAdapter().getItemCount() - 1 == position)
                    {
                        reachedLast = true;
                    }
                }
            }
        });
        scrollAnimator.start();
    }

    /**
     * Only reflects the animator; runnables posted during the sequence can still run after this
     * returns false.
     */
    public boolean isScrolling()
    {
        return scrollAnimator != null && scrollAnimator.isRunning();
    }

    /**
     * Setting the flag blocks the pending completion check from calling `showContent`. Runnables
     * already posted for icons and scrolling still run.
     */
    public void stopScroll()
    {
        if (scrollAnimator != null && scrollAnimator.isRunning())
        {
            scrollAnimator.cancel();
        }
        scrollStopped = true;
    }

    /**
     * Finds the on-screen child bound to this adapter position and scrolls by that child's height,
     * bringing the next row up. Nothing happens if no attached child has that position. The 400 ms
     * check then reports completion once the last row has been handled.
     */
    final void scrollPastItem(final int position)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View childView = getChildAt(i);
            if (getChildViewHolder(childView) != null && getChildViewHolder(childView)
                    .getAdapterPosition() == position)
            {
                final int height = childView.getHeight();
                smoothScrollBy(0, height);
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (reachedLast && !scrollStopped && resultViewListener != null)
                        {
                            resultViewListener.showContent();
                            // Ends the animator if it is still running once the content has been
                            // requested.
                            scrollAnimator.cancel();
                        }
                    }
                }, 400);
            }
        }
    }

    public void setResultViewListener(ResultViewListener resultViewListener)
    {
        this.resultViewListener = resultViewListener;
    }

    /**
     * Spins the icon of the matching row two full turns over 800 ms. It then swaps the image to
     * `cf` and fades it in from alpha 0 to 1 over 200 ms. A position with no attached child is
     * skipped.
     */
    final void animateItemIcon(int position)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View childView = getChildAt(i);
            if (getChildViewHolder(childView) != null && getChildViewHolder(childView)
                    .getAdapterPosition() == position)
            {
                final ImageView img = (ImageView) childView
                        .findViewById(R.id.ej);
                ObjectAnimator rotateAmimator = ObjectAnimator.ofFloat(img, "rotation", new float[] { 0, 720 });
                rotateAmimator.setDuration(800);
                rotateAmimator.setInterpolator(new AccelerateDecelerateInterpolator());
                final ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(img, "alpha", new float[] { 0, 1 });
                alphaAnimator.setDuration(200);
                alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        img.setAlpha((Float) animation.getAnimatedValue());
                    }
                });
                rotateAmimator.addListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        img.setImageDrawable(getResources()
                                .getDrawable(R.mipmap.cf));
                        alphaAnimator.start();
                    }
                });
                rotateAmimator.start();
            }
        }
    }

    /**
     * Returns true without calling super, so neither the list nor its children receive touches;
     * the user cannot scroll or tap it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        return true;
    }
}
