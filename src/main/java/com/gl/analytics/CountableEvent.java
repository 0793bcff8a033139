/*
 * Aggregated counter row whose key holds event JSON, plus its count and timestamp.
 */
package com.gl.analytics;

public class CountableEvent {
	public String key;
	public int count;
	public long timestamp;
}
