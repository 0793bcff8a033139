/*
 * Re-exports the app's generated ids for the interstitial screen's layouts and views under fixed
 * nested names. Code using these names never refers to R directly, and the values follow R at
 * build time.
 */
package sdk;

import mobi.caldador.battery.R;

/** The interstitial screen's resources, by the names the screen uses. */
public class MonsdkResources {
    public static class ResLayout {
        public static final int monsdk_activity_interstitial_native_layout = R.layout.monsdk_activity_interstitial_native_layout;
        public static final int monsdk_interstitial_native_layout_ad = R.layout.monsdk_interstitial_native_layout_ad;
    }

    public static class ResId {
        public static final int monsdk_interstitial_native_ad_container = R.id.monsdk_interstitial_native_ad_container;
        public static final int monsdk_interstitial_native_ad_back = R.id.monsdk_interstitial_native_ad_back;
    }
}
