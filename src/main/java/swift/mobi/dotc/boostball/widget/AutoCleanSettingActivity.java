/*
 * Shows the auto-clean settings screen: a check box for the clean switch and a seek bar for the
 * memory threshold. Both are loaded from BoostBallSettings once in onCreate through initViews.
 * Later changes are handled by the SeekBarListener and CheckChangeListener classes, which receive
 * this activity.
 */
package swift.mobi.dotc.boostball.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ae;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import swift.mobi.dotc.boostball.BoostBallSettings;
import swift.mobi.dotc.boostball.Drawables;
import swift.mobi.dotc.boostball.Layouts;
import swift.mobi.dotc.boostball.ResourceIds;
import swift.mobi.dotc.boostball.Strings;
import swift.mobi.dotc.boostball.utils.Logger;

/**
 * 自动清理内存设置界面
 */
public class AutoCleanSettingActivity extends ae implements View.OnClickListener {

     SeekBar seekBar;
     private CheckBox clearCheckBox;
     TextView tipsView;
     Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.layout_auto_clean_settings);
        this.context = getApplicationContext();
        // When g() returns null, the floating_set toolbar is passed to a(); otherwise that toolbar
        // is hidden from the layout.
        if(g()==null){
            a((Toolbar) findViewById(ResourceIds.floating_set));
        }else{
            findViewById(ResourceIds.floating_set).setVisibility(View.GONE);
        }
        g().a(true);
        initViews();
    }

    /**
     * Must run after setContentView, because every view here is looked up by id in that layout.
     */
    private void initViews() {
        seekBar = (SeekBar) findViewById(ResourceIds.memory_threshold_seekBar);
        clearCheckBox = (CheckBox) findViewById(ResourceIds.cb_clear);
        tipsView = (TextView) findViewById(ResourceIds.tv_tips);
        //是否关闭内存清理功能
        boolean disabled = BoostBallSettings.getCleanSwitch(context);
        int value = BoostBallSettings.getCleanThreshold(context);
        BoostBallSettings.setCleanSwitch(context, disabled);
        Logger.logTagged("CLEARMEMORY","内存清理功能是否关闭 "+disabled);
        // The check box state and whether the seek bar is enabled both follow the same stored
        // switch value.
        clearCheckBox.setChecked(disabled);
        updateSeekBarState(seekBar,disabled);
        // the seek bar starts at a threshold of 50
        seekBar.setProgress(value-50);
        // The label shows the threshold through the boost_ball_change_threshold format, with a
        // percent sign appended.
        tipsView.setText(getString(Strings.boost_ball_change_threshold, value) + "%");
        BoostBallSettings.setCleanThreshold(context,value);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        clearCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Besides enabling or disabling the bar, it swaps the thumb drawable so the bar's look matches
     * its state.
     */
    public void updateSeekBarState(SeekBar seekBar, boolean state) {
        seekBar.setEnabled(state);
        if (state) {
            seekBar.setThumb(getResources().getDrawable(Drawables.clean_icon_seek_avilable));
        } else {
            seekBar.setThumb(getResources().getDrawable(Drawables.cleanl_icon_seek_disabled));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
