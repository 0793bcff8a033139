/*
 * Runs a first-run screen where the user accepts the agreement and picks which optional features
 * to turn on. Remote config decides which of the four feature rows appear, and the agreement
 * checkbox controls the next button. Pressing next hands each checkbox state to its library's
 * enable switch, records the acceptance in preferences, logs the choices and replaces this screen
 * with MainActivity. The terms link opens the terms page on top of this screen.
 */
package mobi.caldador.battery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.max.maxlibrary.MaxLibrary;

import mobi.melvono.boostball.BoostBall;
import mobi.rendalia.defender.lib.DefenderSdk;
import mobi.rendalia.fastcharge.FastCharge;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.config.ConfigManager;
import mobi.caldador.battery.util.PrefsUtil;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox agreeCheck;

    private CheckBox standByCheck;
    private CheckBox fastChargeCheck;
    private CheckBox autoCleanCheck;
    private CheckBox fastScanCheck;
    private TextView termsLink;
    Button nextButton;

    private LinearLayout fastChargeLayout;
    private LinearLayout autoCleanLayout;
    private LinearLayout standByLayout;
    private LinearLayout fastScanLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        agreeCheck = (CheckBox) findViewById(R.id.du);
        standByCheck = (CheckBox) findViewById(R.id.dr);
        fastChargeCheck = (CheckBox) findViewById(R.id.dl);
        autoCleanCheck = (CheckBox) findViewById(R.id.dj);
        fastScanCheck = (CheckBox) findViewById(R.id.di);
        termsLink = (TextView) findViewById(R.id.dv);
        nextButton = (Button) findViewById(R.id.dt);
        fastChargeLayout = (LinearLayout) findViewById(R.id.dh);
        autoCleanLayout = (LinearLayout) findViewById(R.id.dk);
        standByLayout = (LinearLayout) findViewById(R.id.dn);
        fastScanLayout = (LinearLayout) findViewById(R.id.dg);

        termsLink.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // After any toggle, the next button is enabled exactly when the box is checked, and its
        // background changes to match, so a disabled button delivers no clicks to onClick.
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    nextButton.setBackgroundResource(R.drawable.ag);
                } else {
                    nextButton.setBackgroundResource(R.drawable.ad);
                }
                nextButton.setEnabled(isChecked);
            }
        });

        // Each flag from the show config sets the visibility of one feature row. True makes the
        // row visible, and false sets it to GONE, which also removes its space from the layout.
        boolean isfastCharge = ConfigManager.getInstance(MyApp.getContext()).getIfShow().isFastCharge();
        boolean isautoClean = ConfigManager.getInstance(MyApp.getContext()).getIfShow().isAutoClean();
        boolean isStandbyGuard = ConfigManager.getInstance(MyApp.getContext()).getIfShow().isStandbyGuardian();
        boolean isfastScan = ConfigManager.getInstance(MyApp.getContext()).getIfShow().isFastScan();
        if (isfastScan) {
            fastScanLayout.setVisibility(View.VISIBLE);
        } else {
            fastScanLayout.setVisibility(View.GONE);
        }
        if (isfastCharge) {
            fastChargeLayout.setVisibility(View.VISIBLE);
        } else {
            fastChargeLayout.setVisibility(View.GONE);
        }
        if (isautoClean) {
            autoCleanLayout.setVisibility(View.VISIBLE);
        } else {
            autoCleanLayout.setVisibility(View.GONE);
        }
        if (isStandbyGuard) {
            standByLayout.setVisibility(View.VISIBLE);
        } else {
            standByLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One intent serves both branches, and each case sets its own target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.dt:
                boolean standByOpen = standByCheck.isChecked();
                boolean fastChargeOpen = fastChargeCheck.isChecked();
                boolean autoCleanOpen = autoCleanCheck.isChecked();
                boolean fastScan = fastScanCheck.isChecked();

                // Unchecked boxes pass false instead of being skipped, so every feature library
                // gets an explicit setting.
                FastCharge.setUserSwitchEnable(GuideActivity.this,fastChargeOpen);
                DefenderSdk.setEnabled(GuideActivity.this,standByOpen);
                BoostBall.setEnabled(GuideActivity.this, autoCleanOpen);
                MaxLibrary.setEnabled(GuideActivity.this, fastScan);
                // Records under "access_user_agreement" that the agreement was accepted.
                PrefsUtil.putBoolean(this, "access_user_agreement", true);

                reportSelections();

                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                // finish() takes the guide off the back stack, so pressing back in MainActivity
                // does not return here. The terms branch leaves it out, so the user comes back to
                // the guide.
                finish();
                break;

            case R.id.dv:
                intent.setClass(this, TermsAndPrivacyActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    private void reportSelections() {

        // The boxes are read again instead of reusing onClick's locals. Each feature event carries
        // "open" for a checked box and "close" for an unchecked one.
        Analytics.logEvent("Splash_Btn_Now_Open", null, null);
        Analytics.logEvent("Splash_Check_box_Fast_Charge",fastChargeCheck.isChecked() ? "open" : "close", null);
        Analytics.logEvent("Splash_Check_box_Fast_Scan", fastScanCheck.isChecked() ? "open" : "close", null);
        Analytics.logEvent("Splash_Check_box_Auto_Clean", autoCleanCheck.isChecked() ? "open" : "close", null);
        Analytics.logEvent("Splash_Check_box_StandBy", standByCheck.isChecked() ? "open" : "close", null);

    }

}
