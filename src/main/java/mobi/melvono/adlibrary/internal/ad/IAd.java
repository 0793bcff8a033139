/*
 * Implemented by AdAdapter and passed to OnAdLoadListener.onLoad; AdAgent treats a null
 * getNativeAd as no native data.
 */
package mobi.melvono.adlibrary.internal.ad;

import android.view.View;

/** A loaded ad as callers see it. */
public interface IAd {
    View getAdView();

    NativeAdData getNativeAd();

    void setOnAdClickListener(OnAdClickListener listener);

    void setOnCancelAdListener(OnCancelAdListener listener);

    void setOnPrivacyIconClickListener(View.OnClickListener listener);
}
