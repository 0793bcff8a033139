/*
 * Settings screen with three check boxes and two navigation rows. The notification and status-bar
 * boxes start from BatteryNotifier's current flags and write changes back to it, while the
 * fast-charge box mirrors FastCharge's user switch. onCreate has to find the rows and fetch the
 * notifier before initSwitches and bindListeners use them. The language and terms rows each log an
 * analytics event and open their screens.
 */
package mobi.caldador.battery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import mobi.rendalia.fastcharge.FastCharge;
import mobi.caldador.battery.R;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.manager.notification.BatteryNotifier;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout languageLayout,termsLayout;
    /**
     * Shared notifier instance, set in initNotificationSettings and written by the two
     * notification check-box listeners.
     */
    BatteryNotifier notificationSettings;

    /**
     * The boxes are looked up on every call rather than cached, so these getters work only after
     * setContentView.
     */
    private CheckBox getNotificationBox() {
        return (CheckBox) findViewById(R.id.e_);

    }

    private CheckBox getStateBarBox() {
        return (CheckBox) findViewById(R.id.ec);
    }

    private CheckBox getFastChargeBox() {
        return (CheckBox) findViewById(R.id.e7);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);
        findViews();
        initNotificationSettings();
        // initSwitches runs before bindListeners, so setting the initial checked states fires no
        // listener and writes nothing back.
        initSwitches();
        bindListeners();
    }



    private void initNotificationSettings() {
        notificationSettings = BatteryNotifier.getInstance();
    }

    private void initSwitches() {
        setupToolbar();
        getNotificationBox().setChecked(notificationSettings.isNotificationEnabled());
        getStateBarBox().setChecked(notificationSettings.isStatusBarEnabled());
        // The box ends up checked exactly when isUserSwitchEnable returns true.
        getFastChargeBox().setChecked(false);
        boolean isSupported = FastCharge.isUserSwitchEnable(this, true);
        getFastChargeBox().setChecked(isSupported);
    }

    private void bindListeners() {
        languageLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        getNotificationBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                notificationSettings.setNotificationEnabled(SettingActivity.this, checked);
                // Unchecking only updates the notifier; an event is logged only when the box is
                // checked.
                if (checked)
                    Analytics.logEvent("Setting_Click_Notifaction", "", null);
            }
        });

        getStateBarBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                notificationSettings.setStatusBarEnabled(SettingActivity.this, checked);
                if (checked)
                    Analytics.logEvent("Setting_Click_StateBar", "", null);
            }
        });

        // Each change goes straight to FastCharge's user switch, with no analytics event.
        getFastChargeBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                FastCharge.setUserSwitchEnable(SettingActivity.this, checked);
            }
        });
    }

    private void findViews() {
        languageLayout = (RelativeLayout) findViewById(R.id.ed);
        termsLayout = (RelativeLayout) findViewById(R.id.ef);
    }

    private void setupToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.co);
        mToolbar.setNavigationIcon(R.mipmap.ac);
        mToolbar.setTitle(R.string.d4);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.a5));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The intent is used only by the terms branch, and clicks on any other view fall through
        // the switch with no effect.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ed:
                Analytics.logEvent("Setting_Click_Languge", "", null);
                startActivity(new Intent(this, LanguageSettingActivity.class));
                break;

            case R.id.ef:
                Analytics.logEvent("Setting_Click_UserArgeeMent", "", null);
                intent.setClass(this, TermsAndPrivacyActivity.class);
                startActivity(intent);
                break;
        }
    }
}
