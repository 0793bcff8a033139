/*
 * Immutable holder: the flag is fixed at construction and only read afterwards.
 */
package com.gl.analytics;

/** Posted when a scheduled boost ran (done) or was reset. */
public class DoneEvent {
    private final boolean done;

    public DoneEvent(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }
}
