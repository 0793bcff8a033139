/*
 * Plays a staged scan animation: startScrolling takes a list of labels and a duration, then, once
 * layout has placed the rows, runs a counter from zero to the label count alongside a three-row
 * list that scrolls the labels upward. When the counter ends it starts two one-second transitions
 * together: showTitle, which ends in a check mark and posts AnimationDoneEvent, and showSummary,
 * which stops the scroll chain and reveals the time text. The scroll steps share itemIndex,
 * cancelled and the row Y positions captured in startScrolling, and each step starts the next from
 * its end listener. The time setters, fadeInResult and showResultStatic fill and reveal the result
 * texts apart from that sequence.
 */
package mobi.caldador.battery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UnknownFormatConversionException;

import mobi.caldador.battery.R;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.data.event.AnimationDoneEvent;
import mobi.caldador.battery.data.event.CountStartEvent;
import mobi.caldador.battery.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class ExamineIncreaseAnimLayout extends RelativeLayout {
    public static String TAG = "ExamineIncreaseAnimLayout";
    /**
     * Posts run on the UI thread, so the deferred work may touch views directly.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Labels shown by the scroll rows; startScrolling replaces this with the caller's list by
     * plain assignment.
     */
    private List<String> items = new ArrayList<String>();

    private TextView statusText;
    TextView titleText;
    TextView countText;
    TextView timeText;
    private LinearLayout summaryLayout;
    private TextView optTimeText;

    RelativeLayout startLayout;
    RelativeLayout circleLayout;
    private ImageView iconImage;
    private ImageView spinnerImage;
    private Animation spinAnimation;
    ImageView checkImage;
    RelativeLayout resultLayout;

    /**
     * Resting Y positions of the three rows, captured after layout; every scroll step snaps back
     * to these, so movement does not build up step after step.
     */
    float firstRowY, secondRowY, thirdRowY;

    LinearLayout firstRow;
    LinearLayout secondRow;
    LinearLayout thirdRow;
    private TextView firstRowText;
    private TextView secondRowText;
    private TextView thirdRowText;
    private ImageView thirdRowImage;

    /**
     * Sets are held in fields so cancelAnimations can reach them; each start method replaces the
     * reference with a new set.
     */
    private AnimatorSet outroAnimSet;
    private AnimatorSet introAnimSet;
    private AnimatorSet scrollAnimSet;
    private AnimatorSet fadeAnimSet;


    public ExamineIncreaseAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, so the root's XML layout params are dropped and addView gives
        // the child default params.
        View view = LayoutInflater.from(context).inflate(R.layout.c2, null);
        addView(view);

        // bindViews must run first, because initViewState dereferences every view it binds.
        bindViews();
        initViewState();
    }

    private void initViewState() {

        optTimeText.setVisibility(View.INVISIBLE);
        startLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        checkImage.setVisibility(View.INVISIBLE);
        timeText.setVisibility(View.INVISIBLE);
        iconImage.setVisibility(View.INVISIBLE);

        // One Animation instance is loaded and started on both the spinner and the third row's
        // image.
        spinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.s);
        LinearInterpolator lin = new LinearInterpolator();
        spinAnimation.setInterpolator(lin);
        spinnerImage.startAnimation(spinAnimation);
        thirdRowImage.startAnimation(spinAnimation);
        // The first and third rows start hidden; showLastItems and scrollToNextItem reveal them
        // once scrolling begins.
        thirdRow.setVisibility(View.INVISIBLE);
        firstRow.setVisibility(View.INVISIBLE);


        Logger.log(TAG, "initViewState");

    }

    private void bindViews() {
        circleLayout = (RelativeLayout) findViewById(R.id.jf);
        startLayout = (RelativeLayout) findViewById(R.id.jg);
        statusText = (TextView) findViewById(R.id.jh);
        countText = (TextView) findViewById(R.id.ji);
        titleText = (TextView) findViewById(R.id.jj);
        checkImage = (ImageView) findViewById(R.id.jk);
        resultLayout = (RelativeLayout) findViewById(R.id.jl);
        firstRow = (LinearLayout) findViewById(R.id.jn);
        firstRowText = (TextView) findViewById(R.id.jp);
        secondRow = (LinearLayout) findViewById(R.id.jq);
        iconImage = (ImageView) findViewById(R.id.jo);
        spinnerImage = (ImageView) findViewById(R.id.jr);
        secondRowText = (TextView) findViewById(R.id.js);
        thirdRow = (LinearLayout) findViewById(R.id.jt);
        thirdRowImage = (ImageView) findViewById(R.id.ju);
        thirdRowText = (TextView) findViewById(R.id.jv);
        timeText = (TextView) findViewById(R.id.jw);
        summaryLayout = (LinearLayout) findViewById(R.id.jm);
        optTimeText = (TextView) findViewById(R.id.jx);
    }

    /**
     * Formats the idle-time parts (index 0 as hours, index 1 as minutes) into R.string.d7 without
     * highlighting, and does nothing for null info. Parts 2 and 5 give "2h5m"; zero hours give
     * only the minutes, e.g. "5m". A format error is printed to standard output and leaves
     * timeText unchanged.
     */
    public void setOneTapSugExtentionTime(BatteryInfo info) {
        if (info != null) {
            String timeLeftText = "";
            List<Integer> extentionTimeList = info.getIdleTimeParts();
            if (extentionTimeList.get(0) > 0) {
                timeLeftText = extentionTimeList.get(0) + "h" + extentionTimeList.get(1) + "m";
            } else {
                timeLeftText = extentionTimeList.get(1) + "m";
            }
            try {
                timeText.setText(getContext().getString(R.string.d7, timeLeftText));
            } catch (UnknownFormatConversionException e) {
                System.out.print(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Same text as above, with the time span styled by R.style.ed; 1 hour 30 minutes gives
     * "1h30m", 0 hours 30 minutes gives "30m".
     */
    public void setExtensionTime(int hours, int minutes) {
        String timeSpan;

        if (hours == 0) {
            timeSpan = minutes + "m";
        } else {
            timeSpan = hours + "h" + minutes + "m";
        }

        // Formatted outside the try, so a format exception here reaches the caller.
        String matchingText = getContext().getString(R.string.d7, timeSpan);
        try {
            timeText.setText(highlightSpan(matchingText, timeSpan));
        } catch (IndexOutOfBoundsException e) {
            timeText.setText(matchingText);
        }

    }

    /**
     * Styles only the first occurrence of searchPattern; setExtensionTime relies on the exception
     * a -1 start raises when the pattern is absent.
     */
    private SpannableString highlightSpan(String largerText, String searchPattern) {
        int start = largerText.indexOf(searchPattern);
        SpannableString spanString = new SpannableString(largerText);
        spanString.setSpan(new TextAppearanceSpan(getContext(),
                        R.style.ed),
                start, start + searchPattern.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * Fills the text that fadeInResult and showResultStatic reveal; a format error leaves it
     * unchanged.
     */
    public void setOneTapOptExtentionTime(String timeText) {
        try {
            optTimeText.setText(getContext().getString(R.string.d6, timeText));
        } catch (UnknownFormatConversionException e) {
            System.out.print(e.getLocalizedMessage());
        }
    }

    /**
     * durationMs is the counter's run time and is also split evenly into scroll steps; totalItems
     * is the counter's end value.
     */
    private int durationMs;
    private int totalItems;
    /**
     * An empty list returns before anything is stored or started, so no event is posted and the
     * views keep their initial state.
     */
    public void startScrolling(List<String> itemList, int time) {

        if(itemList.size()==0) return;

        items = itemList;
        durationMs = time;
        totalItems = items.size();

        secondRowText.setText("");

        // Row positions are only known after layout, so read them on the next loop pass
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                firstRowY = firstRow.getY();
                secondRowY = secondRow.getY();
                thirdRowY = thirdRow.getY();
                // Counter and scroll start on the same pass and run in parallel; the counter's end
                // cuts the scroll short through showSummary.
                startCountAnimation();
                showLastItems();
            }
        });

    }


    private ValueAnimator countAnimator;

    /**
     * Cancelling an Android animator also delivers onAnimationEnd, so cancelling countAnimator
     * still runs showTitle and showSummary, and cancelling scrollAnimSet calls scrollToNextItem,
     * which starts another step unless cancelled is set.
     */
    public void cancelAnimations() {

        if (countAnimator != null && (countAnimator.isRunning() || countAnimator.isStarted())) {
            countAnimator.cancel();
        }

        if (introAnimSet != null && (introAnimSet.isRunning() || introAnimSet.isStarted())) {
            introAnimSet.cancel();
        }

        if (outroAnimSet != null && (outroAnimSet.isRunning() || outroAnimSet.isStarted())) {
            outroAnimSet.cancel();
        }

        if (scrollAnimSet != null && (scrollAnimSet.isRunning() || scrollAnimSet.isStarted())) {
            scrollAnimSet.cancel();
        }

        if (fadeAnimSet != null && (fadeAnimSet.isRunning() || fadeAnimSet.isStarted())) {
            fadeAnimSet.cancel();
        }

    }

    /**
     * Cross-fades over i milliseconds from the circle and result views to optTimeText, then marks
     * the faded-out views INVISIBLE once the fade ends.
     */
    public void fadeInResult(int i) {
        optTimeText.setVisibility(VISIBLE);

        ObjectAnimator outroAnim1 = ObjectAnimator.ofFloat(circleLayout, "alpha", 1, 0);
        ObjectAnimator outroAnim2 = ObjectAnimator.ofFloat(resultLayout, "alpha", 1, 0);
        ObjectAnimator outroAnim3 = ObjectAnimator.ofFloat(optTimeText, "alpha", 0, 1);

        fadeAnimSet = new AnimatorSet();
        fadeAnimSet.playTogether(outroAnim1, outroAnim2, outroAnim3);
        fadeAnimSet.setDuration(i);
        fadeAnimSet.start();

        fadeAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                circleLayout.setVisibility(INVISIBLE);
                resultLayout.setVisibility(INVISIBLE);
            }
        });

    }

    /**
     * Sets the same visibility fadeInResult ends with, without animating alpha.
     */
    public void showResultStatic() {
        optTimeText.setVisibility(VISIBLE);
        circleLayout.setVisibility(INVISIBLE);
        resultLayout.setVisibility(INVISIBLE);
    }

    /**
     * Counts countText from 0 to totalItems at a linear rate over durationMs; 20 labels over 4000
     * ms advance about one number every 200 ms.
     */
    final void startCountAnimation() {
        countAnimator = ValueAnimator.ofInt(0, totalItems);

        countAnimator.setInterpolator(new LinearInterpolator());
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                countText.setText("" + value);
            }
        });
        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Both transitions start in the same frame and each runs its own one-second set.
                showTitle();
                showSummary();
            }
        });
        countAnimator.setDuration(durationMs);
        // Posted just before start, carrying the wall-clock start time and the count's duration.
        EventBus.getDefault().post(new CountStartEvent(System.currentTimeMillis(), durationMs));
        countAnimator.start();

    }

    private void resetRowPositions() {
        firstRow.setY(firstRowY);
        secondRow.setY(secondRowY);
        thirdRow.setY(thirdRowY);
    }

    /**
     * itemIndex is the label placed in the top row on the next step and only grows; cancelled is
     * set once by showSummary and ends the step chain from then on.
     */
    private int itemIndex = 0;
    private boolean cancelled = false;
    /**
     * Each step fills the rows with three labels starting at itemIndex, snaps the rows back to
     * their baselines, then slides them up one slot while fading the top label out and the bottom
     * one in; its end listener calls this again. The chain stops once fewer than three labels
     * remain from itemIndex or cancelled is set: with 5 labels the steps show 0–2, 1–3, 2–4 and
     * then stop.
     */
    final void scrollToNextItem() {
        if(itemIndex+2 < items.size() &&!cancelled) {

            firstRow.setVisibility(VISIBLE);
            firstRowText.setText(items.get(itemIndex));
            secondRowText.setText(items.get(itemIndex+1));
            thirdRowText.setText(items.get(itemIndex+2));
            itemIndex++;

            resetRowPositions();

            // The top row moves to the negative of the second row's Y, e.g. baselines 0 and 60
            // send it to -60, above the visible area.
            ObjectAnimator scrollAnim1 = ObjectAnimator.ofFloat(firstRow, "y", firstRow.getY(), -secondRow.getY());
            ObjectAnimator scrollAnim2 = ObjectAnimator.ofFloat(firstRowText, "alpha", 1, 0);
            ObjectAnimator scrollAnim3 = ObjectAnimator.ofFloat(secondRow, "y", secondRow.getY(), firstRow.getY());
            ObjectAnimator scrollAnim4 = ObjectAnimator.ofFloat(thirdRow, "y", thirdRow.getY(), secondRow.getY());
            ObjectAnimator scrollAnim5 = ObjectAnimator.ofFloat(thirdRowText, "alpha", 0, 1);
            ObjectAnimator scrollAnim6 = ObjectAnimator.ofFloat(thirdRowImage, "alpha", 0, 1);

            scrollAnimSet = new AnimatorSet();
            scrollAnimSet.playTogether(scrollAnim1, scrollAnim2, scrollAnim3, scrollAnim4, scrollAnim5, scrollAnim6);
            // Integer division splits durationMs evenly by label count, e.g. 3000 ms and 8 labels
            // give 375 ms per step.
            scrollAnimSet.setDuration(durationMs  / items.size());
            scrollAnimSet.start();

            scrollAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    scrollToNextItem();
                }
            });

        }


    }


    /**
     * Opening move, run once from startScrolling with itemIndex still 0: label 0 goes to the
     * middle row, label 1 to the bottom row, and both slide up one slot. itemIndex is not
     * advanced, so the first scrollToNextItem step redraws label 0 in the top row where this move
     * left it. A single label only sets the middle text without animating; two labels animate once
     * and the chain stops at its first check.
     */
    final void showLastItems() {

        thirdRow.setVisibility(VISIBLE);

        if(itemIndex<items.size()) {
            secondRowText.setText(items.get(itemIndex));
            if(itemIndex+1 < items.size()) {
                thirdRowText.setText(items.get(itemIndex + 1));

                ObjectAnimator scrollAnim3 = ObjectAnimator.ofFloat(secondRow, "y", secondRow.getY(), firstRow.getY());
                ObjectAnimator scrollAnim4 = ObjectAnimator.ofFloat(thirdRow, "y", thirdRow.getY(), secondRow.getY());
                ObjectAnimator scrollAnim5 = ObjectAnimator.ofFloat(thirdRowText, "alpha", 0, 1);
                ObjectAnimator scrollAnim6 = ObjectAnimator.ofFloat(thirdRowImage, "alpha", 0, 1);

                scrollAnimSet = new AnimatorSet();
                scrollAnimSet.playTogether(scrollAnim3, scrollAnim4, scrollAnim5, scrollAnim6);
                scrollAnimSet.setDuration(durationMs  / items.size());
                scrollAnimSet.start();

                scrollAnimSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        scrollToNextItem();
                    }
                });

            }

        }
    }

    /**
     * Stops the scroll and, over one second, fades summaryLayout out while sliding it down by its
     * own height, as timeText fades in rising from y 80 to 0.
     */
    final void showSummary() {

        if(scrollAnimSet!=null) {
            scrollAnimSet.cancel();
            cancelled=true;
        }

        ObjectAnimator introAnim1 = ObjectAnimator.ofFloat(summaryLayout, "alpha", 1, 0);
        ObjectAnimator introAnim2 = ObjectAnimator.ofFloat(timeText, "alpha", 0, 1);
        ObjectAnimator introAnim3 = ObjectAnimator.ofFloat(timeText, "y", 80, 0);
        ObjectAnimator introAnim4 = ObjectAnimator.ofFloat(summaryLayout, "y", 0, summaryLayout.getHeight());

        outroAnimSet = new AnimatorSet();
        outroAnimSet.setDuration(1000);
        outroAnimSet.playTogether(introAnim1, introAnim2, introAnim3, introAnim4);
        outroAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // timeText was made INVISIBLE in initViewState, so it is shown when the set starts
                // for its alpha fade to be seen.
                timeText.setVisibility(View.VISIBLE);
            }
        });
        outroAnimSet.start();

    }

    /**
     * Over one second, slides startLayout up 80 px while fading it out and drops titleText in from
     * y -100 while fading it in; at the end startLayout is hidden and checkImage grows from zero
     * scale for another second before AnimationDoneEvent is posted.
     */
    final void showTitle() {

        ObjectAnimator introAnim1 = ObjectAnimator.ofFloat(startLayout, "y", 0, -80);
        ObjectAnimator introAnim2 = ObjectAnimator.ofFloat(startLayout, "alpha", 1, 0);
        ObjectAnimator introAnim3 = ObjectAnimator.ofFloat(titleText, "y", -100, 0);
        ObjectAnimator introAnim4 = ObjectAnimator.ofFloat(titleText, "alpha", 0, 1);

        introAnimSet = new AnimatorSet();
        introAnimSet.setDuration(1000);
        introAnimSet.playTogether(introAnim1, introAnim2, introAnim3, introAnim4);
        introAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                titleText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                startLayout.setVisibility(View.INVISIBLE);
                checkImage.setVisibility(View.VISIBLE);
                ObjectAnimator introAnim5 = ObjectAnimator.ofFloat(checkImage, "scaleX", 0, 1);
                ObjectAnimator introAnim6 = ObjectAnimator.ofFloat(checkImage, "scaleY", 0, 1);

                // Held only in a local variable, so cancelAnimations does not stop it and
                // AnimationDoneEvent still follows.
                AnimatorSet introAnimSet2 = new AnimatorSet();
                introAnimSet2.playTogether(introAnim5, introAnim6);
                introAnimSet2.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        EventBus.getDefault().post(new AnimationDoneEvent());
                    }
                });
                introAnimSet2.setDuration(1000);
                introAnimSet2.start();

            }
        });
        introAnimSet.start();

    }


}
