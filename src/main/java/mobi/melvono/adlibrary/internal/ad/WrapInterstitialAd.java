package mobi.melvono.adlibrary.internal.ad;

/** An interstitial ad handed to {@link OnAdLoadListener#onLoadInterstitialAd}; no network behind the library serves one. */
public class WrapInterstitialAd {
}
