/*
 * Diversion settings keyed by config names, read through a nested accessor that returns each field
 * or a fallback when the config object is null. The fallbacks match the field defaults, and for a
 * non-null config each boolean check treats only 1 as on.
 */
package com.gl.analytics;

public class DiversionConfig {
    @ConfigField(value = "open")
    public int open = 0;

    @ConfigField(value = "daily_limit")
    public int dailyLimit = 500;

    /**
     * An int, unlike the long intervals; 1000 by default.
     */
    @ConfigField(value = "show_interval")
    public int showInterval = 1000;

    /**
     * 7,200,000 ms, two hours.
     */
    @ConfigField(value = "first_enforce_open")
    public long firstEnforceOpen = 120 * 60 * 1000;

    @ConfigField(value = "force_open_interval")
    public long forceOpenInterval = 48 * 60 * 60 * 1000;

    @ConfigField(value = "diversion_open")
    public int diversionOpen = 1;

    /**
     * Default 50.
     */
    @ConfigField(value = "diversion_animation_show_rate")
    public int diversionAnimationShowRate = 50;

    @ConfigField(value = "diversion_animation_daily_limit")
    public int diversionAnimationDailyLimit = 20;

    /**
     * 600,000 ms, 10 minutes.
     */
    @ConfigField(value = "diversion_animation_show_interval")
    public long diversionAnimationShowInterval = 10 * 60 * 1000;

    @ConfigField(value = "app_icon_shown_open")
    public int appIconShownOpen = 1;

    @ConfigField(value = "app_title_shown_open")
    public int appTitleShownOpen = 1;

    /**
     * No default; null unless the config supplies one.
     */
    @ConfigField(value = "app_title")
    public String appTitle;

    @ConfigField(value = "ad_open")
    public int adOpen = 0;

    @ConfigField(value = "ad_show_interval")
    public long adShowInterval = 10 * 60 * 1000;

    @ConfigField(value = "rely_on_ad_cache")
    public int relyOnAdCache = 1;

    @ConfigField(value = "preload_ad_on_poll_interval")
    public long preloadAdOnPollInterval = 10 * 60 * 1000;

    /**
     * 900,000 ms, 15 minutes.
     */
    @ConfigField(value = "full_charging_screen_on_interval")
    public long fullChargingScreenOnInterval = 15 * 60 * 1000;

    /**
     * 60,000 ms, one minute.
     */
    @ConfigField(value = "full_charging_screen_on_duration")
    public long fullChargingScreenOnDuration = 60 * 1000;

    public static class DiversionConfigAccessor {
        public static boolean isOpen(DiversionConfig cfg) {
            return cfg != null && cfg.open == 1;
        }

        public static int getDailyLimit(DiversionConfig cfg) {
            return cfg != null ? cfg.dailyLimit : 500;
        }

        /**
         * Returns an int, matching the field.
         */
        public static int getShowInterval(DiversionConfig cfg) {
            return cfg != null ? cfg.showInterval : 1000;
        }

        public static long getFirstEnforceOpen(DiversionConfig cfg) {
            return cfg != null ? cfg.firstEnforceOpen : 120 * 60 * 1000;
        }

        public static long getForceOpenInterval(DiversionConfig cfg) {
            return cfg != null ? cfg.forceOpenInterval : 48 * 60 * 60 * 1000;
        }

        public static boolean isDiversionOpen(DiversionConfig cfg) {
            // A null config is treated as enabled.
            return cfg == null || cfg.diversionOpen == 1;
        }

        public static int getDiversionAnimationShowRate(DiversionConfig cfg) {
            return cfg != null ? cfg.diversionAnimationShowRate : 50;
        }

        public static int getDiversionAnimationDailyLimit(DiversionConfig cfg) {
            return cfg != null ? cfg.diversionAnimationDailyLimit : 20;
        }

        public static long getDiversionAnimationShowInterval(DiversionConfig cfg) {
            return cfg != null ? cfg.diversionAnimationShowInterval : 10 * 60 * 1000;
        }

        public static boolean isAppIconShownOpen(DiversionConfig cfg) {
            return cfg == null || cfg.appIconShownOpen == 1;
        }

        public static boolean isAppTitleShownOpen(DiversionConfig cfg) {
            return cfg == null || cfg.appTitleShownOpen == 1;
        }

        public static String getAppTitle(DiversionConfig cfg) {
            // Can return null even for a non-null config when no title is set.
            return cfg != null ? cfg.appTitle : null;
        }

        public static boolean isAdOpen(DiversionConfig cfg) {
            // Ads stay off unless adOpen is exactly 1; a null config is off.
            return cfg != null && cfg.adOpen == 1;
        }

        public static long getAdShowInterval(DiversionConfig cfg) {
            return cfg != null ? cfg.adShowInterval : 10 * 60 * 1000;
        }

        public static long getPreloadAdOnPollInterval(DiversionConfig cfg) {
            return cfg != null ? cfg.preloadAdOnPollInterval : 10 * 60 * 1000;
        }

        public static long getFullChargingScreenOnInterval(DiversionConfig cfg) {
            return cfg != null ? cfg.fullChargingScreenOnInterval : 15 * 60 * 1000;
        }

        public static long getFullChargingScreenOnDuration(DiversionConfig cfg) {
            return cfg != null ? cfg.fullChargingScreenOnDuration : 60 * 1000;
        }
    }
}
