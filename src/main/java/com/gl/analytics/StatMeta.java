/*
 * Immutable, serializable set of name, type, value and extra strings, built through a fluent
 * Builder.
 */
package com.gl.analytics;

import java.io.Serializable;

public class StatMeta implements Serializable {
    private final String name;
    private final String type;
    private final String value;
    private final String extra;

    /**
     * Private, so instances come only from Builder.build.
     */
    private StatMeta(Builder builder) {
        name = builder.name;
        type = builder.type;
        value = builder.value;
        extra = builder.extra;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }

    public static class Builder {
        private String name;
        private String type;
        private String value;
        private String extra;

        /**
         * Same as new Builder(); every field starts null.
         */
        public static Builder create() {
            return new Builder();
        }

        /**
         * Captures the builder's values at this call, so one builder can produce several objects.
         */
        public StatMeta build() {
            return new StatMeta(this);
        }

        /**
         * Each setter returns the builder so calls chain, as in
         * create().setName(n).setType(t).build().
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }
    }
}
