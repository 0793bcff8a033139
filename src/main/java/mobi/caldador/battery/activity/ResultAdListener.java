/*
 * Load callback for the result screen's ad that toggles the ad container's visibility by outcome.
 */
package mobi.caldador.battery.activity;

import android.view.View;

import mobi.caldador.battery.R;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;

/**
 * Shows the result screen's ad slot when an ad came, and keeps it hidden otherwise.
 */
class ResultAdListener implements OnAdLoadListener {

    private final ResultActivity activity;

    ResultAdListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(IAd ad) {
        // The ad container is looked up on each callback, so the result layout must contain it.
        activity.findViewById(R.id.layout_ad).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadInterstitialAd(WrapInterstitialAd ad) {
    }

    @Override
    public void onLoadFailed(AdError error) {
        // GONE removes the slot's space as well, so the rest of the result moves up.
        activity.findViewById(R.id.layout_ad).setVisibility(View.GONE);
    }
}
