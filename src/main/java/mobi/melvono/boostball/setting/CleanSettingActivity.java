/*
 * Shows the auto-clean settings screen, where a checkbox turns automatic cleaning on or off and a
 * seek bar picks its memory-usage threshold. onCreate builds the views, sets up the toolbar and
 * then copies the stored values from BoostSettings into the widgets. Edits are handled by
 * AutoCleanSwitchListener and AutoCleanSeekBarListener, both built with this activity.
 */
package mobi.melvono.boostball.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import mobi.melvono.boostball.BoostSettings;
import mobi.melvono.boostball.R;

public class CleanSettingActivity extends AppCompatActivity {
    /**
     * These three fields are not private, so other classes in this package, such as the listener
     * classes, can reach them.
     */
    CheckBox autoCleanSwitch;
    TextView memoryValueText;
    SeekBar autoCleanSeekBar;
    private LinearLayout autoSelectLayout;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_setting);
        // initViews must run before setupToolbar, which reads the toolbar field that initViews
        // assigns; refreshState runs last, after the listeners are attached, so its setChecked and
        // setProgress calls also reach them.
        initViews();
        setupToolbar();
        refreshState();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        autoCleanSwitch = (CheckBox) findViewById(R.id.auto_clean_switch);
        autoCleanSeekBar = (SeekBar) findViewById(R.id.auto_clean_seekbar);
        memoryValueText = (TextView) findViewById(R.id.auto_clean_memory_value);
        autoSelectLayout = (LinearLayout) findViewById(R.id.ll_auto_select);
        autoSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row flips the checkbox, and toggle fires the
                // checked-change listener the same way a direct tap would.
                autoCleanSwitch.toggle();
            }
        });
        autoCleanSeekBar.setOnSeekBarChangeListener(new AutoCleanSeekBarListener(this));
        autoCleanSwitch.setOnCheckedChangeListener(new AutoCleanSwitchListener(this));
    }

    private void setupToolbar() {
        // With no action bar from the theme, the toolbar is installed as the action bar and given
        // the title; otherwise the toolbar is hidden and the existing action bar is used.
        if (getSupportActionBar() == null)
        {
            toolbar.setTitle(getString(R.string.activity_auto_clean));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        else {
            toolbar.setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void refreshState() {

        if (!BoostSettings.isAutoCleanEnabled(this)){
            autoCleanSwitch.setChecked(false);
            // The seek bar can be moved only while auto-clean is enabled.
            autoCleanSeekBar.setEnabled(false);
        }else {

            autoCleanSwitch.setChecked(true);
            autoCleanSeekBar.setEnabled(true);
        }

        int autoPercentage = BoostSettings.getAutoCleanPercentage(this);
        autoCleanSeekBar.setProgress(autoPercentage);
        // For a stored percentage of 70, the label reads the localized prefix followed by "70%".
        String autoSeekText = getString(R.string.when_memory_more_than) + autoPercentage + "%";
        memoryValueText.setText(autoSeekText);
    }
}
