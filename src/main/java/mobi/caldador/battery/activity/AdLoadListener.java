/*
 * Load callback for the power screen's ad preload. Success and failure are only written to the
 * debug log; nothing is shown.
 */
package mobi.caldador.battery.activity;

import mobi.caldador.battery.util.Logger;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;

/**
 * The power screen only preloads the result screen's ad; the outcome is logged.
 */
class AdLoadListener implements OnAdLoadListener {

    AdLoadListener(NowPowerActivity activity) {
    }

    @Override
    public void onLoad(IAd ad) {
        Logger.d("NowPowerActivity", "ad preloaded");
    }

    /**
     * Interstitial results are ignored here.
     */
    @Override
    public void onLoadInterstitialAd(WrapInterstitialAd ad) {
    }

    @Override
    public void onLoadFailed(AdError error) {
        Logger.d("NowPowerActivity", "ad preload failed: " + error);
    }
}
