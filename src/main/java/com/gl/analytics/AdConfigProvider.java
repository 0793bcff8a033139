/*
 * Declares the lookup the ad side uses for cache lifetimes per network. AdSdkInitializer builds
 * one that answers null for every network.
 */
package com.gl.analytics;

/**
 * The ad server's rules: how long an ad of a network stays in the cache.
 */
public interface AdConfigProvider {

    /** The rule for the network, or null when the server set none. */
    CacheRule getCacheRule(String network);

    interface CacheRule {
        long getExpireMillis();
    }
}
