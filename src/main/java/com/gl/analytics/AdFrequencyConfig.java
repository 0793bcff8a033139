/*
 * Frequency settings keyed by config names, read through a nested accessor that returns each field
 * or its built-in default when the config object is null; those fallbacks equal the field
 * defaults.
 */
package com.gl.analytics;

public class AdFrequencyConfig {
    @ConfigField(value = "open")
    private int open = 0;

    /**
     * 7,200,000 ms, two hours.
     */
    @ConfigField(value = "first_enforce_open")
    private long firstEnforceOpen = 120 * 60 * 1000;

    /**
     * 172,800,000 ms, 48 hours; the int product stays within int range.
     */
    @ConfigField(value = "force_open_interval")
    private long forceOpenInterval = 48 * 60 * 60 * 1000;

    /**
     * 1,800,000 ms, 30 minutes.
     */
    @ConfigField(value = "show_interval")
    private long showInterval = 30 * 60 * 1000;

    @ConfigField(value = "daily_limit")
    private int dailyLimit = 7;

    @ConfigField(value = "show_rate")
    private int showRate = 85;

    public static class AdFrequencyConfigAccessor {
        /**
         * Only an explicit 1 counts as open; a null config or any other value means closed.
         */
        public static boolean isOpen(AdFrequencyConfig cfg) {
            return cfg != null && cfg.open == 1;
        }

        public static long getFirstEnforceOpen(AdFrequencyConfig cfg) {
            return cfg != null ? cfg.firstEnforceOpen : 120 * 60 * 1000;
        }

        public static long getForceOpenInterval(AdFrequencyConfig cfg) {
            return cfg != null ? cfg.forceOpenInterval : 48 * 60 * 60 * 1000;
        }

        public static long getShowInterval(AdFrequencyConfig cfg) {
            return cfg != null ? cfg.showInterval : 30 * 60 * 1000;
        }

        public static int getDailyLimit(AdFrequencyConfig cfg) {
            return cfg != null ? cfg.dailyLimit : 7;
        }

        public static int getShowRate(AdFrequencyConfig cfg) {
            return cfg != null ? cfg.showRate : 85;
        }
    }
}
