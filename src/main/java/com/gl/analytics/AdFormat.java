/*
 * Ad layout types, each tagged with a numeric code: 100 for native, 200 for interstitial.
 */
package com.gl.analytics;

public enum AdFormat {

    NATIVE_AD(100),
    INTERSTITIAL_AD(200);

    protected int code = 0;

    AdFormat(int code) {
        this.code = code;
    }

}
