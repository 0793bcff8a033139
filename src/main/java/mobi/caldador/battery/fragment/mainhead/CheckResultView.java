/*
 * Switches between the animated check list and a content area holding a title and a time display.
 * `showResult` resets, stores the title, hour and minute as pending values, and starts the list
 * sequence. When the list calls back `showContent`, the list fades out and the content fades in,
 * then the time display is animated to the pending values. `showResultNow` skips the list and
 * shows the content immediately. `isBusy` combines the list state, both fades and the `loading`
 * flag.
 */
package mobi.caldador.battery.fragment.mainhead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.caldador.battery.R;

public class CheckResultView extends RelativeLayout implements ResultViewListener
{
    CheckResultRecyclerView resultList;
    TimeIncreaseView timeView;
    TextView titleText;
    LinearLayout contentLayout;
    ObjectAnimator contentFadeIn;
    ObjectAnimator listFadeOut;
    /**
     * True from `showResult` until the content fade-in ends; `reset` clears it.
     */
    boolean loading;

    /**
     * Read by the fade-in listeners, so they must be set before the list finishes; `showResult`
     * stores them before starting the list.
     */
    String pendingTitle;
    int pendingValue;
    int pendingExtra;

    public CheckResultView(Context context)
    {
        super(context);
        initView();
    }

    public CheckResultView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public CheckResultView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.da, this);
        titleText = (TextView) findViewById(R.id.no);
        resultList = (CheckResultRecyclerView) findViewById(R.id.nm);
        timeView = (TimeIncreaseView) findViewById(R.id.np);
        contentLayout = (LinearLayout) findViewById(R.id.nn);
        // Registers this view so that the list's completion drives `showContent`.
        resultList.setResultViewListener(this);
    }

    public void showResult(String title, int hour, int minute)
    {
        reset();
        loading = true;
        this.pendingTitle = title;
        this.pendingValue = hour;
        this.pendingExtra = minute;
        prepareResultList();
    }

    /**
     * True while any stage of the list-then-content sequence is active, including the gap where
     * `loading` is still set.
     */
    public boolean isBusy()
    {
        return resultList.isScrolling() || (contentFadeIn != null && contentFadeIn.isRunning()) || (listFadeOut != null && listFadeOut
                .isRunning()) || loading;
    }

    /**
     * Stops the list first so that its pending completion cannot call `showContent`, then cancels
     * any running fades and hides the list.
     */
    public void reset()
    {
        resultList.stopScroll();
        loading = false;
        if (contentFadeIn != null && contentFadeIn.isRunning())
        {
            contentFadeIn.cancel();
        }
        if (listFadeOut != null && listFadeOut.isRunning())
        {
            listFadeOut.cancel();
        }
        resultList.setVisibility(GONE);
    }

    /**
     * The content is kept INVISIBLE at alpha 1, and its visibility flips only when the fade-in
     * starts.
     */
    public void prepareResultList()
    {
        resultList.setVisibility(VISIBLE);
        resultList.setAlpha(1);
        contentLayout.setAlpha(1);
        contentLayout.setVisibility(INVISIBLE);
        resultList.startScroll();
    }

    @Override
    public void showContent()
    {
        // The list fade-out and content fade-in run one after the other, 400 ms each, about 800 ms
        // in total.
        listFadeOut = ObjectAnimator.ofFloat(resultList, "alpha", new float[] { 1, 0 });
        listFadeOut.setDuration(400);
        contentFadeIn = ObjectAnimator.ofFloat(contentLayout, "alpha", new float[] { 0, 1 });
        contentFadeIn.setDuration(400);
        resultList.setVisibility(VISIBLE);
        listFadeOut.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animator)
            {
                super.onAnimationEnd(animator);
                // GONE after fading, so the finished list takes no space.
                resultList.setVisibility(GONE);
                contentFadeIn.start();
                listFadeOut.cancel();
            }
        });
        contentFadeIn.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                super.onAnimationStart(animator);
                contentLayout.setVisibility(VISIBLE);
                titleText.setText(pendingTitle);
                // A zero hour and zero minute hide the time display, and no count animation
                // follows.
                if (pendingValue == 0 && pendingExtra == 0)
                {
                    timeView.setVisibility(INVISIBLE);
                } else
                {
                    timeView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                super.onAnimationEnd(animator);
                if (pendingValue != 0 || pendingExtra != 0)
                {
                    // Animates the time display to the pending values over 2000 ms.
                    timeView.animateTo(pendingValue, pendingExtra, 2000);
                }
                // The sequence counts as finished only here, after the content is fully shown.
                loading = false;
                contentFadeIn.cancel();
            }
        });
        listFadeOut.start();
    }

    /**
     * The immediate path: no list, no fades, and `loading` stays false after `reset`. Passing 0 as
     * the last argument to `animateSeparately` gives the time display no duration.
     */
    public void showResultNow(String title, int hour, int minute)
    {
        reset();
        this.pendingTitle = title;
        this.pendingValue = hour;
        this.pendingExtra = minute;
        if (hour == 0 && minute == 0)
        {
            timeView.setVisibility(INVISIBLE);
        } else
        {
            timeView.setVisibility(VISIBLE);
        }
        timeView.animateSeparately(hour, minute, 0);
        titleText.setText(title);
        contentLayout.setVisibility(VISIBLE);
        resultList.setVisibility(GONE);
    }
}
