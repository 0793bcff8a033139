/*
 * Settings for a pop on back or home, with defaults on public fields and a nested accessor that
 * returns each field or the same default when the config object is null.
 */
package com.gl.analytics;

public class BackHomePopConfig {
    @ConfigField(value = "open")
    public int open = 0;

    @ConfigField(value = "show_interval")
    public long showInterval = 20 * 60 * 1000;

    @ConfigField(value = "daily_limit")
    public int dailyLimit = 15;

    @ConfigField(value = "rely_on_ad_cache")
    public int relyOnAdCache = 1;

    @ConfigField(value = "pre_ad_on_poll")
    public int preAdOnPoll = 1;

    @ConfigField(value = "pre_ad_on_poll_interval")
    public long preAdOnPollInterval = 10 * 60 * 1000;

    @ConfigField(value = "btn_close_delay_time")
    public long btnCloseDelay = 3 * 1000;

    /**
     * The key name lists 0 for all triggers, 1 for back and 2 for home.
     */
    @ConfigField(value = "trigger_all_0_back_1_home_2")
    public int triggerAll = 1;

    /**
     * The key name lists 0 for an activity and 1 for a window.
     */
    @ConfigField(value = "pop_model_activity_0_window_1")
    public int popModelActivity = 0;

    @ConfigField(value = "show_model_activity_0_window_1")
    public int showModelActivity = 0;

    @ConfigField(value = "count_down_time")
    public long countDownTime = 3 * 1000;

    /**
     * The key name lists 0 to keep displaying and 1 to link to the result page when the countdown
     * ends.
     */
    @ConfigField(value = "end_of_count_down_action_display_0_link_to_result_page_1")
    public int endOfCountDownAction = 1;

    @ConfigField(value = "first_enforce_open")
    public long firstEnforceOpen = 120 * 60 * 1000;

    @ConfigField(value = "force_open_interval")
    public long forceOpenInterval = 48 * 60 * 60 * 1000;

    public static class BackHomePopConfigAccessor {
        /**
         * On only when open is exactly 1; a null config counts as off.
         */
        public static boolean isOpen(BackHomePopConfig cfg) {
            return cfg != null && cfg.open == 1;
        }

        public static long getShowInterval(BackHomePopConfig cfg) {
            return cfg != null ? cfg.showInterval : 20 * 60 * 1000;
        }

        public static int getDailyLimit(BackHomePopConfig cfg) {
            return cfg != null ? cfg.dailyLimit : 15;
        }

        public static boolean isRelyOnAdCache(BackHomePopConfig cfg) {
            // Unlike isOpen, a null config yields true here.
            return cfg == null || cfg.relyOnAdCache == 1;
        }

        public static boolean isPreAdOnPoll(BackHomePopConfig cfg) {
            // A null config also reads as true.
            return cfg == null || cfg.preAdOnPoll == 1;
        }

        public static long getPreAdOnPollInterval(BackHomePopConfig cfg) {
            return cfg != null ? cfg.preAdOnPollInterval : 10 * 60 * 1000;
        }

        public static long getBtnCloseDelay(BackHomePopConfig cfg) {
            return cfg != null ? cfg.btnCloseDelay : 3 * 1000;
        }

        /**
         * Null gives 1, the back trigger by the key name.
         */
        public static int getTriggerAll(BackHomePopConfig cfg) {
            return cfg != null ? cfg.triggerAll : 1;
        }

        public static int getPopModelActivity(BackHomePopConfig cfg) {
            return cfg != null ? cfg.popModelActivity : 0;
        }

        public static int getShowModelActivity(BackHomePopConfig cfg) {
            return cfg != null ? cfg.showModelActivity : 0;
        }

        public static long getCountDownTime(BackHomePopConfig cfg) {
            return cfg != null ? cfg.countDownTime : 3 * 1000;
        }

        public static int getEndOfCountDownAction(BackHomePopConfig cfg) {
            return cfg != null ? cfg.endOfCountDownAction : 1;
        }

        public static long getFirstEnforceOpen(BackHomePopConfig cfg) {
            return cfg != null ? cfg.firstEnforceOpen : 120 * 60 * 1000;
        }

        public static long getForceOpenInterval(BackHomePopConfig cfg) {
            return cfg != null ? cfg.forceOpenInterval : 48 * 60 * 60 * 1000;
        }
    }
}
