/*
 * Serializable named time span created only through the static factory and read through getters.
 */
package com.gl.analytics;

import java.io.Serializable;

public class TimedValue implements Serializable {
    private String name;
    private long startTime;
    private long endTime;

    /**
     * Stores the values as given; endTime is not checked against startTime, so a negative span is
     * accepted.
     */
    public static TimedValue create(String name, long startTime, long endTime) {
        TimedValue tv = new TimedValue();
        tv.name = name;
        tv.startTime = startTime;
        tv.endTime = endTime;
        return tv;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
