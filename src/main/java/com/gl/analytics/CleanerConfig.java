/*
 * Cleaner pop settings loaded by config key with field defaults, read through a nested accessor
 * that substitutes a fallback when the config object is null. Most fallbacks equal the field
 * defaults, but getShowModelActivity returns 0 for null while the field starts at 1.
 */
package com.gl.analytics;

public class CleanerConfig {
    @ConfigField(value = "open")
    public int open = 0;

    @ConfigField(value = "pop_clean_open")
    public int popCleanOpen = 1;

    @ConfigField(value = "show_model_activity_0_window_1")
    public int showModelActivity = 1;

    /**
     * A long read as a flag: only the value 1 turns polling preloads on.
     */
    @ConfigField(value = "preload_ad_on_poll")
    public long preloadAdOnPoll = 0;

    @ConfigField(value = "preload_ad_on_poll_interval")
    public long preloadAdOnPollInterval = 10 * 60 * 1000;

    /**
     * Defaults to 0.
     */
    @ConfigField(value = "fake_ad_count")
    public int fakeAdCount = 0;

    @ConfigField(value = "fake_ad_clickable")
    public int fakeAdClickable = 0;

    @ConfigField(value = "show_interval")
    public long showInterval = 30 * 60 * 1000;

    @ConfigField(value = "app_icon_show")
    public int appIconShow = 1;

    @ConfigField(value = "daily_limit")
    public int dailyLimit = 10;

    @ConfigField(value = "rely_on_ad_cache")
    public int relyOnAdCache = 1;

    /**
     * The key name lists 0 hidden, 1 after cleaned and 2 display; default 2.
     */
    @ConfigField(value = "btn_close_strategy_hidden_0_after_cleaned_1_display_2")
    public int btnCloseStrategy = 2;

    /**
     * The key name lists 0 non-clickable, 1 after clean and 2 any time.
     */
    @ConfigField(value = "area_close_strategy_non_clickable_0_after_clean_1_any_time_2")
    public int areaCloseStrategy = 2;

    /**
     * The key name lists 0 to disappear after the count time and 1 never.
     */
    @ConfigField(value = "dismiss_strategy_disappear_after_count_time_0_never_disappear_1")
    public int dismissStrategy = 0;

    /**
     * 6,000 ms.
     */
    @ConfigField(value = "display_time")
    public long displayTime = 6 * 1000;

    @ConfigField(value = "first_enforce_open")
    public long firstEnforceOpen = 120 * 60 * 1000;

    @ConfigField(value = "force_open_interval")
    public long forceOpenInterval = 48 * 60 * 60 * 1000;

    /**
     * The text holds a line break between its two sentences.
     */
    @ConfigField(value = "word_string")
    public String wordString = "Memory usage exceeding.\nWhy do not cleaning up now ?";

    @ConfigField(value = "count_down_time")
    public long countDownTime = 3 * 1000;

    /**
     * The key name lists 0 display and 1 close the result page; default 1.
     */
    @ConfigField(value = "end_of_count_down_action_display_0_close_result_page_1")
    public int endOfCountDownAction = 1;

    @ConfigField(value = "show_rate")
    public int showRate = 85;

    public static class CleanerConfigAccessor {
        public static boolean isOpen(CleanerConfig cfg) {
            return cfg != null && cfg.open == 1;
        }

        public static boolean isPopCleanOpen(CleanerConfig cfg) {
            // A null config reads as enabled, unlike isOpen.
            return cfg == null || cfg.popCleanOpen == 1;
        }

        public static int getShowModelActivity(CleanerConfig cfg) {
            // Null yields 0 although the field default is 1.
            return cfg != null ? cfg.showModelActivity : 0;
        }

        public static boolean isPreloadAdOnPoll(CleanerConfig cfg) {
            // Compares the long field with 1; null is off.
            return cfg != null && cfg.preloadAdOnPoll == 1;
        }

        public static long getPreloadAdOnPollInterval(CleanerConfig cfg) {
            return cfg != null ? cfg.preloadAdOnPollInterval : 10 * 60 * 1000;
        }

        public static int getFakeAdCount(CleanerConfig cfg) {
            return cfg != null ? cfg.fakeAdCount : 0;
        }

        public static boolean isFakeAdClickable(CleanerConfig cfg) {
            return cfg != null && cfg.fakeAdClickable == 1;
        }

        public static long getShowInterval(CleanerConfig cfg) {
            return cfg != null ? cfg.showInterval : 30 * 60 * 1000;
        }

        public static boolean isAppIconShow(CleanerConfig cfg) {
            // A null config reads as showing the icon.
            return cfg == null || cfg.appIconShow == 1;
        }

        public static int getDailyLimit(CleanerConfig cfg) {
            return cfg != null ? cfg.dailyLimit : 10;
        }

        public static boolean isRelyOnAdCache(CleanerConfig cfg) {
            return cfg == null || cfg.relyOnAdCache == 1;
        }

        public static int getBtnCloseStrategy(CleanerConfig cfg) {
            return cfg != null ? cfg.btnCloseStrategy : 2;
        }

        public static int getAreaCloseStrategy(CleanerConfig cfg) {
            return cfg != null ? cfg.areaCloseStrategy : 2;
        }

        public static int getDismissStrategy(CleanerConfig cfg) {
            return cfg != null ? cfg.dismissStrategy : 0;
        }

        public static long getDisplayTime(CleanerConfig cfg) {
            return cfg != null ? cfg.displayTime : 6 * 1000;
        }

        public static long getFirstEnforceOpen(CleanerConfig cfg) {
            return cfg != null ? cfg.firstEnforceOpen : 120 * 60 * 1000;
        }

        public static long getForceOpenInterval(CleanerConfig cfg) {
            return cfg != null ? cfg.forceOpenInterval : 48 * 60 * 60 * 1000;
        }

        public static String getWordString(CleanerConfig cfg) {
            // The fallback text repeats the field default, so change both together.
            return cfg != null ? cfg.wordString : "Memory usage exceeding.\nWhy do not cleaning up now ?";
        }

        public static long getCountDownTime(CleanerConfig cfg) {
            return cfg != null ? cfg.countDownTime : 3 * 1000;
        }

        public static int getEndOfCountDownAction(CleanerConfig cfg) {
            return cfg != null ? cfg.endOfCountDownAction : 1;
        }

        public static int getShowRate(CleanerConfig cfg) {
            return cfg != null ? cfg.showRate : 85;
        }
    }
}
