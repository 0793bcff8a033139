/*
 * Builds a single text view that reports the daily boost switch, read from the same preferences
 * file and key that BoostSettingFragment writes.
 */
package com.brivetix.app.modules.scheduled;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.caldador.battery.fragment.BaseFragment;

import mobi.caldador.battery.R;

/** The report tab: whether the daily boost is scheduled. */
public class BoostReportFragment extends BaseFragment {
    public static BoostReportFragment newInstance() {
        return new BoostReportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView report = new TextView(inflater.getContext());
        // Read once when the view is built, so a later change shows only after the view is
        // recreated; a missing key counts as off. Mode 0 is Context.MODE_PRIVATE.
        boolean daily = getActivity().getSharedPreferences("scheduled_boost", 0).getBoolean("daily", false);
        report.setText(daily ? R.string.scheduled_boost_on : R.string.scheduled_boost_off);
        return report;
    }
}
