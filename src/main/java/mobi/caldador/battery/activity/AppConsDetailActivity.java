/*
 * Shows the battery use of one app, passed in as the "appinfo" extra, and lets the user uninstall
 * it or open its system settings page to stop it. onCreate binds the views, reads the extra and
 * registers with EventBus, and onResume then fills the views, so the data is refreshed each time
 * the screen comes back to the front. An ad is requested half a second after creation and placed
 * in the ad container. The uninstall request uses request code 1024, and the package-removed event
 * handler uses that code to close the request and this screen once the shown app is gone.
 */
package mobi.caldador.battery.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.data.AppPowerConsInfoParcelable;
import mobi.caldador.battery.data.event.PackageRemovedEvent;
import mobi.caldador.battery.util.AppUtils;
import mobi.caldador.battery.util.FormatUtils;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.OptimizationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppConsDetailActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RelativeLayout adContainer;
    private RelativeLayout forceStopLayout;
    private RelativeLayout uninstallLayout;
    private ImageView bannerImage;
    private ImageView appIcon;
    private TextView appNameText;
    private TextView levelText;
    private TextView warningText;
    private TextView warningHintText;
    private TextView consumptionText;
    private Handler handler;
    /**
     * Read once in onCreate and may be null; updateViews, getEvent and onClick each check for null
     * before using it.
     */
    private AppPowerConsInfoParcelable appInfo;
    private LinearLayout contentLayout;
    private Button forceStopButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);
            // Views must be bound and the extra read here, before onResume calls updateViews, or
            // updateViews would find no views or no data.
            initViews();
            initToolbar();
            loadAppInfo();
            EventBus.getDefault().register(this);
            // The handler is created on the main thread, so the delayed ad load also runs there,
            // 500 ms after creation.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd3();
                }
            }, 500);
        Analytics.logEvent("App_Detail_Enter", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OptimizationHelper.refresh();
            // Runs on every resume, so coming back from the settings or uninstall screen updates
            // the running warning and the stop button.
            updateViews();

    }

    private void updateViews() {
        if (appInfo != null) {
            String label = appInfo.getLabel(this);
            // The level span is raised to at least 100 and then scaled by the app's share; for
            // example a span of 20 becomes 100, and a share of 0.5 gives the text "50.0".
            double currentLever = MyApp.getInstance().getEndLevel() - MyApp.getInstance().getStartLevel();
            currentLever = currentLever<100?100:currentLever;
            String percentage = currentLever * appInfo.getPercent() + "";
            // The number's text is cut to its first five characters rather than rounded, so
            // "12.3456" shows as "12.34", and it is then placed between the two string resources.
            percentage = getString(R.string.cy) + percentage.substring(0, percentage.length() > 5 ? 5 : percentage.length()) + getString(R.string.cz);
            String duration = getString(R.string.d0) + FormatUtils.formatDuration(this,
                    appInfo.getDuration());
            appIcon.setImageDrawable(appInfo.getIcon(this));
            appNameText.setText(label);
            consumptionText.setText(percentage + " "
                    + duration);
            // Both warnings are hidden first and shown again only if the app is running; when it
            // is not running the stop button is disabled with another background, and nothing here
            // enables it again.
            warningText.setVisibility(View.GONE);
            warningHintText.setVisibility(View.GONE);
            if (AppUtils.isAppRunning(appInfo.getPackageName())) {
                warningText.setVisibility(View.VISIBLE);
                warningHintText.setVisibility(View.VISIBLE);
            } else {
                forceStopButton.setBackgroundResource(R.drawable.bu);
                forceStopButton.setEnabled(false);
            }
            // The uid value picks one of three level labels and backgrounds; any value other than
            // 0, 1 or 2 leaves the label as it was.
            switch (appInfo.getUid()) {
                case 0:
                    levelText.setText(R.string.cx);
                    levelText.setBackgroundResource(R.drawable.bz);
                    break;
                case 1:
                    levelText.setText(R.string.cw);
                    levelText.setBackgroundResource(R.drawable.by);
                    break;
                case 2:
                    levelText.setText(R.string.cv);
                    levelText.setBackgroundResource(R.drawable.bx);
                    break;
                default:
                    break;
            }
        }
    }

    private void loadAppInfo() {
        // Reads the parcelable the caller passed under the key "appinfo"; updateViews and both
        // handlers depend on it.
        appInfo = (AppPowerConsInfoParcelable) this.getExtra("appinfo");
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.co);
        bannerImage = (ImageView) findViewById(R.id.cq);
        forceStopLayout = (RelativeLayout) findViewById(R.id.cv);
        uninstallLayout = (RelativeLayout) findViewById(R.id.cw);
        appIcon = (ImageView) findViewById(R.id.cx);
        appNameText = (TextView) findViewById(R.id.cy);
        levelText = (TextView) findViewById(R.id.d1);
        warningText = (TextView) findViewById(R.id.d2);
        warningHintText = (TextView) findViewById(R.id.d3);
        consumptionText = (TextView) findViewById(R.id.d0);
        adContainer = (RelativeLayout) findViewById(R.id.d4);
        contentLayout = (LinearLayout) findViewById(R.id.cu);
        forceStopButton = (Button) findViewById(R.id.d5);
        // Only the uninstall view (d6) and the stop button (d5) are wired here, matching the two
        // cases in onClick.
        findViewById(R.id.d6).setOnClickListener(this);
        forceStopButton.setOnClickListener(this);
    }
    /**
     * Builds a 320 by 300 ad with id "61006" that is not preloaded and goes into adContainer; the
     * listener only logs success or failure, so a failed load leaves the container as it was.
     */
    final void loadAd3() {
        Ad ad = new Ad.Builder(this, "61006")
                .setParentViewGroup(adContainer)
                .setWidth(320)
                .setHight(300)
                .isPreLoad(false).build();
        AdAgent.getInstance().loadAd(this, ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd iAd) {
                Logger.logWithTag("AppConsDetailActivity", "battery_middle_Ad：onLoad");
            }

            @Override
            public void onLoadFailed(AdError adError) {
                Logger.logWithTag("AppConsDetailActivity", "batteryDetailAd：onLoadFailed");
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {

            }


        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.co);
        toolbar.setNavigationIcon(R.mipmap.ac);
        toolbar.setTitle(R.string.d2);
        toolbar.setTitleTextColor(getResources().getColor(R.color.a5));
        this.setToolbar((Toolbar) toolbar);
        // The navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of the settings request (1280) and the uninstall request (1024) are not used
        // here; removal is detected through the package-removed event instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openAppSettings(String packageName) {
        if (packageName != null) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // API 9 and up open the system app details page with a package URI; older versions
            // start the settings app's details screen directly and pass the package under an extra
            // key that differs on API 8.
            final int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel >= 9) { // above 2.3
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
            } else { // below 2.3
                final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
                intent.setAction("android.intent.action.VIEW");
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra(appPkgName, packageName);
            }
            try {
                // If no activity handles the intent, the error is printed and nothing else
                // happens.
                startActivityForResult(intent, 1280);
            } catch (ActivityNotFoundException error) {
                System.out.print(error.getLocalizedMessage());
            }
        }
    }

    final private void uninstallApp(String pkgName) {
        Uri packageURI = Uri.parse("package:" + pkgName);
        Intent uninstall = new Intent();
        uninstall.setAction(Intent.ACTION_DELETE);
        uninstall.setData(packageURI);
        try {
            // Request code 1024 is the one getEvent passes to finishActivity to close this dialog.
            startActivityForResult(uninstall, 1024);
        } catch (ActivityNotFoundException error) {
            System.out.print(error.getLocalizedMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(PackageRemovedEvent event) {
        Logger.log("卸载了" + event.data + "====");
        if (appInfo == null) {
            return;
        }
        Logger.log("当前卸载的包名==" + appInfo.getPackageName());
        // event.data is expected to contain a colon, with the package name after the first one, so
        // "package:a.b" gives "a.b"; a match closes the uninstall screen started with code 1024
        // and then this screen.
        if (event.data.split(":")[1].equals(appInfo.getPackageName())) {
            finishActivity(1024);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d6:
                if (appInfo != null) {
                    uninstallApp(appInfo.getPackageName());
                    Analytics.logEvent("App_Detail_Click_Uninstall", null, null);

                }
                break;
            // The stop button does not stop the app itself; it opens the system settings page
            // where the user can do so.
            case R.id.d5:
                if (appInfo != null) {
                    openAppSettings(appInfo.getPackageName());;
                    Analytics.logEvent("App_Detail_Click_Force_Stop", null, null);

                }
                break;
        }
    }
}
