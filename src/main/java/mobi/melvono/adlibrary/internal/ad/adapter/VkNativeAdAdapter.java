/*
 * Loads one native ad from the com.my.target SDK for an AdNode and exposes it through the
 * AdAdapter interface. loadAd picks a Flow by index, builds a NativeAd from its numeric key and
 * waits for SDK callbacks. On a fill it wraps the ad in a VkNativeAdData, downloads the cover
 * image and only then reports completion to onAdLoadlistener. The stored mNativeAdData is shared
 * by the click callback and the listener setters. Request, fill, fail, click and show events go to
 * DotAdEventsManager under names prefixed with the slot name.
 */
package mobi.melvono.adlibrary.internal.ad.adapter;

import android.content.Context;
import android.view.View;

import com.my.target.nativeads.NativeAd;

import java.util.UUID;

import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.AdEventConstants;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;
import mobi.melvono.adlibrary.internal.ad.config.AdConfigLoader;
import mobi.melvono.adlibrary.internal.ad.nativeview.VkNativeAdData;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.melvono.adlibrary.internal.utils.MyLog;

public class VkNativeAdAdapter extends AdAdapter {
	private static final String TAG = "VkNativeAdAdapter";
	private Flow mFlow;
	Context mContext;

	AdNode mNode;
	/**
	 * Set on each successful onLoad, replacing any earlier ad; null until the first fill.
	 */
	NativeAdData mNativeAdData;

	public VkNativeAdAdapter(Context context, AdNode node) {
		super(context);
		mContext = context;
		mNode = node;
	}

	final NativeAdData createNativeAdData(NativeAd ad) {
		// Each wrapper gets a fresh random UUID as its id, plus the cache expiry time read from
		// AdConfigLoader.
		String id = UUID.randomUUID().toString();
		return new VkNativeAdData(ad, id, mNode, AdConfigLoader.getInstanc(mContext).getVkCacheExpireTimeFromConfig());
	}

	@Override
	public void loadAd(int flowIndex) {
		// flowIndex must be within mNode.flow; a key that is not an integer makes Integer.valueOf
		// throw NumberFormatException.
		mFlow = mNode.flow.get(flowIndex);
		// Flow中设置的Key表示是VKNative的plmId，注意VK平台的plmId是int类型，因此如果拿到的是string类型的plmId，需要转换成int
		int vkPlmId = Integer.valueOf(mFlow.key);
		// A key of -1 is only logged: no request is made and onAdLoadlistener receives no
		// callback.
		if (vkPlmId == -1) {
			MyLog.e(TAG, "Error slot id in config " + mFlow.key);

		} else {
			MyLog.d(TAG, "loadAd");
			DotAdEventsManager.getInstance(mContext).sendEvent(mNode.slot_name + "_VK_NATIVE_REQUEST", "  Ad id:" + mNode.slot_id);
			NativeAd vkNativeAd = new NativeAd(vkPlmId, mContext);
			// Images are fetched by downloadImage after onLoad instead of by the SDK, so
			// completion can wait for the cover.
			vkNativeAd.setAutoLoadImages(false);
			vkNativeAd.setListener(new NativeAd.NativeAdListener() {
				@Override
				public void onLoad(NativeAd nad) {
					MyLog.d(TAG, "onLoad");
					mNativeAdData = createNativeAdData(nad);
					DotAdEventsManager.getInstance(mContext).sendEvent(mNode.slot_name + "_VK_NATIVE_FILLED", "  Ad id:" + mNode.slot_id);
					// Completion, or an IMAGE_LOAD_FAILED error, is reported only once the cover
					// image download finishes.
					downloadImage(mNativeAdData.getCoverImageUrl(), new ImageLoader.ImageLoadListener() {
						@Override
						public void onImageLoad() {
							if (onAdLoadlistener != null) {
								onAdLoadlistener.onLoadCompleted();
								MyLog.d(TAG, "Ad onLoadCompleted");
							} else {
								MyLog.d(TAG, "Ad onLoadCompleted - onAdLoadListener is null");
							}
						}

						@Override
						public void onImageLoadFailed() {
							if (onAdLoadlistener != null) {
								onAdLoadlistener.onLoadFailed(new AdError(mNode.slot_id, "IMAGE_LOAD_FAILED"));
								MyLog.e(TAG, "onImageLoadFailed");
							} else {
								MyLog.d(TAG, "Ad onImageLoadFailed - onAdLoadListener is null");
							}
						}
					});
					// The icon is requested without a listener, so load completion does not wait
					// for it.
					downloadImage(mNativeAdData.getIconImageUrl());
				}

				@Override
				public void onNoAd(String s, NativeAd nativeAd) {
					MyLog.e(TAG, "no ad");
					postError("NO_FILL");
				}

				@Override
				public void onClick(NativeAd nativeAd) {
					MyLog.d(TAG, "onClick");
					// A click before onLoad, or with no click listener set, still sends the click
					// event below.
					if (mNativeAdData != null) {
						if (mNativeAdData.onAdClickListener != null) {
							mNativeAdData.onAdClickListener.onAdClicked();
						}
					}
					DotAdEventsManager.getInstance(mContext).sendEvent(mNode.slot_name + "_VK_NATIVE_CLICK",
							"  Ad id:" + mNode.slot_id);
				}

			});
			vkNativeAd.load();
		}

	}

