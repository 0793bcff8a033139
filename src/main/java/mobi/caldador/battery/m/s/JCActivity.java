/*
 * Runs a junk scan-and-clean screen. On entry it either forwards straight to JTActivity, when the
 * last clean is within the configured interval, or it builds the category groups and starts a
 * scan. ScanListener callbacks fill each group's item list, recompute its size and animate the
 * running total. A progress counter on the clean button runs until onScanFinished, which enables
 * the list and turns the button into a clean action. A click then starts a clean through MyService
 * and a chain of animations whose last step stores the saved total and opens JTActivity, while the
 * scanning and cleaning flags decide what onClick and onBackPressed do.
 */
package mobi.caldador.battery.m.s;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetix.app.junkclean.view.JunkView;
import com.brivetix.app.junkclean.view.PinnedHeaderExpandableListView;
import com.brivetix.common.base.BaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import java.util.concurrent.CopyOnWriteArrayList;

import common.ActionReporter;
import l.BackHandler;
import l.CleanEvent;
import mobi.caldador.battery.config.ConfigManager;
import l.ConfirmDialog;
import l.Dimens;
import l.EventTracker;
import l.FileSizes;
import l.FontManager;
import l.JunkAdapter;
import l.JunkItem;
import l.JunkScanListener;
import l.PathLoader;
import l.PathSource;
import l.ScanCallback;
import l.SelectionListener;
import l.SizeFormat;
import mobi.caldador.battery.util.AppExecutor;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.core.MyService;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.PrefsUtil;

/**
 * Also receives item check changes through SelectionListener, so onSelectionChanged keeps
 * cleanableSize and the clean button label in step with the checked items.
 */
public class JCActivity extends BaseActivity implements View.OnClickListener, SelectionListener {
    private Handler handler;
    private CleanTask cleanTask = null;
    /**
     * Index order matters: ScanListener writes cache, apk, log, temp and residue results to
     * indices 0 to 4, so setupScan must add the groups in that order; as a CopyOnWriteArrayList
     * its iterators walk a snapshot.
     */
    private List<JunkGroup>  groups = new CopyOnWriteArrayList<>();
    private JunkAdapter adapter;
    private PinnedHeaderExpandableListView listView;

    private TextView summaryText, statusText, sizeText, cleanButton, sizeUnitText;
    private NestedScrollView scrollView;
    private View topView, infoView, footerView;
    /**
     * Most recent dialog; onCancel and CleanTask dismiss it through this field, and each child
     * click replaces it.
     */
    ConfirmDialog confirmDialog;
    private ImageView iconView;
    private Toolbar toolbar;
    private RelativeLayout junkArea, junkArea2;
    /**
     * Drop-animation squares keyed by y * 4 + x, so row 3 column 1 is key 13; playResultAnimation
     * reads them back by that key.
     */
    private SparseArray<JunkView> junkViews = new SparseArray<>();
    /**
     * Four 1-pixel white lines in junkArea2, collapsed in shuffled order by playResultAnimation.
     */
    private List<View> sideViews = new ArrayList<>();
    /**
     * Shared by updateTotals, playResultAnimation and onSelectionChanged; each cancels a running
     * one first so two animators do not write sizeText at once.
     */
    private ValueAnimator numberAnimator;
    /**
     * Bytes of checked items, set by onSelectionChanged and onScanFinished, shown when cleaning
     * starts and added to the saved total when the cleaning animation ends.
     */
    private long cleanableSize = 0;
    private List<String> pathList;
    private String sourceTag;

    /**
     * Scan duration and both page stay times are measured from this moment.
     */
    private long startTime = 0;
    /**
     * True from setupScan until the first onScanFinished; while true a button click only disables
     * the button and back stops the scan.
     */
    private Boolean scanning = false;

    /**
     * Sums over the PathSource paths, computed once in setupScan; totalSize is also the divisor of
     * the result percent.
     */
    private long totalSize = 0L;
    private long junkSize = 0L;

    /**
     * Last value shown by either progress counter, so onScanFinished can continue from it.
     */
    private int progress;
    private ValueAnimator progressAnimator;

    /**
     * True from the clean click until the deletion animation ends; it separates the cleaning phase
     * from the result phase on back.
     */
    private boolean cleaning = false;

