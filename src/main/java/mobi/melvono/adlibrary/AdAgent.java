/*
 * Singleton that answers ad requests for a slot. loadAd either serves a cached adapter or looks
 * the slot up in AdConfigLoader and tries its flows in order until one loads. A preload stores the
 * loaded adapter in mCache; a plain request puts the adapter's view into the caller's view group.
 * init starts the config loading that every lookup depends on.
 */
package mobi.melvono.adlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.AdLoadListener;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.melvono.adlibrary.internal.ad.adapter.AdAdapter;
import mobi.melvono.adlibrary.internal.ad.adapter.ImageLoader;
import mobi.melvono.adlibrary.internal.ad.adapter.VkNativeAdAdapter;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.config.AdConfigLoader;
import mobi.melvono.adlibrary.internal.utils.MyLog;

/**
 * The ad library's entry: keeps the ad config, loads a slot through the networks its flows name
 * (first fill wins) and caches preloaded ads per slot.
 */
public class AdAgent {
    private static final AdAgent INSTANCE = new AdAgent();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Application context kept for the delayed config load; it is set by init and again by every
     * loadAd, so a load scheduled before either of them runs with null.
     */
    private static Context sContext;
    /**
     * One adapter per slot id, filled only by preloads; a second preload of the same slot replaces
     * the first.
     */
    private final Map<String, AdAdapter> mCache = new HashMap<>();

    public static AdAgent getInstance() {
        return INSTANCE;
    }

    /** Keeps the app context and loads the ad config from configUrl, which then reloads itself. */
    public void init(Context context, String configUrl) {
        sContext = context.getApplicationContext();
        scheduleLoadConfig(0, true, configUrl, 0);
    }

