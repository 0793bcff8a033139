/*
 * Adapts a myTarget NativeAd to the library's NativeAdData contract. The constructor caches the
 * ad's promo banner, and the text, image and rating getters read from that banner, giving null or
 * 0 when it is absent. The session ID doubles as the ad's ID. Privacy-icon and cancel clicks are
 * forwarded to listener fields inherited from NativeAdData.
 */
package mobi.melvono.adlibrary.internal.ad.nativeview;

import android.content.Context;
import android.view.View;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;

public class VkNativeAdData extends NativeAdData {

	private NativeAd mNativeAd;
	private NativePromoBanner mPromoBanner;

	public VkNativeAdData(NativeAd ad, String sessionID, AdNode node, long expired){
		mNativeAd = ad;
		mSessionID = sessionID;
		mNode = node;
		// The banner is read once here, so every getter sees the banner the ad had at construction
		// time.
		mPromoBanner = mNativeAd.getBanner();
		mExpired = expired;
		setAdType(8);
	}

	@Override
	public long getStartRequestTime() {
		return 0;
	}

	@Override
	public String getCoverImageUrl() {
		// A null banner gives null instead of reading the image.
		return mPromoBanner == null ? null : mPromoBanner.getImage().getUrl();
	}

    @Override
    public String getIconImageUrl() {
        return mPromoBanner == null ? null : mPromoBanner.getIcon().getUrl();
    }

    @Override
	public String getSubtitle() {
		return mPromoBanner == null ? null : mPromoBanner.getDescription();
	}

	@Override
	public double getStarRating() {
        // With no banner the rating falls back to 0.
        return mPromoBanner == null ? 0 : mPromoBanner.getRating();
	}

	@Override
	public String getTitle() {
		return mPromoBanner == null ? null : mPromoBanner.getTitle();
	}

	@Override
	public String getCallToActionText() {
		return mPromoBanner == null ? null : mPromoBanner.getCtaText();
	}

	@Override
	public Object getAdObject() {
        return mNativeAd;
	}

	@Override
	public String getId() {
        return mSessionID;
	}

	@Override
	public void setAdView(View adView) {
        //不需要设置
	}

	@Override
	public void registerViewForInteraction(View container, View clickableView) {
		// Only the container is registered with the SDK; clickableView is not passed on.
		if (mNativeAd != null) {
            mNativeAd.registerView(container);
		}
	}

	@Override
	public String getPrivacyInformationIconUrl() {
		return null;
	}

	@Override
	public String getPrivacyInformationIconClickThroughUrl() {
		return null;
	}

	@Override
	public void handlePrivacyIconClick(Context context, View v) {
        // If no listener was set, the click is dropped; context is not used.
        if (privacyIconClickListener != null) {
            privacyIconClickListener.onClick(v);
        }
	}

	@Override
	public void setAdClickListener(OnAdClickListener listener) {
		// The listener is only stored; this class never calls it.
		this.onAdClickListener = listener;
	}

	@Override
	public void destroy() {
	}

	@Override
	public void setAdCancelListener(Context context, View cancelView) {

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancelListener is read at click time, so one set after this call still receives
				// cancelAd.
				if (cancelListener != null) {
					cancelListener.cancelAd();
				}
			}
		});
	}

	@Override
	public void setAdTouchListener(View.OnTouchListener listener) {

	}

	@Override
	public void setPrivacyIconClickListener(View.OnClickListener listener) {
		this.privacyIconClickListener = listener;
	}

	@Override
	public String getSessionID() {
		return mSessionID;
	}
}