    /**
     * Used for the junk grid layout; playResultAnimation and shuffledIndices make their own Random
     * instances.
     */
    Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionReporter.reportPageStart("OpenCleanerView");
        // Forwarded to JTActivity in both the early skip and the final result intent.
        sourceTag = getIntent().getStringExtra("source");
        // Skip check: an interval of 600000 ms and a last clean 240000 ms ago gives isReturn true,
        // so the screen goes straight to JTActivity with an empty percent.
        long interval = ConfigManager.getInstance().getInterval().getJunkClean().getJunkCleanInterval();
        // The default of 0 for "junk_time" puts the last clean at the epoch, so a first run scans
        // unless the interval is larger than the current time.
        long lastCleanTime = PrefsUtil.getLong(MyApp.getContext(), "junk_time", 0);
        boolean isReturn = System.currentTimeMillis() - lastCleanTime < interval;
        if (isReturn) {
            EventTracker.track("Clean_within_time");
            ActionReporter.report("21001");
            ActionReporter.report("21114");
            Intent intent = new Intent(this, JTActivity.class);
            intent.putExtra("source", sourceTag);
            intent.putExtra("resultPercent", "");
            startActivity(intent);
            // Zero transitions make the forward look like a direct switch, and the return skips
            // all layout work for an activity that is already finishing.
            overridePendingTransition(0, 0);
            finish();
            return;
        } else {
            EventTracker.track("Clean_timeout");
            EventTracker.track("Enter_CleanRubbish_Scan");
        }

        setContentView(R.layout.be);
        toolbar = findViewById(R.id.i8);
        toolbar.setTitle(getString(R.string.k4));
        toolbar.setTitleTextColor(Color.WHITE);
        // setElevation exists only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        setSupportActionBar(toolbar);

        handler = new Handler();
        topView = findViewById(R.id.nt);
        sizeText = findViewById(R.id.a25);
        sizeText.setTypeface(FontManager.get());
        sizeText.setText("0");
        sizeUnitText = findViewById(R.id.zl);
        listView = findViewById(R.id.uo);
        // Mode 0 makes list rows fade in while sliding in from the right.
        listView.setLayoutAnimation(createLayoutAnimation(0));
        iconView = findViewById(R.id.en);
        junkArea = findViewById(R.id.ls);
        junkArea2 = findViewById(R.id.a7q);
        statusText = findViewById(R.id.lt);
        summaryText = findViewById(R.id.a73);
        cleanButton = findViewById(R.id.a5e);
        scrollView = findViewById(R.id.ys);
        infoView = findViewById(R.id.iy);
        footerView = findViewById(R.id.ei);

