/*
 * Holds a slot's id and name plus a random UUID drawn at construction. Two requests for the same
 * slot therefore still carry different request ids.
 */
package com.gl.analytics;

import java.util.UUID;

/**
 * One ad request for a slot; each request gets its own id.
 */
public class AdRequest {
    private final String requestId = UUID.randomUUID().toString();
    private final String slotId;
    private final String slotName;

    public AdRequest(String slotId, String slotName) {
        this.slotId = slotId;
        this.slotName = slotName;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSlotName() {
        return slotName;
    }
}
