/*
 * A card holding a banner ad. The constructor inflates the ad layout, starts a load through
 * AdLoader with the container found in it, and hides the card. The load listener then shows the
 * card on success and hides it on failure, so the card appears only once an ad has loaded.
 */
package mobi.caldador.battery.view.optitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.caldador.battery.R;
import mobi.caldador.battery.manager.AdLoader;
import mobi.caldador.battery.util.Logger;

public class OptItemAdCheckBannerCardView extends AnimCardView {
    private RelativeLayout adContainer;

    public OptItemAdCheckBannerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent and then added, so the layout's root becomes this card's child
        // and the container is looked up under it.
        View root = LayoutInflater.from(context).inflate(R.layout.c5, null);
        addView(root);
        adContainer = (RelativeLayout) root.findViewById(R.id.fj);
        loadAd();
        // isAvailable is always true, so the base constructor made the card visible; this hides it
        // again until onLoad runs.
        setVisibility(GONE);
    }

    @Override
    boolean isAvailable() {
        return true;
    }

    private void loadAd() {
        Logger.debug("OptItemAdCheckBannerCardView", "loadAd");
        AdLoader.loadAd("61004", 320, 100, adContainer, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd ad) {
                Logger.info("OptItemAdCheckBannerCardView", "onLoad");
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed(AdError adError) {
                Logger.info("OptItemAdCheckBannerCardView", "onLoadFailed");
                setVisibility(View.GONE);
            }

            // An interstitial result is only logged and leaves the card's visibility unchanged.
            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {
                Logger.info("OptItemAdCheckBannerCardView", "onLoadInterstitialAd");
            }
        });
    }
}
