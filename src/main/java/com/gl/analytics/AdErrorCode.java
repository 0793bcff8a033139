/*
 * Fixed set of ad failure categories, each printing a label identical to its constant name.
 */
package com.gl.analytics;

public enum AdErrorCode {
    CONFIG_ERROR("CONFIG_ERROR"),
    NO_FILL("NO_FILL"),
    INTERNAL_ERROR("INTERNAL_ERROR"),
    NETWORK_ERROR("NETWORK_ERROR"),
    SERVER_ERROR("SERVER_ERROR"),
    LOAD_TOO_FREQUENTLY("LOAD_TOO_FREQUENTLY"),
    MEDIATION_ERROR("MEDIATION_ERROR"),
    UNSPECIFIED_ERROR("UNSPECIFIED_ERROR");

    /**
     * toString returns this label, so renaming a constant leaves the printed text unchanged unless
     * this string changes too.
     */
    private final String label;

    AdErrorCode(String word) {
        label = word;
    }

    @Override
    public String toString() {
        return label;
    }

}
