/*
 * Describes a failed ad request, copying identifiers from the request and linking to an optional
 * cause so getFullMessage can print the whole chain.
 */
package com.gl.analytics;

import android.text.TextUtils;

public class AdError {

    private String requestId;
    private String slotId;
    private String slotName;
    private AdNetwork network;
    private AdErrorCode errorCode;
    private String message;

    private AdError cause = null;

    /**
     * request must be non-null because its ids are read at once; cause may be null.
     */
    public AdError(AdRequest request, AdNetwork network, AdErrorCode errorCode, String message, AdError cause) {
        super();
        this.requestId = request.getRequestId();
        this.slotId = request.getSlotId();
        this.slotName = request.getSlotName();
        this.network = network;
        this.errorCode = errorCode;
        this.message = message;
        this.cause = cause;
    }

    public AdError(AdRequest request, AdNetwork network, AdErrorCode errorCode, String message) {
        this(request, network, errorCode, message, null);
    }

    public void setCause(AdError cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        // A missing slot id, slot name, network, code or message drops the detailed format and
        // returns just the message, or "unknown error" when the message is null too.
        if (TextUtils.isEmpty(slotId) ||
                TextUtils.isEmpty(slotName) ||
                network == null || errorCode == null || message == null) {
            if (message != null) {
                return message;
            } else {
                return "unknown error";
            }
        }
        String format = "%s (errorCode=%s, dspType=%s, slot=%s/%s, sessionId=%s)";
        return String.format(format, message, errorCode.toString(),
                network.toString(), slotId, slotName, requestId);
    }

    /**
     * Follows cause links, adding each on its own indented line; an error with one cause yields
     * two lines. The chain must not loop back on itself, or this never ends.
     */
    public String getFullMessage() {
        String fullMessage = this.toString();
        AdError current = this.cause;
        while (current != null) {
            fullMessage += "\n  - " + current.toString();
            current = current.cause;
        }
        return fullMessage;
    }

    public String getMessage() {
        return message;
    }
}
