/*
 * Declares one on/off query for implementing types to answer.
 */
package com.gl.analytics;

public interface Switchable {
    boolean isOn();
}
