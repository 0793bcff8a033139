/*
 * AdAgent ends each request with onLoad, after showing or caching the ad, or with onLoadFailed.
 */
package mobi.melvono.adlibrary.internal.ad;

/** Result of {@code AdAgent.loadAd}: a native ad, an interstitial, or the error of the slot's last flow. */
public interface OnAdLoadListener {
    void onLoad(IAd ad);

    void onLoadInterstitialAd(WrapInterstitialAd ad);

    void onLoadFailed(AdError error);
}
