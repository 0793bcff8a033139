/*
 * Serializable read-only record of a count with start and end times; nothing here sets them, so
 * they hold deserialized values or zero.
 */
package com.gl.analytics;

import java.io.Serializable;

public class SessionRecord implements Serializable {
    private int count;
    private long startTime;
    private long endTime;

    public int getCount() {
        return count;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
