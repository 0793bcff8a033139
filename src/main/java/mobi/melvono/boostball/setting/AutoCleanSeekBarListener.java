/*
 * Writes every progress change of the threshold bar straight to BoostSettings, including changes
 * set from code, and updates the activity's label.
 */
package mobi.melvono.boostball.setting;

import android.widget.SeekBar;

import mobi.melvono.boostball.BoostSettings;
import mobi.melvono.boostball.R;

/**
 * Saves the memory threshold as the bar moves and shows it.
 */
class AutoCleanSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final CleanSettingActivity activity;

    AutoCleanSeekBarListener(CleanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BoostSettings.setAutoCleanPercentage(activity, progress);
        // Reads the activity's memoryValueText field, so that view must be bound before the bar
        // can change; progress 70 shows the label text followed by 70%.
        activity.memoryValueText.setText(activity.getString(R.string.when_memory_more_than) + progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
