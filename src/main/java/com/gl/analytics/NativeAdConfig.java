/*
 * Immutable native ad settings built with a fluent Builder whose unset values stay null; the
 * constructor copies each builder field into a final field.
 */
package com.gl.analytics;

public class NativeAdConfig {
    /**
     * Package-private, so only code in this package reads the listener.
     */
    final AdEventListener listener;
    public final String host;
    public final String pubId;
    public final String channel;
    public final String userId;
    public final String region;
    /**
     * The Builder has no setter for appName, so it keeps its null starting value.
     */
    public final String appName;

    /**
     * Reads every field from the builder, so a null builder throws.
     */
    public NativeAdConfig(Builder builder) {
        listener = builder.listener;
        host = builder.host;
        pubId = builder.pubId;
        channel = builder.channel;
        userId = builder.userId;
        region = builder.region;
        appName = builder.appName;
    }

    public static class Builder {
        private AdEventListener listener = null;
        private String host = null;
        private String pubId = null;
        private String channel = null;
        private String userId = null;
        private String region = null;
        private String appName = null;

        public Builder setListener(AdEventListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * host and pubId are the two values NativeAdSdk.init checks; if either is null, init logs
         * an error and stops.
         */
        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPubId(String pubId) {
            this.pubId = pubId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        /**
         * Each call returns a new config; later setter calls do not change configs already built.
         */
        public NativeAdConfig build() {
            return new NativeAdConfig(this);
        }
    }
}
