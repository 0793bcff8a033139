/*
 * Shows one checkbox bound to the daily key of the scheduled_boost preferences. Each user change
 * is saved and posted on the default EventBus as a DoneEvent carrying the new state. reset clears
 * the file and unchecks the box.
 */
package com.brivetix.app.modules.scheduled;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import mobi.caldador.battery.fragment.BaseFragment;
import com.gl.analytics.DoneEvent;

import org.greenrobot.eventbus.EventBus;

import mobi.caldador.battery.R;

/** The schedule tab: a daily boost switched on or off; the switch is kept in "scheduled_boost". */
public class BoostSettingFragment extends BaseFragment {
    private CheckBox dailyBoost;

    public static BoostSettingFragment newInstance() {
        return new BoostSettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dailyBoost = new CheckBox(inflater.getContext());
        dailyBoost.setText(R.string.scheduled_boost_daily);
        // Checked before the listener is attached, so restoring the saved state neither writes it
        // back nor posts an event.
        dailyBoost.setChecked(prefs().getBoolean("daily", false));
        dailyBoost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs().edit().putBoolean("daily", isChecked).apply();
                EventBus.getDefault().post(new DoneEvent(isChecked));
            }
        });
        return dailyBoost;
    }

    /** Turns the schedule off again. */
    public void reset() {
        // Clears every key in the file, not just daily.
        prefs().edit().clear().apply();
        if (dailyBoost != null) {
            // If the box was checked, this fires the listener, which writes daily as false again
            // and posts DoneEvent(false). If it was already unchecked, nothing is posted.
            dailyBoost.setChecked(false);
        }
    }

    private SharedPreferences prefs() {
        return getActivity().getSharedPreferences("scheduled_boost", 0);
    }
}