	/**
	 * Returns without reporting when mNode is null; the FAIL event is sent only when a load
	 * listener is present.
	 */
	final void postError(String error) {
		if (mNode == null) return;
		if (onAdLoadlistener != null) {
			onAdLoadlistener.onLoadFailed(new AdError(mNode.slot_id, error));
			DotAdEventsManager.getInstance(mContext).sendEvent(mNode.slot_name + "_VK_NATIVE_FAIL", "  Ad id:" + mNode.slot_id);
		}
	}

	@Override
	public int getAdType() {
		return 8;
	}

	@Override
	public View getAdView() {
		return null;
	}

	@Override
	public NativeAdData getNativeAd() {
		return mNativeAdData;
	}

	@Override
	public String getIconUrl() {
		return mNativeAdData != null ? mNativeAdData.getIconImageUrl() : null;
	}

	@Override
	public void setOnCancelAdListener(OnCancelAdListener l) {
		// Listeners are stored on the loaded ad data, so calls made before onLoad have no effect.
		if (mNativeAdData != null) {
			mNativeAdData.cancelListener = l;
		}
	}

	@Override
	public void setOnAdClickListener(OnAdClickListener c) {
		if (mNativeAdData != null) {
			mNativeAdData.onAdClickListener = c;
		}
	}

	@Override
	public void setOnAdTouchListener(View.OnTouchListener t) {

	}

	@Override
	public void setOnPrivacyIconClickListener(View.OnClickListener clickListener) {
		if (mNativeAdData != null) {
			mNativeAdData.privacyIconClickListener = clickListener;
		}
	}

	@Override
	public void registerViewForInteraction(View view) {
		if (mNativeAdData != null) {
			mNativeAdData.registerViewForInteraction(view, null);
		}
	}

	@Override
	public AdNode getAdNode() {
		return mNode;
	}

	@Override
	public void showCustomAdView() {
		if (mNativeAdData != null) {
			mNativeAdData.setIsShowed();
			// The event name indexes SHOW_PLATFROM_THING by the ad data's own type, not by this
			// adapter's getAdType.
			DotAdEventsManager.getInstance(mContext).sendEvent(mNode.slot_name + "_" + AdEventConstants.SHOW_PLATFROM_THING[getNativeAd().getAdType()], "  Ad id:" + mNode.slot_id + "Ad title:" + mNativeAdData.getTitle() + " SessionId:"
					+ mNativeAdData.getSessionID());
		}
	}
}
