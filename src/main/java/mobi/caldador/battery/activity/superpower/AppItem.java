/*
 * A stoppable running app with a checked flag. SuperPowerPresenterImpl wraps each running app in
 * one, and AppListAdapter rows toggle the flag.
 */
package mobi.caldador.battery.activity.superpower;

import android.graphics.drawable.Drawable;

import mobi.caldador.battery.data.bean.PowerRecordItem;

/**
 * A running app in the super power list; checked ones get stopped.
 */
public class AppItem extends PowerRecordItem {

    /**
     * Starts true, so every app is chosen until the user unchecks it.
     */
    private boolean checked = true;

    public AppItem(String packageName, CharSequence name, Drawable icon) {
        super(packageName, name, icon);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
