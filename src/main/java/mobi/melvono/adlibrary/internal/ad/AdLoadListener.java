/*
 * AdAgent's older loadAd overload adapts OnAdLoadListener results onto these three callbacks.
 */
package mobi.melvono.adlibrary.internal.ad;

import java.util.List;

/** The older load listener: the loaded ads, or an empty list and the error. */
public interface AdLoadListener {
    void onAdLoaded(List<Ad> ads, AdError error);

    void onAdClosed(Ad ad);

    void onAdClicked(Ad ad);
}
