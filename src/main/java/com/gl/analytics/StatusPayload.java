/*
 * Pairs a DeviceInfo with an event list under two JSON keys. It is used for the new-user upload
 * and the active-queue upload.
 */
package com.gl.analytics;

import java.util.ArrayList;

public class StatusPayload {

	@JsonKey(name = "g_info")
	public DeviceInfo info;
	@JsonKey(name = "g_events")
	public ArrayList<Event> events;

	public void setInfo(DeviceInfo deviceInfo) {
		this.info = deviceInfo;
	}

	public void setEvents(ArrayList<Event> events) {
		this.events = events;
	}

}
