/*
 * An enum with one constant that names the ad source.
 */
package com.gl.analytics;

/**
 * Where an ad comes from. The SDK serves from its own native-ad server only.
 */
public enum AdNetwork {
    NATIVE
}
