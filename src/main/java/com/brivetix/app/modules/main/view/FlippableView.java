/*
 * Shows a feature's name on a home tile; setType picks the string resource by the FeatureType's
 * position.
 */
package com.brivetix.app.modules.main.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import lib.FeatureType;
import mobi.caldador.battery.R;

/** A home tile of one feature: its name under its icon. */
public class FlippableView extends AppCompatTextView {
    public interface OnTypeClickListener {
        void onTypeClick(FeatureType type);
    }

    private static final int[] NAMES = {R.string.feature_junk, R.string.feature_boost, R.string.feature_battery};

    public FlippableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(FeatureType type) {
        // Indexed by ordinal, so FeatureType's order must match NAMES: ordinal 0 is junk, 1 boost
        // and 2 battery, and any ordinal from 3 up throws ArrayIndexOutOfBoundsException.
        setText(NAMES[type.ordinal()]);
    }
}
