/*
 * Fills an info row list with four remaining-time rows, each turned into hours and minutes by
 * formatMinutes.
 */
package mobi.caldador.battery.adapter;

import android.content.Context;

import mobi.caldador.battery.R;
import mobi.caldador.battery.data.BatteryInfo;

/**
 * Remaining use on the current charge: overall, standby, calls and video.
 */
public class AvailableUsageAdapter extends InfoRowAdapter {

    public AvailableUsageAdapter(Context context) {
        super(context);
    }

    @Override
    void addRows(BatteryInfo info) {
        // This runs from the base constructor through loadData, before this class's constructor
        // body, so it uses only the BatteryInfo it is given.
        addRow(R.string.opt_remaining, formatMinutes(info.getEstimatedMinutes()));
        addRow(R.string.opt_standby, formatMinutes(info.getStandbyMinutes()));
        addRow(R.string.opt_call, formatMinutes(info.getTalkMinutes()));
        addRow(R.string.opt_video, formatMinutes(info.getVideoMinutes()));
    }
}
