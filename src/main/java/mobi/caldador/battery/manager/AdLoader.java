package mobi.caldador.battery.manager;

import android.view.ViewGroup;

import mobi.caldador.battery.MyApp;
import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;

/**
 * The battery screens' way into the ad library: preloads a slot, or loads it into a container.
 */
public class AdLoader {

    public static void preload(String slotId, int width, int height) {
        Ad ad = new Ad.Builder(MyApp.getContext(), slotId).setWidth(width).setHight(height)
                .isPreLoad(true).build();
        AdAgent.getInstance().loadAd(MyApp.getContext(), ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd ad) {
            }

            @Override
            public void onLoadFailed(AdError error) {
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
            }
        });
    }

    public static void loadAd(String slotId, int width, int height, ViewGroup container,
                              OnAdLoadListener listener) {
        Ad ad = new Ad.Builder(container.getContext(), slotId).setParentViewGroup(container)
                .setWidth(width).setHight(height).isPreLoad(false).build();
        AdAgent.getInstance().loadAd(container.getContext(), ad, listener);
    }
}
