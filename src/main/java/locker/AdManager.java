/*
 * A single shared instance that asks the ad library to preload an ad for a placement, using the
 * application context from AppContextHolder. Results only reach a debug log, so callers cannot
 * tell whether loading succeeded.
 */
package locker;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;

import common.AppContextHolder;
import common.DebugLog;

/**
 * Preloads the locker's ad slot through the ad library, so it is cached when a lock shows.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call starts a new request. Repeated calls for the same placement are not merged here.
     */
    public void loadAd(final String placement) {
        Ad ad = new Ad.Builder(AppContextHolder.get(), placement).isPreLoad(true).build();
        // The listener only logs each outcome with its placement. No loaded ad object is kept by
        // this class, so nothing here holds the ad for later display.
        AdAgent.getInstance().loadAd(AppContextHolder.get(), ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd iAd) {
                DebugLog.log("locker ad loaded " + placement);
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {
                DebugLog.log("locker interstitial loaded " + placement);
            }

            @Override
            public void onLoadFailed(AdError adError) {
                // A failure is logged without the AdError details, and no retry is made here.
                DebugLog.log("locker ad failed " + placement);
            }
        });
    }
}
