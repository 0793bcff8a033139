/*
 * Callback that receives one ad event as category, action, label, value, extra and event id
 * strings.
 */
package com.gl.analytics;

public interface AdEventListener {
    void onEvent(String category, String action, String label, String value, String extra, String eventId);
}
