/*
 * create returns a new handle on every call, and the handle holds no state.
 */
package com.gl.analytics;

/**
 * Makes the app's handle on the native ad SDK.
 */
public class AdFactory {

    /** The app's handle on the ad SDK; its ads come through NativeAdSdk.getManager(). */
    public static class AdSdkHandle {
        public static AdSdkHandle create() {
            return new AdSdkHandle();
        }
    }
}
