/*
 * Runs the power-gauge animation for an immediate optimisation and then hands off to
 * ResultActivity. onCreate requires a BatteryInfo extra, prefers the level and estimated minutes
 * held by MyApp, and adds a PowerGaugeFragment2 unless one survived a recreation. The fragment
 * drives the PowerGaugeListener callbacks. On start the before-values are captured and battery
 * data and an ad are loaded; past the halfway point a second load runs once; at the end the before
 * and later minute values are passed to ResultActivity.
 */
package mobi.caldador.battery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.data.BatteryInfo;
import mobi.caldador.battery.data.loader.BatteryDataLoader;
import mobi.caldador.battery.fragment.powergauge.PowerGaugeFragment2;
import mobi.caldador.battery.fragment.powergauge.PowerGaugeListener;
import mobi.caldador.battery.util.BatteryUtil;
import mobi.caldador.battery.util.DisplayUtil;

public class NowPowerActivity extends BaseActivity implements PowerGaugeListener {

    PowerGaugeFragment2 powerGaugeFragment;
    boolean showSuperPowerButton = true;
    BatteryInfo batteryInfo;
    /**
     * Minutes left for video, talk, Wi-Fi and standby before and after optimisation.
     * onAnimationEnd forwards all eight to ResultActivity, so whatever they hold at that moment is
     * what the result screen shows.
     */
    int movieBefore;
    int talkingBefore;
    int wifiBefore;
    int standbyBefore;
    int movieLater;
    int talkingLater;
    int wifiLater;
    int standbyLater;
    double dischargeRate;
    double chargeRate;

    /**
     * Guards onAnimationUpdate so the mid-animation load runs only once per activity instance.
     */
    private boolean superPowerShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_now);

        Intent intent = getIntent();
        // Without the intent or its batteryinfo extra there is nothing to show, so the screen
        // closes at once.
        if (intent == null) {
            finish();
            return;
        }
        batteryInfo = intent.getParcelableExtra("batteryinfo");
        if (batteryInfo == null) {
            finish();
            return;
        }
        int level = batteryInfo.getLevel();
        int estimatedMinutes = batteryInfo.getEstimatedMinutes();
        // Values cached in MyApp take precedence over the intent's values for the gauge.
        if (MyApp.getBatteryInfo() != null) {
            level = MyApp.getBatteryInfo().getLevel();
            estimatedMinutes = MyApp.getBatteryInfo().getEstimatedMinutes();
        }
        // Vertical offset that centres a 400 dp gauge on the screen below the status bar. For
        // example, a 1920 px screen, a 60 px status bar and 400 dp = 1200 px give 1860 / 2 − 600 =
        // 330.
        float gaugeOffset = (DisplayUtil.getScreenHeight(this) - DisplayUtil.getStatusBarHeight(this)) / 2
                - DisplayUtil.dp2px(this, 400) / 2;
        // After recreation the fragment manager already holds the gauge fragment, so the listener
        // is set on it again and no second fragment is added.
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof PowerGaugeFragment2) {
            powerGaugeFragment = (PowerGaugeFragment2) getSupportFragmentManager().findFragmentById(R.id.layout_content);
            powerGaugeFragment.setListener(this);
            return;
        }
        powerGaugeFragment = PowerGaugeFragment2.newInstance(gaugeOffset, gaugeOffset, level, estimatedMinutes);
        powerGaugeFragment.setListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.layout_content, powerGaugeFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (powerGaugeFragment != null) {
            powerGaugeFragment.release();
        }
    }

    @Override
    public void onAnimationStart() {
        // The before-values come from the intent's BatteryInfo, not the MyApp copy used for the
        // gauge; the Wi-Fi figure uses the estimated minutes.
        movieBefore = batteryInfo.getVideoMinutes();
        talkingBefore = batteryInfo.getTalkMinutes();
        wifiBefore = batteryInfo.getEstimatedMinutes();
        standbyBefore = batteryInfo.getStandbyMinutes();
        chargeRate = BatteryUtil.getChargeRate();
        BatteryDataLoader batteryDataLoader = new BatteryDataLoader(NowPowerActivity.this);
        batteryDataLoader.load(new LoadBatteryListener(this));
        loadAd();
    }

    private void loadAd() {
        Ad ad = new Ad.Builder(NowPowerActivity.this, "YOUR_AD_SLOT_ID").setWidth(320).setHight(300).isPreLoad(true).build();
        AdAgent.getInstance().loadAd(this, ad, new AdLoadListener(this));
    }

    @Override
    public void onAnimationUpdate(float time) {
        // The usage load starts once the animation time passes 0.5.
        if (time > 0.5 && !superPowerShown) {
            superPowerShown = true;
            BatteryDataLoader batteryDataLoader = new BatteryDataLoader(NowPowerActivity.this);
            batteryDataLoader.load(new UsagePowerListener(this));
        }
    }

    @Override
    public void onAnimationCancel() {

    }

    @Override
    public void onAnimationEnd() {
        // This screen finishes and starts ResultActivity with from = 1, which ResultActivity
        // treats as the Now Power entry.
        finish();
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("remainingMovieBefore", movieBefore);
        intent.putExtra("remainingTalkingBefore", talkingBefore);
        intent.putExtra("remainingWifiBefore", wifiBefore);
        intent.putExtra("remainingStandbyBefore", standbyBefore);
        intent.putExtra("remainingMovieLater", movieLater);
        intent.putExtra("remainingTalkingLater", talkingLater);
        intent.putExtra("remainingWifiLater", wifiLater);
        intent.putExtra("remainingStandbyLater", standbyLater);
        intent.putExtra("isShowPowerSuperBtn", showSuperPowerButton);
        intent.putExtra("from", 1);
        startActivity(intent);
    }
}
