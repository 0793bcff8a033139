/*
 * The load callback for the service's popup-ad preload, which only writes log lines on success or
 * failure. The service is kept only to put its package name into the success message. Interstitial
 * results are ignored.
 */
package swift.mobi.dotc.boostball.component;

import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import swift.mobi.dotc.boostball.utils.Logger;

/**
 * The service's popup-ad preload: the ad stays in the ad library's cache, so only the outcome is
 * logged.
 */
class AdLoadListener implements OnAdLoadListener {
    private final BoostBallService service;

    AdLoadListener(BoostBallService service) {
        this.service = service;
    }

    @Override
    public void onLoad(IAd iAd) {
        Logger.debug("boost ad preloaded in " + service.getPackageName());
    }

    @Override
    public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {
    }

    @Override
    public void onLoadFailed(AdError adError) {
        Logger.debug("boost ad preload failed");
    }
}
