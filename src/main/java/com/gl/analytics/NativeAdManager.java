/*
 * An eagerly created singleton with no state and no methods beyond getInstance.
 */
package com.gl.analytics;

/**
 * The app's access to native ads; the ad server behind it has no fill.
 */
public class NativeAdManager {
    private static final NativeAdManager INSTANCE = new NativeAdManager();

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }
}
