/*
 * Result screen that compares remaining battery time before and after optimisation as four pairs
 * of bars: standby, call, Wi-Fi and movie. onCreate reads the eight minute values from the intent
 * extras, turns them into pixel heights, binds the views, animates the bars and loads an ad into
 * the ad container. The from extra selects the entry path: 1 may show a dialog and the super power
 * entry, and 2 hides that entry. The same value picks the analytics events logged on back and on
 * button clicks.
 */
package mobi.caldador.battery.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.superpower.SuperPowerActivity;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.dialog.ResultDialog;
import mobi.caldador.battery.util.DisplayUtil;
import mobi.caldador.battery.util.Logger;

/**
 * 结果界面
 */
public class ResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Full height in dp of each scenario's bar pair; computeBatteryImprovement splits it between
     * the current part and the improvement part.
     */
    private int standbyBarHeight = 80;
    private int wifiBarHeight = 70;
    private int movieBarHeight = 60;
    private int callBarHeight = 50;
    private int barGap = 5;

    ImageView standbyCurIcon;
    ImageView callCurIcon;
    ImageView wifiCurIcon;
    ImageView movieCurIcon;
    ImageView movieImproveIcon;
    TextView movieImproveText;
    TextView standbyImproveText;
    TextView callImproveText;
    TextView wifiImproveText;
    ImageView standbyImproveIcon;
    ImageView wifiImproveIcon;
    ImageView callImproveIcon;
    private RelativeLayout savePowerLayout;
    private RelativeLayout histogramContentLayout;
    private RelativeLayout adLayout;
    private ImageView cuttingLine0;
    private ImageView cuttingLine1;
    private ImageView cuttingLine2;
    private ImageView cuttingLine3;
    private ImageView cuttingLine4;
    private Button enterButton;

    private LinearLayout histogramLayout;
    /**
     * Pixel heights of the current-time part of each bar, set in computeBatteryImprovement and
     * animated in startBarAnimations.
     */
    private int standbyCurBar;
    private int callCurBar;
    private int wifiCurBar;
    private int movieCurBar;

    /**
     * Pixel heights of the improvement part that goes with each current part.
     */
    private int standbyImproveBar;
    private int callImproveBar;
    private int wifiImproveBar;
    private int movieImproveBar;

    private int movieBefore;
    private int callBefore;
    private int wifiBefore;
    private int movieBeforeCopy;
    /**
     * Minutes gained per scenario; these are never negative because computeBatteryImprovement
     * clamps the values first.
     */
    int standbyDiff;
    int callDiff;
    int wifiDiff;
    int movieDiff;

    /**
     * Entry path from the from extra: 1 for Now Power, 2 for Super Power. Any other value leaves
     * the save-power layout as inflated and logs no entry event.
     */
    int source;
    /**
     * Defaults to true when the extra is missing, and is consulted only when source is 1.
     */
    private boolean showSuperPowerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Intent intent = getIntent();

        // Order matters here: the bar heights must be computed before the animators are built, and
        // initViews must find adLayout before loadAd passes it as the ad's parent view.
        initToolbar();
        computeBatteryImprovement(getIntent().getExtras());
        initViews();
        startBarAnimations();
        loadAd();

        if (intent != null) {
            source = intent.getIntExtra("from", 0);
            showSuperPowerButton = intent.getBooleanExtra("isShowPowerSuperBtn", true);
            // Now Power shows the result dialog and shows the super power entry when the flag
            // allows; Super Power always hides that entry.
            if (source == 1) {
                showResultDialog();
                savePowerLayout.setVisibility(showSuperPowerButton ? View.VISIBLE : View.GONE);
                Analytics.logEvent("Enter_ResultPage_NowPower", (String) null, (Long) null);
            } else if (source == 2) {
                savePowerLayout.setVisibility(View.GONE);
                Analytics.logEvent("Enter_ResultPage_SuperPower", (String) null, (Long) null);
            }
        }
    }

    private void loadAd() {
        // The ad is rendered into adLayout and is not preloaded, unlike the one built in
        // NowPowerActivity.
        Ad ad = new Ad.Builder(this, "YOUR_AD_SLOT_ID")
                .setParentViewGroup(adLayout).setWidth(320).setHight(300).isPreLoad(false).build();
        AdAgent.getInstance().loadAd(this, ad, new ResultAdListener(this));
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setTitle(R.string.label_result_activity);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The analytics event is logged after the default back handling and is chosen by source.
        if (source == 1) {
            Analytics.logEvent("Click_ResultPage_NowPower_Back", (String) null, (Long) null);
        } else if (source == 2) {
            Analytics.logEvent("Click_ResultPage_Back", (String) null, (Long) null);
        }

    }


    /**
     * 计算前台界面需要的一些数据：电池剩余时间优化值，各使用场景优化前和优化后剩余时间的对比图
     *
     * @param bundle 上一界面传过来的值
     */
    private void computeBatteryImprovement(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so an absent value counts as 0 minutes.
        int timeMovieOld = bundle.getInt("remainingMovieBefore");
        int timeTalkingOld = bundle.getInt("remainingTalkingBefore");
        int timeWifiOld = bundle.getInt("remainingWifiBefore");
        int timeStandbyOld = bundle.getInt("remainingStandbyBefore");
        int timeMovieNew = bundle.getInt("remainingMovieLater");
        int timeTalkingNew = bundle.getInt("remainingTalkingLater");
        int timeWifiNew = bundle.getInt("remainingWifiLater");
        int timeStandbyNew = bundle.getInt("remainingStandbyLater");

        // Raise each new value to at least the old one, so no bar or difference goes negative; a
        // lower new estimate shows as no gain.
        if (timeMovieNew < timeMovieOld) timeMovieNew = timeMovieOld;
        if (timeTalkingNew < timeTalkingOld) timeTalkingNew = timeTalkingOld;
        if (timeWifiNew < timeWifiOld) timeWifiNew = timeWifiOld;
        if (timeStandbyNew < timeStandbyOld) timeStandbyNew = timeStandbyOld;


        Logger.d("ResultActivity", "time " + "ResultActivity" + " timeMovieOld " + timeMovieOld + " timeTalkingOld " + timeTalkingOld + " timeWifiOld " + timeWifiOld + " timeStandbyOld " + timeStandbyOld);
        Logger.d("ResultActivity", "time " + "ResultActivity" + " timeMovieNew " + timeMovieNew + " timeTalkingNew " + timeTalkingNew + " timeWifiNew " + timeWifiNew + " timeStandbyNew " + timeStandbyNew);

        movieBefore = timeMovieOld;
        callBefore = timeTalkingOld;
        wifiBefore = timeWifiOld;
        standbyDiff = timeStandbyNew - timeStandbyOld;
        callDiff = timeTalkingNew - timeTalkingOld;
        wifiDiff = timeWifiNew - timeWifiOld;
        movieDiff = timeMovieNew - timeMovieOld;

        movieBeforeCopy = timeMovieOld;

        // Each bar's full height is split by the old/new ratio. For example, with 600 old and 800
        // new standby minutes and 80 dp = 160 px, the current part is 0.75 × 160 = 120 px and the
        // improvement part is 0.25 × 160 = 40 px. The int casts truncate, and if both values are 0
        // the float division yields NaN, which casts to 0.
        standbyCurBar = (int) (timeStandbyOld / (float) timeStandbyNew * DisplayUtil.dp2px(this, standbyBarHeight));
        callCurBar = (int) (timeTalkingOld / (float) timeTalkingNew * DisplayUtil.dp2px(this, callBarHeight));
        wifiCurBar = (int) (timeWifiOld / (float) timeWifiNew * DisplayUtil.dp2px(this, wifiBarHeight));
        movieCurBar = (int) (timeMovieOld / (float) timeMovieNew * DisplayUtil.dp2px(this, movieBarHeight));

        standbyImproveBar = (int) ((timeStandbyNew - timeStandbyOld) / (float) timeStandbyNew * DisplayUtil.dp2px(this, standbyBarHeight));
        callImproveBar = (int) ((timeTalkingNew - timeTalkingOld) / (float) timeTalkingNew * DisplayUtil.dp2px(this, callBarHeight));
        wifiImproveBar = (int) ((timeWifiNew - timeWifiOld) / (float) timeWifiNew * DisplayUtil.dp2px(this, wifiBarHeight));
        movieImproveBar = (int) ((timeMovieNew - timeMovieOld) / (float) timeMovieNew * DisplayUtil.dp2px(this, movieBarHeight));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        histogramContentLayout = (RelativeLayout) findViewById(R.id.histogram_content_layout);
        cuttingLine0 = (ImageView) findViewById(R.id.cuttingline0);
        histogramLayout = (LinearLayout) findViewById(R.id.histogram_layout);
        standbyCurIcon = (ImageView) findViewById(R.id.iv_standby_cur);
        standbyImproveIcon = (ImageView) findViewById(R.id.iv_standby_improve);
        cuttingLine1 = (ImageView) findViewById(R.id.cuttingline1);
        callCurIcon = (ImageView) findViewById(R.id.iv_call_cur);
        callImproveIcon = (ImageView) findViewById(R.id.iv_call_improve);
        cuttingLine2 = (ImageView) findViewById(R.id.cuttingline2);
        wifiCurIcon = (ImageView) findViewById(R.id.iv_wifi_cur);
        wifiImproveIcon = (ImageView) findViewById(R.id.iv_wifi_improve);
        cuttingLine3 = (ImageView) findViewById(R.id.cuttingline3);
        movieCurIcon = (ImageView) findViewById(R.id.iv_movie_cur);
        movieImproveIcon = (ImageView) findViewById(R.id.iv_movie_improve);
        cuttingLine4 = (ImageView) findViewById(R.id.cuttingline4);
        savePowerLayout = (RelativeLayout) findViewById(R.id.layout_save_power);
        enterButton = (Button) findViewById(R.id.btn_enter);
        enterButton.setOnClickListener(this);
        savePowerLayout.setOnClickListener(this);
        standbyImproveText = (TextView) findViewById(R.id.tv_improve_time_standby);
        callImproveText = (TextView) findViewById(R.id.tv_improve_time_call);
        wifiImproveText = (TextView) findViewById(R.id.tv_improve_time_wifi);
        movieImproveText = (TextView) findViewById(R.id.tv_improve_timemoive);
        adLayout = (RelativeLayout) findViewById(R.id.layout_ad);
    }

    /**
     * 设置前后对比的图形动画
     */
    private void startBarAnimations() {


        // Each animator runs up to its computed height, and each update listener is constructed
        // with this activity.
        ValueAnimator standbyCurAnim = ValueAnimator.ofInt(standbyCurBar);
        standbyCurAnim.addUpdateListener(new StandbyAnimListener(this));

        ValueAnimator callCurAnim = ValueAnimator.ofInt(callCurBar);
        callCurAnim.addUpdateListener(new CallAnimListener(this));

        ValueAnimator wifiCurAnim = ValueAnimator.ofInt(wifiCurBar);
        wifiCurAnim.addUpdateListener(new WifiAnimListener(this));

        ValueAnimator movieCurAnim = ValueAnimator.ofInt(movieCurBar);
        movieCurAnim.addUpdateListener(new MovieAnimListener(this));
        ValueAnimator standbyImproveAnim = ValueAnimator.ofInt(standbyImproveBar);
        standbyImproveAnim.addUpdateListener(new StandbyImproveAnimListener(this));
        ValueAnimator callImproveAnim = ValueAnimator.ofInt(callImproveBar);
        callImproveAnim.addUpdateListener(new CallImproveAnimListener(this));
        ValueAnimator wifiImproveAnim = ValueAnimator.ofInt(wifiImproveBar);
        wifiImproveAnim.addUpdateListener(new WifiImproveAnimListener(this));
        ValueAnimator movieImproveAnim = ValueAnimator.ofInt(movieImproveBar);
        movieImproveAnim.addUpdateListener(new MovieImproveAnimListener(this));


        // The four current bars grow together for 800 ms at constant speed, then the four
        // improvement bars grow together for 1200 ms, so the sequence lasts 2 seconds in all.
        AnimatorSet animSetcur = new AnimatorSet();
        animSetcur.setDuration(800);
        animSetcur.setInterpolator(new LinearInterpolator());

        animSetcur.play(standbyCurAnim).with(callCurAnim).with(wifiCurAnim).with(movieCurAnim);

        AnimatorSet animSetImprove = new AnimatorSet();
        animSetImprove.setDuration(1200);
        animSetImprove.setInterpolator(new LinearInterpolator());
        animSetImprove.play(standbyImproveAnim).with(callImproveAnim).with(wifiImproveAnim).with(movieImproveAnim);


        AnimatorSet finalSet = new AnimatorSet();

        // after(animSetcur) makes the improvement set wait until the current set has finished.
        finalSet.play(animSetImprove).after(animSetcur);
        finalSet.start();
        // AnimationEndListener is attached to the whole two-stage sequence, not to either inner
        // set.
        finalSet.addListener(new AnimationEndListener(this));
    }

    private void showResultDialog() {
        // The dialog appears only when ResultDialog.shouldShow allows it and the activity is not
        // already finishing.
        if (ResultDialog.shouldShow(this) && !isFinishing()) {
            ResultDialog dialog = new ResultDialog(this);
            dialog.show();
        }
    }

    /**
     * 下方按键点击监听器
     *
     * @param view 控件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Going to Super Power finishes this screen, while the battery info button leaves it
            // on the back stack.
            case R.id.layout_save_power:
                Analytics.logEvent("Click_ResultPage_NowPower_Super", (String) null, (Long) null);
                startActivity(new Intent(this, SuperPowerActivity.class));
                finish();
                break;
            case R.id.btn_enter:
                if (source == 1) {
                    Analytics.logEvent("Click_ResultPage_NowPower_BatterInformation", (String) null, (Long) null);
                } else if (source == 2) {
                    Analytics.logEvent("Click_ResultPage_SuperPower_BatterInformation", (String) null, (Long) null);
                }
                startActivity(new Intent(this, BatteryInfoActivity.class));
                break;
            default:
                break;
        }
    }

}
