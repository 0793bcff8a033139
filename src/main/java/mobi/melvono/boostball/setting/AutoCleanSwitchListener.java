/*
 * Stores each switch change through BoostSettings and mirrors it on the activity's threshold bar,
 * so the threshold can be edited only while auto clean is on.
 */
package mobi.melvono.boostball.setting;

import android.widget.CompoundButton;

import mobi.melvono.boostball.BoostSettings;

/**
 * Saves the auto-clean switch and enables the threshold bar only while it is on.
 */
class AutoCleanSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final CleanSettingActivity activity;

    AutoCleanSwitchListener(CleanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BoostSettings.setAutoCleanEnabled(activity, isChecked);
        activity.autoCleanSeekBar.setEnabled(isChecked);
    }
}
