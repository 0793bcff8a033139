/*
 * Immutable cache limit built through its Builder, which starts the limit at 1.
 */
package com.gl.analytics;

public class CacheLimitConfig {
    private int limit = 1;

    private CacheLimitConfig(Builder builder) {
        limit = builder.limit;
    }

    public int getLimit() {
        return limit;
    }

    public static class Builder {
        private int limit = 1;

        /**
         * No range check, so zero or negative limits are stored as given.
         */
        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public CacheLimitConfig build() {
            return new CacheLimitConfig(this);
        }
    }
}
