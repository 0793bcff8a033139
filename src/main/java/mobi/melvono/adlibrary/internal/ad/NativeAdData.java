/*
 * Base for one network's native ad. Subclasses supply the creative fields and the interaction
 * hooks. This class tracks when the object was built and whether the ad was shown, and isExpired
 * combines the two so that AdAgent can drop stale cache entries.
 */
package mobi.melvono.adlibrary.internal.ad;

import android.content.Context;
import android.view.View;

import mobi.melvono.adlibrary.internal.ad.bean.AdNode;

/** A loaded native ad of one network, with the listeners its adapter hands on. */
public abstract class NativeAdData {
    protected String mSessionID;
    protected AdNode mNode;
    /** How long the ad may wait in the cache, in ms; 0 keeps it. */
    protected long mExpired;
    public OnAdClickListener onAdClickListener;
    public OnCancelAdListener cancelListener;
    public View.OnClickListener privacyIconClickListener;
    /**
     * Taken when the object is constructed, so the expiry runs from then, not from when the ad
     * entered the cache.
     */
    private final long mLoadTime = System.currentTimeMillis();
    private int mAdType;
    /**
     * Set once by setIsShowed and never cleared, so a shown ad stays expired.
     */
    private boolean mShowed;

    public void setAdType(int adType) {
        mAdType = adType;
    }

    public int getAdType() {
        return mAdType;
    }

    public void setIsShowed() {
        mShowed = true;
    }

    /** A shown ad, or one cached longer than its expiry, is not served again. */
    public boolean isExpired() {
        // With mExpired 60000, a check 61000 ms after construction is expired; with mExpired 0 or
        // below, only showing the ad expires it.
        return mShowed || (mExpired > 0 && System.currentTimeMillis() - mLoadTime > mExpired);
    }

    public String getSessionID() {
        return mSessionID;
    }

    public abstract long getStartRequestTime();

    public abstract String getCoverImageUrl();

    public abstract String getIconImageUrl();

    public abstract String getSubtitle();

    public abstract double getStarRating();

    public abstract String getTitle();

    public abstract String getCallToActionText();

    public abstract Object getAdObject();

    public abstract String getId();

    public abstract void setAdView(View adView);

    public abstract void registerViewForInteraction(View container, View clickableView);

    public abstract String getPrivacyInformationIconUrl();

    public abstract String getPrivacyInformationIconClickThroughUrl();

    public abstract void handlePrivacyIconClick(Context context, View view);

    public abstract void setAdClickListener(OnAdClickListener listener);

    public abstract void destroy();

    public abstract void setAdCancelListener(Context context, View cancelView);

    public abstract void setAdTouchListener(View.OnTouchListener listener);

    public abstract void setPrivacyIconClickListener(View.OnClickListener listener);
}
