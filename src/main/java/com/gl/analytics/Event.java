/*
 * One tracked event with short JSON names from its annotations. Its fields have setters only, so
 * they are read back only through Gson, both when EventTask parses stored event JSON and when it
 * serializes upload batches.
 */
package com.gl.analytics;

public class Event {
	@JsonKey(name = "g_val")
	private String value;
	@JsonKey(name = "g_ver")
	private int version;
	/**
	 * EventTask sets this in milliseconds from System.currentTimeMillis for daily-active events.
	 */
	@JsonKey(name = "g_ts")
	private long timestamp;
	@JsonKey(name = "g_cat")
	private String category;
	/**
	 * EventTask overwrites this with the stored counter value when uploading aggregated rows.
	 */
	@JsonKey(name = "g_cnt")
	private int eventCount;
	@JsonKey(name = "g_act")
	private String action;
	@JsonKey(name = "g_extra")
	private String extra;
	@JsonKey(name = "g_eid")
	private String eventId;
	@JsonKey(name = "g_lab")
	private String label;

	public void setValue(String value) {
		this.value = value;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