    /** Loads the config from configUrl after delayTime ms; errorCode is the last load's result. */
    public static void scheduleLoadConfig(long delayTime, final boolean isAuLoad, final String configUrl, int errorCode) {
        MyLog.d(MyLog.TAG, "config load in " + delayTime + " ms, last code " + errorCode);
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdConfigLoader.getInstanc(sContext).load(sContext, configUrl, isAuLoad);
            }
        }, delayTime);
    }

    public AdNode getAdNodeBySlotId(Context context, String slotId) {
        return AdConfigLoader.getInstanc(context).getAdNode(slotId);
    }

    public String getGiftUrlFromConfig(Context context) {
        return AdConfigLoader.getInstanc(context).getGiftUrl();
    }

    public String getBatteryGiftUrlFromConfig(Context context) {
        return AdConfigLoader.getInstanc(context).getBatteryGiftUrl();
    }

    public boolean isHavaADCache(String slotId) {
        AdAdapter adapter = mCache.get(slotId);
        // An expired native ad is dropped here so it is never served; an adapter whose getNativeAd
        // is null counts as cached with no expiry check.
        if (adapter != null && adapter.getNativeAd() != null && adapter.getNativeAd().isExpired()) {
            mCache.remove(slotId);
            return false;
        }
        return adapter != null;
    }

    /** A preload fills the slot's cache; a plain load serves the cache first, then the flows. */
    public void loadAd(Context context, Ad ad, OnAdLoadListener listener) {
        sContext = context.getApplicationContext();
        // Preloads skip the cache and always go to the network; a plain request with a cached ad
        // takes it out, so each cached ad is served once.
        if (!ad.isPreLoad() && isHavaADCache(ad.getSlotId())) {
            show(ad, mCache.remove(ad.getSlotId()), listener);
            return;
        }
        AdNode node = getAdNodeBySlotId(context, ad.getSlotId());
        // A missing slot or a slot without a flow list fails with NO_CONFIG; an empty list reaches
        // loadFlow and fails with NO_FILL.
        if (node == null || node.flow == null) {
            listener.onLoadFailed(new AdError(ad.getSlotId(), "NO_CONFIG"));
            return;
        }
        loadFlow(context, ad, node, 0, new AdError(ad.getSlotId(), "NO_FILL"), listener);
    }

    /** The older listener: the ad on load, an empty list and the error on failure. */
    public void loadAd(Context context, final Ad ad, final AdLoadListener listener) {
        // Maps the new callbacks onto the old ones: success is a one-element list holding the
        // request, not the loaded ad, with a null error.
        loadAd(context, ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd iAd) {
                iAd.setOnAdClickListener(new OnAdClickListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked(ad);
                    }
                });
                iAd.setOnCancelAdListener(new OnCancelAdListener() {
                    @Override
                    public void cancelAd() {
                        listener.onAdClosed(ad);
                    }
                });
                listener.onAdLoaded(Collections.singletonList(ad), null);
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd interstitialAd) {
                // An interstitial is reported like a native ad but gets no click or close
                // forwarding.
                listener.onAdLoaded(Collections.singletonList(ad), null);
            }

            @Override
            public void onLoadFailed(AdError error) {
                listener.onAdLoaded(Collections.<Ad>emptyList(), error);
            }
        });
    }

    /**
     * Tries the flow at index and on failure recurses with index + 1, carrying that flow's error
     * forward. With flows of platforms 1 and 8, platform 1 has no adapter and moves on with
     * UNKNOWN_PLATFORM; platform 8 then loads, and if it fails, its error is what the caller gets.
     */
    private void loadFlow(final Context context, final Ad ad, final AdNode node, final int index, AdError lastError,
                          final OnAdLoadListener listener) {
        if (index >= node.flow.size()) {
            listener.onLoadFailed(lastError);
            return;
        }
        final AdAdapter adapter = createAdapter(context, node, node.flow.get(index).platform);
        if (adapter == null) {
            loadFlow(context, ad, node, index + 1, new AdError(node.slot_id, "UNKNOWN_PLATFORM"), listener);
            return;
        }
        // The listener is set before adapter.loadAd so that a completion during that call is not
        // missed.
        adapter.setLoadListener(new AdAdapter.LoadListener() {
            @Override
            public void onLoadCompleted() {
                if (ad.isPreLoad()) {
                    mCache.put(node.slot_id, adapter);
                    listener.onLoad(adapter);
                } else {
                    show(ad, adapter, listener);
                }
            }

            @Override
            public void onLoadFailed(AdError error) {
                loadFlow(context, ad, node, index + 1, error, listener);
            }
        });
        adapter.loadAd(index);
    }

    /** The adapter of the flow's network; networks without an SDK in the app are skipped. */
    private AdAdapter createAdapter(Context context, AdNode node, int platform) {
        // Only platform 8 maps to an adapter; any other value yields null, which loadFlow treats
        // as UNKNOWN_PLATFORM.
        return platform == 8 ? new VkNativeAdAdapter(context, node) : null;
    }

    /**
     * Puts the ad's view into the request's view group and reports it shown; a native ad that brings
     * no view of its own is shown in the library's view of it.
     */
    private void show(Ad ad, AdAdapter adapter, OnAdLoadListener listener) {
        View view = adapter.getAdView();
        ViewGroup parent = ad.getParentViewGroup();
        // The library builds a view only when the caller gave a parent, the adapter has no view of
        // its own and native data exists.
        if (parent != null && view == null && adapter.getNativeAd() != null) {
            view = nativeView(parent.getContext(), adapter.getNativeAd());
        }
        if (parent != null && view != null) {
            // A view can have only one parent, so a reused view is detached first; addView would
            // throw otherwise.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.removeAllViews();
            float density = parent.getResources().getDisplayMetrics().density;
            // Sizes are in dp: a width of 300 at density 2.0 becomes 600 px; a width of 0 fills
            // the parent and a height of 0 wraps the content.
            parent.addView(view, new ViewGroup.LayoutParams(
                    ad.getWidth() > 0 ? (int) (ad.getWidth() * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                    ad.getHeight() > 0 ? (int) (ad.getHeight() * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.registerViewForInteraction(view);
        }
        // The ad is marked shown and reported loaded even when there was no parent or no view to
        // attach.
        adapter.showCustomAdView();
        listener.onLoad(adapter);
    }

    /** The cover image over the title, the text and the call to action. */
    private static View nativeView(Context context, NativeAdData data) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Uses only an image already decoded into ImageLoader's cache; if none is there the cover
        // stays empty, since nothing here starts a download.
        cover.setImageBitmap(ImageLoader.get(data.getCoverImageUrl()));
        // Height 0 with weight 1 gives the cover all the height the text lines leave.
        layout.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        for (String text : new String[]{data.getTitle(), data.getSubtitle(), data.getCallToActionText()}) {
            TextView line = new TextView(context);
            line.setText(text);
            layout.addView(line);
        }
        return layout;
    }
}
