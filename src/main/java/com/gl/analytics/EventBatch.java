/*
 * Wraps a list of events under one JSON key for plain event uploads.
 */
package com.gl.analytics;

import java.util.List;

public class EventBatch {
	@JsonKey(name = "g_event")
	public List<Event> events;

}
