/*
 * Immutable row of the power record list. The caller looks up the app's label and icon and passes
 * them in, so binding a row reads only stored values.
 */
package mobi.caldador.battery.data.bean;

import android.graphics.drawable.Drawable;

/**
 * One row of the power record's app list.
 */
public class PowerRecordItem {

    private final String packageName;
    private final CharSequence name;
    private final Drawable icon;

    public PowerRecordItem(String packageName, CharSequence name, Drawable icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public CharSequence getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
