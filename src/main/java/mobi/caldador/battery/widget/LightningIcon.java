/*
 * Pairs a lightning ImageView with the index of its picture in the shared table of five lightning
 * mipmaps.
 */
package mobi.caldador.battery.widget;

import android.widget.ImageView;

import mobi.caldador.battery.R;

/**
 * One lightning icon of the lightning view and the index of its image in iconResources.
 */
class LightningIcon {

    static final int[] iconResources = new int[]{R.mipmap.power_lightning_1, R.mipmap.power_lightning_2,
            R.mipmap.power_lightning_3, R.mipmap.power_lightning_4, R.mipmap.power_lightning_5};

    final ImageView view;
    /**
     * Must lie within 0 to 4 to index iconResources.
     */
    final int index;

    LightningIcon(ImageView view, int index) {
        this.view = view;
        this.index = index;
    }
}
