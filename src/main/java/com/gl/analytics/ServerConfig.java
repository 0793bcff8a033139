/*
 * Holder for server and attribution settings. The tasks read the base URL, channel, source and
 * tracking id through getters; region, app key and app id have only setters here.
 */
package com.gl.analytics;

public class ServerConfig {
	public String baseUrl;
	public String channel;
	public String region;
	public String appKey;
	public String appId;
	public String source;
	public String trackingId;

	public String getChannel() {
		return channel;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getTrackingId() {
		return trackingId;
	}

	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Tasks append a path directly with no separator added, so base "X" plus "/nw/ne" becomes
	 * "X/nw/ne".
	 */
	public String getBaseUrl() {
		return baseUrl;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