        // setupScan needs every view above to be found first, since it wires cleanButton and
        // listView and writes summaryText; handleIntent runs after it so intent extras can still
        // set sourceTag.
        setupScan();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reports a notification click when the intent carries the "Notification" flag, and replaces
     * sourceTag only with a non-null "source", so an intent without one keeps the earlier tag.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("Notification", false)) {
            String action = intent.getStringExtra("clickAction");
            ActionReporter.report(action, null, null, null);
            ActionReporter.reportPageEnd("real_active");
            ActionReporter.report("Enter_App", null, null, null);
            EventTracker.track("Click_Notification——All");
        }
        String source = intent.getStringExtra("source");
        if (source != null) {
            sourceTag = source;
        }
    }

    /**
     * True when more than 30 minutes (1,800,000 ms) have passed since "ram_junk_cleaned_time";
     * with no stored time the default 0 makes it true.
     */
    public static boolean isRamCleanDue() {
        return System.currentTimeMillis() - PrefsUtil.getLong(MyApp.getContext(), "ram_junk_cleaned_time", 0) > 30 * 60 * 1000;
    }

    private void setupScan() {
        cleanButton.setOnClickListener(this);
        // The button stays disabled until the progress animation started in onScanFinished ends.
        cleanButton.setEnabled(false);
        groups.add(new JunkGroup(getString(R.string.bo)));
        groups.add(new JunkGroup(getString(R.string.ai)));
        groups.add(new JunkGroup(getString(R.string.bn)));
        groups.add(new JunkGroup(getString(R.string.q8)));
        // The fifth group exists only when the RAM clean is due and the SDK is below O, which is
        // why onResidueScanned checks the group count before writing index 4.
        if (isRamCleanDue() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            groups.add(new JunkGroup(getString(R.string.lc)));
        }
        listView.setHeaderView(getLayoutInflater().inflate(R.layout.bh, listView, false));
        adapter = new JunkAdapter(this, groups, listView);

        listView.setAdapter(adapter);
        // The list ignores touches until onScanFinished enables it, so no confirm dialog opens
        // mid-scan.
        listView.setEnabled(false);

        adapter.setSelectionListener(this);

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Bounds checks guard positions that no longer match the group lists, which scan
                // callbacks replace and CleanTask shrinks; returning false leaves default click
                // handling in place.
                if (groupPosition >= groups.size()) {
                    return false;
                }

                JunkGroup group = groups.get(groupPosition);
                if (childPosition >= group.items.size()) {
                    return false;
                }

                final JunkItem junkItem = group.items.get(childPosition);
                if (!isFinishing()) {
                    showConfirmDialog(junkItem, groupPosition);
                }
                return false;
            }
        });

        // The counter must start before the scan, because onScanFinished reads progressAnimator
        // without a null check.
        startCounter();

        MyService.start(new ScanListener());
        startTime = System.currentTimeMillis();
        scanning = true;

        // The summary shows cleanable bytes over total bytes summed across every PathSource path.
        List<String> paths = PathSource.getPaths();
        for (String path : paths) {
            totalSize += FileSizes.total(path);
            junkSize += FileSizes.cleanable(path);
        }
        String string = SizeFormat.format(junkSize) + "/" + SizeFormat.format(totalSize);
        summaryText.setText(string);
        // Loads the path list on AppExecutor so the UI thread is not blocked.
        loadPaths();
    }

    /**
     * Returns 0 for a non-positive limit because Random.nextInt throws for a bound of 0 or less.
     */
    private int randomOffset(int randomLimit) {
        if (randomLimit <= 0) {
            return 0;
        }
        return random.nextInt(randomLimit);
    }

    /**
     * Scatters a 4 by 4 grid of JunkView squares over junkArea and adds four side lines to
     * junkArea2; it runs when the icon fade-in ends, so both areas are laid out and have real
     * sizes.
     */
    private void addJunkViews() {
        int minStrideSize = Dimens.dp(getApplicationContext(), 10);
        int maxStrideSize = Dimens.dp(getApplicationContext(), 20);
        int maxRandomOffset = Dimens.dp(getApplicationContext(), 30);

        // Each slice is a quarter of the area less two max strides; a 400 px area with a 40 px max
        // stride gives (400 - 80) / 4 = 80 px per column, and a negative result is clamped to 0 so
        // randomOffset returns 0.
        int horizontalSliceWidth = (junkArea.getWidth() - 2 * maxStrideSize) / 4;
        int verticalSliceWidth = (junkArea.getHeight() - 2 * maxStrideSize) / 4;
        if (horizontalSliceWidth < 0) {
            horizontalSliceWidth = 0;
        }
        if (verticalSliceWidth < 0) {
            verticalSliceWidth = 0;
        }
        for (int y = 0; y < 4; ++y) {
            for (int x = 0; x < 4; ++x) {
                // The square side falls between minStrideSize inclusive and maxStrideSize
                // exclusive.
                int randomStrideSize = random.nextInt(maxStrideSize - minStrideSize) + minStrideSize;
                JunkView junkView = new JunkView(getApplicationContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(randomStrideSize, randomStrideSize);
                // Cell origin plus a minimum gap plus random jitter within the slice; with 80 px
                // slices and a 20 px gap, row 2 starts between 180 and 259 px.
                params.topMargin = y * verticalSliceWidth + minStrideSize + randomOffset(verticalSliceWidth);
                params.leftMargin = x * horizontalSliceWidth + minStrideSize + randomOffset(horizontalSliceWidth);
                junkView.setLayoutParams(params);
                junkArea.addView(junkView);
                junkViews.put(y * 4 + x, junkView);
            }
        }

        for (int y = 0; y < 4; ++y) {
            View view = new View(getApplicationContext());
            view.setBackgroundColor(Color.WHITE);
            // Lines start 1 px wide and 0 tall; animateCollapse later grows their height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 0);
            switch (y) {
                case 0:
                    params.topMargin = randomOffset(verticalSliceWidth);
                    params.leftMargin = maxStrideSize;
                    break;
                case 1:
                    params.topMargin = randomOffset(verticalSliceWidth);
                    params.leftMargin = maxRandomOffset;
                    break;
                case 2:
                    params.topMargin = randomOffset(verticalSliceWidth);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.rightMargin = maxStrideSize;
                    break;
                case 3:
                    params.topMargin = randomOffset(verticalSliceWidth);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.rightMargin = maxRandomOffset;
                    break;
            }
            view.setLayoutParams(params);
            junkArea2.addView(view);
            sideViews.add(view);
        }
    }

    /**
     * Drops the junk grid row by row from the bottom, collapses the side lines at a shared random
     * height, and counts the size text down to 0.
     */
    private void playResultAnimation() {
        int totalHeight = junkArea.getHeight();
        int stripes = 4;
        int animTime = 250;
        for (int y = 0; y < stripes; y++) {
            int rowCount = 4;
            Integer[] rowOffsets = shuffledIndices(rowCount);
            for (int x = 0; x < rowCount; ++x) {
                // Rows are staggered by 250 ms and columns by 100 ms, so loop step y 1, x 2 starts
                // after 450 ms.
                int startDelay = (y * animTime + x * 100);
                // stripes - 1 - y makes the bottom row (keys 12 to 15) drop first, and the
                // shuffled column order varies which square in that row goes first.
                JunkView junkView = junkViews.get((stripes -1 - y) * rowCount + (rowOffsets != null ? rowOffsets[x] : 0));
                junkView.animateDrop(totalHeight, startDelay, animTime);
            }
        }
        int offset = 0;
        if (0 != junkArea2.getHeight()) {
            // The offset lies from a third up to two thirds of junkArea2's height, so a 300 px
            // area gives 100 to 199 px; it stays 0 when the height or the range is 0.
            int minSpan = junkArea2.getHeight() / 3;
            int maxSpan = minSpan * 2;
            int range = maxSpan - minSpan;
            if (range > 0) {
                offset = minSpan + random.nextInt(range);
            }
        }
        Random random = new Random();
        // Shuffles the order in which lines collapse, each starting 100 ms after the previous one.
        Integer[] viewOffsets = shuffledIndices(sideViews.size());
        for (int index = 0; index < sideViews.size(); ++index) {
            View view = sideViews.get(viewOffsets != null ? viewOffsets[index] : index);
            animateCollapse(view, offset, index * 100);
        }

        if (null != numberAnimator && numberAnimator.isRunning()) {
            numberAnimator.cancel();
        }

        // -1 marks a text that could not be parsed, and in that case the count-down is skipped.
        float digit = -1;
        try {
            digit = SizeFormat.parse(sizeText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (-1 != digit) {
            long duration = 1500L;
            numberAnimator = ValueAnimator.ofFloat(digit, 0);
            numberAnimator.setDuration(duration);
            numberAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // US symbols keep a dot as the decimal separator whatever the device locale.
                    String digitText = new DecimalFormat(SizeFormat.pattern(value), new DecimalFormatSymbols(Locale.US)).format(value);
                    sizeText.setText(digitText);
                }
            });
            numberAnimator.start();
        }
    }

    /**
     * Grows the line from 1 px to finalHeight while sliding it down by half that height, then
     * shrinks it to 0 with its bottom edge held in place.
     */
    private void animateCollapse(final View view, final int finalHeight, long startDelay) {

        final ValueAnimator animator = ValueAnimator.ofInt(1, finalHeight);
        animator.setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = animatedValue;
                view.setLayoutParams(lp);
            }
        });

        // Starts at 200 ms and lasts 300 ms, so it ends together with the 500 ms growth.
        ObjectAnimator mover = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), finalHeight / 2);
        mover.setStartDelay(200L);
        mover.setDuration(300L);

        ValueAnimator animator2 = ValueAnimator.ofInt(finalHeight, 0);
        animator2.setDuration(300L);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = animatedValue;
                view.setLayoutParams(lp);
                // The top offset plus the height stays at 1.5 × finalHeight, so the line shrinks
                // toward a fixed bottom; with finalHeight 120 the bottom stays at 180 px while the
                // top moves from 60 to 180.
                view.setTranslationY(finalHeight / 2 + finalHeight - animatedValue);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The shrink begins only after the growth, which ends together with the move.
        animatorSet.play(animator).with(mover);
        animatorSet.play(animator).before(animator2);
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionReporter.report("CleanRubbish_Scan");
    }

    @Override
    public void onClick(View view) {
        // While scanning, a click only disables the button; after the scan, and outside cleaning,
        // it starts the clean; during cleaning it does nothing.
        if (view.getId() == R.id.a5e) {
            if (scanning) {
                cleanButton.setEnabled(false);
            } else if (!cleaning) {
                EventTracker.track("Click_CleanRubbish_Scan_Result");
                ActionReporter.reportEvent("CleanButtonCli");
                cleanButton.setEnabled(false);

                // Slides each visible list row off screen to the left and fades it, staggered by
                // 100 ms per row.
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                for(int i = first; i <= last; ++i) {
                    int child = i - first;
                    View selected = listView.getChildAt(child);
                    if (null != selected) {
                        ViewCompat.animate(selected).translationX(-selected.getWidth() * 4).alpha(0).setDuration(1300L).setStartDelay(child * 100).start();
                    }
                }

                startCleaning();
                MyService.start(new ScanCallback() {

                    // Each progress message is posted with a delay 100 ms longer than the one
                    // before, the first at 1300 ms after its call, so the status texts appear
                    // spaced out.
                    public long delay = 1200L;

                    @Override
                    public void onProgress(final String progress) {
                        delay += 100L;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(progress)) {
                                    statusText.setText(getString(R.string.q3, progress));
                                }
                            }
                        }, delay);
                    }

                    @Override
                    public void onFinish() {
                        // Posts a CleanEvent with an empty size once the service's clean finishes.
                        EventBus.getDefault().post(new CleanEvent(CleanEvent.TYPE_CLEAN, ""));
                    }
                });
                ActionReporter.report("Going_CleanRubbish", null, null, null);
                ActionReporter.report("21001");
                ActionReporter.report("21114");
            }
        }
    }

    /**
     * Switches to the cleaning phase and shows the cleanable size, then grows the footer toward
     * topView's height; the end of that growth fades in the icon, whose fade end adds the junk
     * views and 200 ms later starts the deletion animation and playResultAnimation.
     */
    private void startCleaning() {
        cleaning = true;
        ActionReporter.reportPageEnd("CleanRubbish_Scan_Result");
        EventTracker.track("Enter_CleanRubbish_Cleaning");
        ActionReporter.report("CleanRubbish_Cleaning");

        String[] formats = SizeFormat.split(cleanableSize);
        sizeText.setText(formats[0]);
        sizeUnitText.setText(formats[1]);

        // Both heights are read now, before anything resizes, as the start and end of the footer
        // animation.
        final int oldHeight = infoView.getHeight();
        final int newHeight = topView.getHeight();

        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(iconView, "alpha", 0f, 1f);
        fadeIn.setDuration(300);
        fadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Junk views are added only now, so junkArea has been laid out and its size is
                // known.
                addJunkViews();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Animation deletionAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                        iconView.startAnimation(deletionAnimation);
                        // animationListener's end opens the result screen and finishes this
                        // activity, so this animation's length decides when cleaning ends.
                        deletionAnimation.setAnimationListener(animationListener);
                        playResultAnimation();
                    }
                }, 200);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ValueAnimator animator = ValueAnimator.ofInt(oldHeight, newHeight);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(600);
        animator.setStartDelay(600L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = footerView.getLayoutParams();
                int animatedValue = (int) animation.getAnimatedValue();
                lp.height = animatedValue;
                footerView.setLayoutParams(lp);

                // Fraction still left before newHeight; with old 200, new 600 and current 400 it
                // gives 1 - 200 / 400 = 0.5, shrinking and fading the button to half.
                float alpha = 1 - (float) (animatedValue - oldHeight) / (float) (newHeight - oldHeight);
                cleanButton.setScaleX(alpha);
                cleanButton.setScaleY(alpha);
                cleanButton.setAlpha(alpha);
                // Once the footer reaches full height the button is hidden and its scale and alpha
                // reset, and the icon's fade-in takes over.
                if (animatedValue >= newHeight) {
                    cleanButton.setVisibility(View.INVISIBLE);
                    cleanButton.setAlpha(1f);
                    cleanButton.setScaleX(1f);
                    cleanButton.setScaleY(1f);
                    iconView.setVisibility(View.VISIBLE);
                    fadeIn.start();
                    cleanButton.setEnabled(true);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        // Releases every item and the adapter, and stops the counter if it is still running.
        super.onDestroy();
        for (JunkGroup group : groups) {
            for (JunkItem item : group.items) {
                item.release();
            }
        }
        if (adapter != null) {
            adapter.release();
        }

        if (progressAnimator != null && progressAnimator.isRunning())
            progressAnimator.cancel();
    }

    @Override
    public void onSelectionChanged(boolean selected) {
        // Totals the size of every checked item across all groups, stores it in cleanableSize and
        // shows it on the button.
        long size = 0;
        for (JunkGroup group : groups) {
            for (JunkItem item : group.items) {
                if (item.isChecked())
                    size += item.getSize();
            }
        }

        if (null != numberAnimator && numberAnimator.isRunning()) {
            numberAnimator.cancel();
        }
        String[] formats = SizeFormat.split(size);
        // Float.parseFloat followed by string concatenation means a first part of "12" is shown as
        // 12.0 followed by the unit.
        float value = Float.parseFloat(formats[0]);
        String unit = formats[1];
        cleanButton.setText(String.format("%s %s", getString(R.string.e1), value + unit));
        cleanableSize = size;
        Log.e("TAG", "onEvent sizeNeedClean" + cleanableSize);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns 0 to count - 1 in random order, or null for a non-positive count, and callers then
     * fall back to index order or to 0.
     */
    private Integer[] shuffledIndices(int count) {
        if (count <= 0) {
            return null;
        }
        Integer[] result = new Integer[count];
        List<Integer> pool = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            pool.add(i);
        }
        Random random = new Random();
        int lastPos = count - 1;
        for (int i = 0; i < count; i++) {
            if (i == lastPos) {
                result[i] = pool.get(0);
                break;
            }
            // The bound lastPos - i is one less than the pool's size, so the pool's last entry is
            // never drawn here and lands in result[lastPos] at the end; with count 4 the last slot
            // always holds 3.
            int offset = random.nextInt(lastPos - i);
            result[i] = pool.get(offset);
            pool.remove(offset);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Reports the phase being left, stopping the scan service if it is still scanning, then
        // clears BackHandler and finishes without calling super.
        if (scanning) {
            MyService.stop();
            ActionReporter.reportPageEnd("CleanRubbish_Scan");
            EventTracker.track("Back_CleanRubbish_Scan");
            // Stay times are whole seconds since startTime.
            ActionReporter.reportWithValue("CleanCancelPageStayTime", (System.currentTimeMillis() - startTime) / 1000 + "");
        } else if (!cleaning) {
            ActionReporter.reportPageEnd("CleanRubbish_Scan_Result");
            EventTracker.track("Back_CleanRubbish_Scan_Result");
        }else {
            EventTracker.track("Back_CleanRubbish_Cleaning");
            ActionReporter.reportPageEnd("CleanRubbish_Cleaning");
        }
        BackHandler.get().clear();

        EventTracker.track(this);
        ActionReporter.report("Back_CleanRubbish", null, null, null);
        ActionReporter.reportWithValue("CleanPageStayTime", (System.currentTimeMillis() - startTime) / 1000 + "");

        finish();
    }

    /**
     * Each child click gets a new dialog; confirm deletes that item through a CleanTask, and
     * cancel dismisses the dialog and cancels any task still running.
     */
    private void showConfirmDialog(final JunkItem junkItem, final int position) {
        confirmDialog = new ConfirmDialog(this, R.style.e2);
        confirmDialog.setCallback(new ConfirmDialog.Callback() {
            @Override
            public void onConfirm() {
                startCleanTask(junkItem, position);
            }

            @Override
            public void onCancel() {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                // The reference is dropped after cancel, so a later confirm creates a fresh
                // CleanTask.
                if (cleanTask != null && !cleanTask.isCancelled()) {
                    cleanTask.cancel(true);
                    cleanTask = null;
                }
            }
        });
        confirmDialog.setJunkItem(junkItem);
        confirmDialog.show();
    }

    private void startCleanTask(final JunkItem junkItem, final int position) {
        cleanTask = new CleanTask(junkItem, position);
        cleanTask.execute();
    }

    /**
     * Sums item sizes, giving 0 for an empty list.
     */
    private long sumSizes(List<JunkItem> items) {
        long size = 0;
        for (JunkItem item : items) {
            size += item.getSize();
        }
        return size;
    }

    private void loadPaths() {
        AppExecutor.execute(new Runnable() {
            @Override
            public void run() {
                pathList = PathLoader.load(MyApp.getContext(), false);
            }
        });
    }

    /**
     * Deletes one item off the UI thread, then on the UI thread removes it from its group,
     * recomputes the group's size and check flags, and refreshes the list and the button total.
     */
    class CleanTask extends AsyncTask<Void, Integer, Boolean> {

        private JunkItem junkItem;
        private int position;

        public CleanTask(JunkItem junkItem, int position){
            this.junkItem = junkItem;
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... param) {
            junkItem.delete();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            Toast toast = Toast.makeText(JCActivity.this, R.string.jp, Toast.LENGTH_SHORT);
            toast.show();

            // position is the group index captured at click time and picks the list to remove the
            // item from.
            JunkGroup group = groups.get(position);
            List<JunkItem> items = group.items;
            items.remove(junkItem);
            group.size = sumSizes(items);
            group.allChecked = group.isAllChecked();
            group.noneChecked = group.isNoneChecked();

            adapter.setGroups(groups);
            // Recomputes cleanableSize and the button label after the removal.
            onSelectionChanged(true);
        }
    }

    /**
     * One category: its title, byte size, item list, and the check, completion and scanned flags
     * set by the scan callbacks and CleanTask.
     */
    public static class JunkGroup {
        public String title;
        public long size;
        /**
         * Starts as all-checked; the scan callbacks recompute both check flags once a group
         * reaches 100 percent.
         */
        public boolean allChecked = true;
        public boolean complete = false;
        public boolean scanned = false;
        public boolean noneChecked = false;

        public List<JunkItem> items = new CopyOnWriteArrayList<>();

        public JunkGroup(String title) {
            this.title = title;
        }

        /**
         * Also stores the result in allChecked; an empty list counts as all checked.
         */
        public boolean isAllChecked() {
            allChecked = true;
            for (JunkItem item : items) {
                if (!item.isChecked()) {
                    allChecked = false;
                    break;
                }
            }
            return allChecked;
        }

        /**
         * Also stores the result in noneChecked; an empty list counts as none checked, so an empty
         * group has both flags true.
         */
        public boolean isNoneChecked() {
            noneChecked = true;
            for (JunkItem item : items) {
                if (item.isChecked()) {
                    noneChecked = false;
                    break;
                }
            }
            return noneChecked;
        }
    }

    /**
     * Each category callback replaces its group's items with the given list, recomputes the size,
     * sets the completion and check flags at 100 percent or more, then refreshes the total.
     */
    public class ScanListener extends JunkScanListener {

        @Override
        protected void onStatus(final String text) {
            // Posted through runOnUiThread so the status view is updated on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusText.setText(getString(R.string.qr, text));
                }
            });
        }

        @Override
        protected void onCacheScanned(int percent, List<JunkItem> items) {
            // Group 0 takes the cache results, and the list passed in becomes the group's list.
            groups.get(0).items = items;
            groups.get(0).size = sumSizes(items);
            if (percent >= 100) {
                groups.get(0).complete = true;
                groups.get(0).allChecked = groups.get(0).isAllChecked();
                groups.get(0).noneChecked = groups.get(0).isNoneChecked();
            }
            updateTotals();
        }

        @Override
        protected void onApkScanned(int percent, List<JunkItem> items) {
            groups.get(1).items = items;
            groups.get(1).size = sumSizes(items);
            if (percent >= 100) {
                groups.get(1).complete = true;
                groups.get(1).allChecked = groups.get(1).isAllChecked();
                groups.get(1).noneChecked = groups.get(1).isNoneChecked();
            }
            updateTotals();
        }

        @Override
        protected void onLogScanned(int percent, List<JunkItem> items) {
            groups.get(2).items = items;
            groups.get(2).size = sumSizes(items);
            if (percent >= 100) {
                groups.get(2).complete = true;
                groups.get(2).allChecked = groups.get(2).isAllChecked();
                groups.get(2).noneChecked = groups.get(2).isNoneChecked();
            }
            updateTotals();
        }

        @Override
        protected void onTempScanned(int percent, List<JunkItem> items) {
            groups.get(3).items = items;
            groups.get(3).size = sumSizes(items);
            if (percent >= 100) {
                groups.get(3).complete = true;
                groups.get(3).allChecked = groups.get(3).isAllChecked();
                groups.get(3).noneChecked = groups.get(3).isNoneChecked();
            }
            updateTotals();
        }

        @Override
        protected void onResidueScanned(int percent, List<JunkItem> items) {
            // Index 4 exists only when setupScan added the residue group, so otherwise the result
            // is dropped.
            if (groups.size() <= 4) {
                return;
            }

            groups.get(4).items = items;
            groups.get(4).size = sumSizes(items);
            if (percent >= 100) {
                groups.get(4).complete = true;
                groups.get(4).allChecked = groups.get(4).isAllChecked();
                groups.get(4).noneChecked = groups.get(4).isNoneChecked();
            }
            updateTotals();
        }

        @Override
        protected void onScanFinished() {
            // Only the first finish after the scan starts gets through, because scanning is
            // cleared right after.
            if (!scanning) {
                return;
            }
            scanning = false;

            Logger.log("All Scan Finish.");
            long scanDuration = (System.currentTimeMillis() - startTime) / 1000;
            ActionReporter.report("JunkClean_Scan_Duration", null, scanDuration, null);
            ActionReporter.reportWithValue("CleanScanFinishTime", scanDuration + "");

            StringBuilder sb = new StringBuilder();
            long selectSize = 0;
            // This local totalSize sums the group sizes and shadows the field of the same name,
            // which still holds the PathSource total.
            long totalSize = 0;

            sb.append("(");
            for (JunkGroup group : groups) {
                group.scanned = true;
                totalSize += group.size;
                sb.append(group.size / 1024);
                sb.append(",");
                for (JunkItem junkItem : group.items) {
                    if (junkItem.isChecked()) {
                        selectSize += junkItem.getSize();
                    }
                }
            }
            // Builds the total KB followed by each group's KB in parentheses; groups of 2097152,
            // 0, 1048576 and 524288 bytes give "3584(2048,0,1024,512)". Each part is truncated on
            // its own, so the parts can sum to less than the total.
            sb.replace(sb.length() - 1, sb.length(), ")");
            sb.insert(0, totalSize / 1024);

            ActionReporter.report("JunkClean_Scan_JunkSize", sb.toString(), 0L, null);

            final String[] formats = SizeFormat.split(selectSize);
            cleanableSize = selectSize;
            // The CleanEvent carries the formatted size only when something is selected.
            if (cleanableSize > 0) {
                Log.e("TAG", "onEvent sizeNeedClean post");
                EventBus.getDefault().post(new CleanEvent(CleanEvent.TYPE_CLEAN, SizeFormat.format(cleanableSize)));
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActionReporter.reportPageEnd("CleanRubbish_Scan");
                    ActionReporter.report("CleanRubbish_Scan_Result");
                    EventTracker.track("Enter_CleanRubbish_Scan_Result");
                    listView.setEnabled(true);
                    adapter.notifyDataSetChanged();
                    statusText.setText(R.string.jw);
                    // Continues from the counter's current value if it is still running; otherwise
                    // it starts at a random value from 65 to 86.
                    int oldProgress = 0;
                    if (progressAnimator.isRunning()) {
                        progressAnimator.cancel();
                        oldProgress = progress;
                    } else {
                        oldProgress = (int) (65 + 22 * Math.random());
                    }
                    // Runs to 100 in 800 ms, and when it ends the button becomes the clean action
                    // showing the selected size.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(oldProgress, 100).setDuration(800);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator p) {
                            int value = (Integer) p.getAnimatedValue();
                            progress = value;
                            cleanButton.setText(getString(R.string.qs, value));
                        }
                    });
                    valueAnimator.start();
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            String value = String.format("%s %s", getString(R.string.e1), formats[0] + formats[1]);
                            cleanButton.setText(value);
                            cleanButton.setEnabled(true);
                        }
                    });
                }
            });
        }

        /**
         * Sums all group sizes on the calling thread, then on the UI thread animates the shown
         * number from its current value to the new one and refreshes the list.
         */
        private void updateTotals(){
            long size = 0;
            for (JunkGroup group : groups) {
                size += group.size;
            }
            final String[] formats = SizeFormat.split(size);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != numberAnimator && numberAnimator.isRunning()) {
                        numberAnimator.cancel();
                    }
                    float value = SizeFormat.parse(formats[0]);
                    float oldValue = SizeFormat.parse(sizeText.getText().toString());
                    // Skips the animation when either number fails to parse and comes back as -1.
                    if (-1 != value && -1 != oldValue) {
                        // When the unit changes, the old number means nothing in the new unit, so
                        // the count starts from 1; going from 900 in one unit to 1.2 in the next
                        // counts from 1 to 1.2.
                        if (!sizeUnitText.getText().toString().equals(formats[1])) {
                            oldValue = 1;
                        }
                        long duration = 1500L;
                        numberAnimator = ValueAnimator.ofFloat(oldValue, value);
                        numberAnimator.setDuration(duration);
                        numberAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                String digitText = new DecimalFormat(SizeFormat.pattern(value), new DecimalFormatSymbols(Locale.US)).format(value);
                                sizeText.setText(digitText);
                                sizeUnitText.setText(formats[1]);
                            }
                        });
                        numberAnimator.start();
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Ends the cleaning phase: adds cleanableSize to the saved total in preferences, opens
     * JTActivity with the source, the split size and the percent, and finishes.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            long sizeSaved = PrefsUtil.getLong(MyApp.getContext(), "Bar_SAVED_TOTAL", 0);
            sizeSaved += cleanableSize;
            PrefsUtil.putLong(MyApp.getContext(), "Bar_SAVED_TOTAL", sizeSaved);
            cleaning = false;
            ActionReporter.reportPageEnd("CleanRubbish_Cleaning");
            Intent intent = new Intent(JCActivity.this, JTActivity.class);
            intent.putExtra("source", sourceTag);
            intent.putExtra("resultSize", SizeFormat.split(cleanableSize));
            // The percent uses the PathSource totalSize field and rounds up; 30 MB out of 200 MB
            // gives Math.ceil(15.0) and the text "15.0%".
            intent.putExtra("resultPercent", Math.ceil(cleanableSize * 1.f * 100 / (totalSize * 1.f)) + "%");
            // A failed start is caught and logged, so the transition override and finish still
            // run.
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            overridePendingTransition(0, 0);
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Mode 0 fades rows in while sliding them in from one width to the right, mode 1 fades them
     * out while sliding one width to the left, and any other mode gives an empty set; the 0.5
     * delay starts each row half an animation duration after the one before.
     */
    private LayoutAnimationController createLayoutAnimation(int mode) {
        AnimationSet set = new AnimationSet(true);
        Animation animation;
        if (mode == 0) {
            animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300L);
            set.addAnimation(animation);
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
            );
            animation.setDuration(500L);
            set.addAnimation(animation);
        } else if (mode == 1) {
            animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300L);
            set.addAnimation(animation);
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
            );
            animation.setDuration(500L);
            set.addAnimation(animation);
        }
        return new LayoutAnimationController(set, 0.5f);
    }

    /**
     * The button counts from 0 to 75 over 15 seconds while the scan runs; onScanFinished then
     * either cancels this animation and continues from its value or starts from a random value, in
     * both cases running to 100.
     */
    private void startCounter() {
        progressAnimator = ValueAnimator.ofInt(0, 75).setDuration(15000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimatoramator) {
                int value = (Integer) valueAnimatoramator.getAnimatedValue();
                progress = value;
                cleanButton.setText(getString(R.string.qs, value));
            }
        });
        progressAnimator.start();
    }
}
