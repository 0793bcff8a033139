/*
 * Base for a network adapter: AdAgent sets a LoadListener, calls loadAd with the flow index and,
 * on completion, reads the view or the native data to show it. The listener is kept in
 * onAdLoadlistener for subclasses to report to, and images can be fetched through ImageLoader with
 * or without a callback.
 */
package mobi.melvono.adlibrary.internal.ad.adapter;

import android.content.Context;
import android.view.View;

import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;

/** One ad network behind a slot's flow: loads its ad and hands it to callers as an {@link IAd}. */
public abstract class AdAdapter implements IAd {
    /** The agent's side of a load. */
    public interface LoadListener {
        /**
         * Makes AdAgent cache or show this adapter.
         */
        void onLoadCompleted();

        /**
         * Makes AdAgent try the slot's next flow.
         */
        void onLoadFailed(AdError error);
    }

    protected LoadListener onAdLoadlistener;

    /**
     * The context is not kept here.
     */
    public AdAdapter(Context context) {
    }

    public void setLoadListener(LoadListener listener) {
        onAdLoadlistener = listener;
    }

    /**
     * The listener is called on the main thread once the image decodes or fails.
     */
    protected void downloadImage(String url, ImageLoader.ImageLoadListener listener) {
        ImageLoader.load(url, listener);
    }

    /**
     * No callback is made, but the decoded image still lands in ImageLoader's cache for
     * ImageLoader.get.
     */
    protected void downloadImage(String url) {
        ImageLoader.load(url, null);
    }

    /** Loads the ad of the node's flow at this index. */
    public abstract void loadAd(int flowIndex);

    public abstract int getAdType();

    @Override
    public abstract View getAdView();

    @Override
    public abstract NativeAdData getNativeAd();

    public abstract String getIconUrl();

    @Override
    public abstract void setOnCancelAdListener(OnCancelAdListener listener);

    @Override
    public abstract void setOnAdClickListener(OnAdClickListener listener);

    public abstract void setOnAdTouchListener(View.OnTouchListener listener);

    @Override
    public abstract void setOnPrivacyIconClickListener(View.OnClickListener listener);

    public abstract void registerViewForInteraction(View view);

    public abstract AdNode getAdNode();

    /** Marks the ad shown and reports its show event. */
    public abstract void showCustomAdView();
}
