/*
 * A plain mutable holder. The constructor sets only baseUrl, and every other field stays null or
 * false until the caller assigns it.
 */
package com.gl.analytics;

/**
 * What AnalyticsSdk.init needs: the crash-report and AppsFlyer keys (each part is skipped when
 * its key is empty) and the stat server's settings, of which baseUrl is needed.
 */
public class InitConfig {
    public String crashAppId;
    public boolean crashDebug;
    public String appsFlyerKey;
    public String baseUrl;
    public String channel;
    public String appId;
    public String region;
    public String trackingId;
    public String source;
    public String appKey;

    public InitConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
