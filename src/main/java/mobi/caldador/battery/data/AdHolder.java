/*
 * Mutable holder for an ad row; both fields are public and are written directly by its users.
 */
package mobi.caldador.battery.data;

import android.view.ViewGroup;

/**
 * The ad row of a list: the view the ad fills and whether it has loaded.
 */
public class AdHolder {

    public boolean loaded;
    public ViewGroup parentViewGroup;

    public AdHolder(boolean loaded, ViewGroup parentViewGroup) {
        this.loaded = loaded;
        this.parentViewGroup = parentViewGroup;
    }
}
