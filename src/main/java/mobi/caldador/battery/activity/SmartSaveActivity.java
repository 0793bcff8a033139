/*
 * Builds the smart mode settings screen: a battery threshold slider, an on/off toggle, an
 * extra-time estimate, a non-scrolling mode list and a banner ad slot. onCreate sets up the
 * toolbar, looks up views, restores the saved threshold and toggle state, then attaches listeners.
 * The lookup has to come before the later steps because they use the fields it fills. The slider
 * snaps user moves to fixed steps and stores the value when the touch ends, while the toggle
 * passes its state to SmartModeManager. A banner ad is requested on every resume, and its CardView
 * parent is shown or hidden by the result.
 */
package mobi.caldador.battery.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.adapter.ModeListAdapter;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.fragment.mainhead.TimeIncreaseView;
import mobi.caldador.battery.manager.AdLoader;
import mobi.caldador.battery.manager.SmartModeManager;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.caldador.battery.view.SmoothToggleButton;
import mobi.caldador.battery.view.SmoothToggleListener;

/**
 * The activity shows the settings of Smart Mode
 */
public class SmartSaveActivity extends BaseActivity {
    /**
     * Hours and minutes display; findViews gives it a zero-delay placeholder, and showSmartTime
     * then animates it to a computed value after a 200 delay.
     */
    TimeIncreaseView timeIncreaseView;

    TextView percentText;

    /**
     * Threshold slider whose value is kept under "smart_save_percentage_threshold".
     */
    SeekBar thresholdSeekBar;

    RecyclerView recyclerView;

    /**
     * Smart mode switch; the left position means enabled, as passed to
     * SmartModeManager.setEnabled.
     */
    SmoothToggleButton smartModeToggle;

    /**
     * Holds the banner ad; its CardView parent, if any, is shown or hidden by the load outcome.
     */
    ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        setupToolbar();
        // Must run before loadSavedSettings and bindListeners, since both use the view fields
        // assigned here and would hit null otherwise.
        findViews();
        loadSavedSettings();
        bindListeners();

