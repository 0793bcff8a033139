/*
 * Reports whether the "fn_hlg" flag is on in FeatureFlags.
 */
package com.gl.analytics;

public class HlgFeature {
    public static boolean isEnabled() {
        return FeatureFlags.isEnabled("fn_hlg");
    }
}
