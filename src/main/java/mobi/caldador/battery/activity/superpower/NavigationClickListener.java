/*
 * Reuses the shared back-arrow click listener, passing the super power activity to its
 * constructor.
 */
package mobi.caldador.battery.activity.superpower;

/**
 * The super power toolbar's back arrow.
 */
class NavigationClickListener extends mobi.caldador.battery.activity.NavigationClickListener {

    NavigationClickListener(SuperPowerActivity activity) {
        super(activity);
    }
}