        Analytics.logEvent("Smart_Mode_Enter", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so coming back to the screen asks again for slot "61008" at 320 by
        // 100 into adContainer.
        AdLoader.loadAd("61008", 320, 100, adContainer, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd ad) {
                Logger.debug("SmartSaveActivity", "onLoad");
                // Visibility changes only when the container's direct parent is a CardView; with
                // any other parent the layout is left as is.
                if (adContainer.getParent() instanceof CardView) {
                    ((CardView) adContainer.getParent()).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed(AdError error) {
                Logger.debug("SmartSaveActivity", "onLoadFailed");
                if (adContainer.getParent() instanceof CardView) {
                    ((CardView) adContainer.getParent()).setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
                // Interstitial results are only logged; nothing is shown here.
                Logger.debug("SmartSaveActivity", "onLoadInterstitialAd");
            }
        });
    }

    /**
     * Shows the smart mode time in the TimeIncreaseView ('R.id.fh')
     */
    private void showSmartTime() {
        // First check if a smart battery time was passed in the intent
        int smartTime = getIntent().getIntExtra("samrtTime", 0);
        // A zero extra counts as absent and falls through to the estimate. The value is split into
        // hours and minutes, e.g. 95 gives 1 and 35.
        if (smartTime != 0) {
            timeIncreaseView.animateSeparately(smartTime / 60, smartTime % 60, 200L);
        } else {
            BatteryInfo info = MyApp.getBatteryInfo();
            if (info != null) {
                // The estimate is 7% of the remaining minutes, truncated: 1000 minutes gives 70,
                // shown as 1 and 10. With no battery info nothing is animated and the placeholder
                // stays.
                int time = (int) (info.getEstimatedMinutes() * 0.07);
                timeIncreaseView.animateSeparately(time / 60, time % 60, 200L);
            }
        }
    }

    private void loadSavedSettings() {
        int percentage = PrefsUtil.getInt(this, "smart_save_percentage_threshold");
        // A stored -1 counts as no value and falls back to 30, which is also one of the slider's
        // snap steps.
        if (percentage == -1) {
            percentage = 30;
        }
        thresholdSeekBar.setProgress(percentage);

        boolean smartSaveOpen = PrefsUtil.getBoolean(this, "smart_save_open_smart_mode");
        smartModeToggle.setShowLeft(smartSaveOpen);

        // The label shows the stored value as is; only user moves on the slider rewrite it.
        percentText.setText(percentage + "%");

        showSmartTime();
    }

    private void bindListeners() {
        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are snapped; the setProgress calls below report fromUser as
                // false, so they do not re-enter this branch.
                if (fromUser) {
                    // Snaps by tens: 0 to 29 become 20, the 30s 30, the 40s 40, 50 to 69 become
                    // 60, 70 to 89 become 80, 90 and up 100; e.g. 57 gives case 5 and becomes 60.
                    switch (progress / 10) {
                        case 0:
                        case 1:
                        case 2:
                            percentText.setText("20%");
                            seekBar.setProgress(20);
                            break;
                        case 3:
                            percentText.setText("30%");
                            seekBar.setProgress(30);
                            break;
                        case 4:
                            percentText.setText("40%");
                            seekBar.setProgress(40);
                            break;
                        case 5:
                        case 6:
                            percentText.setText("60%");
                            seekBar.setProgress(60);
                            break;
                        case 7:
                        case 8:
                            percentText.setText("80%");
                            seekBar.setProgress(80);
                            break;
                        case 9:
                        case 10:
                            percentText.setText("100%");
                            seekBar.setProgress(100);
                            break;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the touch ends, so the stored value is the last snapped one, not
                // each step along the drag.
                PrefsUtil.putInt(SmartSaveActivity.this, "smart_save_percentage_threshold", seekBar.getProgress());
            }
        });

        boolean smartSaveOpen = PrefsUtil.getBoolean(this, "smart_save_open_smart_mode");
        smartModeToggle.setShowLeft(smartSaveOpen);
        smartModeToggle.setSmoothToggleListener(new SmoothToggleListener() {
            @Override
            public void onToggle(SmoothToggleButton button, boolean isLeft) {
                // Enabling also forces an immediate update with the current battery info;
                // disabling only logs.
                SmartModeManager.setEnabled(isLeft);
                if (isLeft) {
                    Analytics.logEvent("Smart_Mode_Open", null, null);
                    SmartModeManager.getInstance().update(MyApp.getBatteryInfo(), true);
                } else {
                    Analytics.logEvent("Smart_Mode_Close", null, null);
                }
            }
        });
    }

    private void findViews() {
        adContainer = (ViewGroup) findViewById(R.id.fj);
        timeIncreaseView = (TimeIncreaseView) findViewById(R.id.fh);
        smartModeToggle = (SmoothToggleButton) findViewById(R.id.fi);
        percentText = (TextView) findViewById(R.id.fl);
        thresholdSeekBar = (SeekBar) findViewById(R.id.fk);
        // setSplitTrack exists only from API 21, so older devices keep the default track.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            thresholdSeekBar.setSplitTrack(true);
        }

        recyclerView = (RecyclerView) findViewById(R.id.fm);
        // Vertical scrolling is turned off, so the list does not scroll on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(new ModeListAdapter(this));

        // Zero-delay placeholder of 20 and 34, replaced when showSmartTime finds a value.
        timeIncreaseView.animateSeparately(20, 34, 0L);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.co);
        toolbar.setNavigationIcon(R.mipmap.ac);
        toolbar.setTitle(R.string.d5);
        toolbar.setTitleTextColor(getResources().getColor(R.color.a5));
        setToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty listener still makes the toolbar clickable, so taps on it are consumed and do
        // nothing.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
