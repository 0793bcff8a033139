/*
 * init stores the given ad config and installs a provider whose getCacheRule answers null for
 * every network. getConfigProvider hands that provider out.
 */
package com.gl.analytics;

import android.content.Context;

/**
 * Sets up the ad side of the SDK with the app's ad server (host, pubId). The server stands in as
 * having no ads and no cache rules, so every ad falls back to the defaults and every load gets no
 * fill.
 */
public class AdSdkInitializer {
    private static NativeAdConfig config;
    private static AdConfigProvider configProvider;

    public static void init(Context context, NativeAdConfig adConfig) {
        config = adConfig;
        // Each init call replaces the provider. A caller that asks before init has run gets null.
        configProvider = new AdConfigProvider() {
            @Override
            public CacheRule getCacheRule(String network) {
                return null;
            }
        };
    }

    /** Null until init has run. */
    public static AdConfigProvider getConfigProvider() {
        return configProvider;
    }
}
