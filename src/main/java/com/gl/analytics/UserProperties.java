/*
 * String map of user properties, stored and uploaded under one JSON key.
 */
package com.gl.analytics;

import java.util.HashMap;

public class UserProperties {
	@JsonKey(name = "g_properties")
	private HashMap<String, String> properties;

	/**
	 * Returns the live map, and StatusTask merges new entries into it in place.
	 */
	public HashMap<String, String> getProperties() {
		return properties;
	}
}
