/*
 * Holds app configuration values: a version, server domains, feature switches, notification
 * settings, dialog intervals, timing values and rule patches. Each object, list or array getter of
 * the top-level class creates and stores a default the first time its field is null. Callers can
 * therefore chain calls without null checks, and later calls return that same instance.
 * getSegmentId returns an empty string instead but does not store it. isValid accepts the bean
 * only when the version is above zero, and the nested classes keep their defaults in field
 * initializers or getters.
 */
package mobi.caldador.battery.config.jsonbean;

import android.text.TextUtils;

import java.util.ArrayList;

public class AppConfigBean implements BaseConfigBean{

    private int version;
    private DomainBean domain;
    /**
     * Read through getPkg_orderlist, which turns null into an empty list kept in this field.
     */
    private ArrayList<String> pkg_orderlist;
    private PermissionDialog permissionDialog;
    private IfShow ifShow;
    private ShowNotification showNotification;
    private ScoreDialog scoreDialog;
    private Consts consts;
    private Interval interval;
    /**
     * Never handed out as null: getCleanRulePatches swaps null for an empty array.
     */
    private CleanRulePatch[] cleanRulePatches;
    private String segmentId;

    public Consts getConsts() {
        // The default is created once and kept, so changes a caller makes to it stay in this bean.
        if (consts == null) {
            consts = new Consts();
        }
        return consts;
    }

    public Interval getInterval() {
        if (interval == null) {
            interval = new Interval();
        }
        return interval;
    }

    public CleanRulePatch[] getCleanRulePatches() {
        if (cleanRulePatches == null) {
            cleanRulePatches = new CleanRulePatch[0];
        }
        return cleanRulePatches;
    }

    public String getSegmentId() {
        // Null becomes an empty string for the caller, but the field itself stays null.
        return segmentId == null ? "" : segmentId;
    }

    public PermissionDialog getPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog();
        }
        return permissionDialog;
    }

    public void setPermissionDialog(PermissionDialog permissionDialog) {
        this.permissionDialog = permissionDialog;
    }

    public ArrayList<String> getPkg_orderlist() {
        if (pkg_orderlist == null) {
            pkg_orderlist = new ArrayList<String>();
        }
        return pkg_orderlist;
    }

    public IfShow getIfShow() {
        if (ifShow == null) {
            ifShow = new IfShow();
        }
        return ifShow;
    }

    public void setIfShow(IfShow ifShow) {
        this.ifShow = ifShow;
    }

    public ShowNotification getShowNotification() {
        if (showNotification == null) {
            showNotification = new ShowNotification();
        }
        return showNotification;
    }

    public void setShowNotification(ShowNotification showNotification) {
        this.showNotification = showNotification;
    }

    public ScoreDialog getScoreDialog() {
        if (scoreDialog == null) {
            scoreDialog = new ScoreDialog();
        }
        return scoreDialog;
    }

    public void setScoreDialog(ScoreDialog scoreDialog) {
        this.scoreDialog = scoreDialog;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        // The version defaults to 0, so a bean whose version was never set is invalid; any
        // positive value passes.
        return version > 0;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public DomainBean getDomain() {
        if (domain == null) {
            domain = new DomainBean();
        }
        return domain;
    }

    public void setDomain(DomainBean domain) {
        this.domain = domain;
    }

    /**
     * Server base addresses. Each getter replaces a null or empty value with a fixed default host
     * and stores it, so a blank entry never reaches callers such as TermsAndPrivacyActivity, which
     * appends a path to getMisc().
     */
    public static class DomainBean {
        private String misc;
        private String api;
        private String cf;
        private String wf;
        private String cdn;
        private String tj;

        public String getMisc() {
            // TextUtils.isEmpty treats both null and the empty string as missing.
            if (TextUtils.isEmpty(misc)) {
                misc = "http://misc.demo-app.example";
            }
            return misc;
        }

        public void setMisc(String misc) {
            this.misc = misc;
        }

        public String getApi() {
            if (TextUtils.isEmpty(api)) {
                api = "http://api.demo-app.example";
            }
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getCf() {
            if (TextUtils.isEmpty(cf)) {
                cf = "http://cf.demo-app.example";
            }
            return cf;
        }

        public void setCf(String cf) {
            this.cf = cf;
        }

        public String getWf() {
            if (TextUtils.isEmpty(wf)) {
                wf = "http://wf.demo-app.example";
            }
            return wf;
        }

        public void setWf(String wf) {
            this.wf = wf;
        }

        public String getCdn() {
            if (TextUtils.isEmpty(cdn)) {
                cdn = "http://cdn.demo-app.example";
            }
            return cdn;
        }

        public void setCdn(String cdn) {
            this.cdn = cdn;
        }

        public String getTj() {
            if (TextUtils.isEmpty(tj)) {
                tj = "http://stt.demo-app.example";
            }
            return tj;
        }

        public void setTj(String tj) {
            this.tj = tj;
        }

    }

    /**
     * Feature visibility switches; all seven default to false, whether or not the initializer is
     * written out.
     */
    public static class IfShow {

        private boolean fastScan = false;
        private boolean yellowBooster = false;
        private boolean miniStore;
        private boolean residentNotification;
        private boolean fastCharge;
        private boolean autoClean = false;
        private boolean standbyGuardian;

        public boolean isFastScan() {
            return fastScan;
        }

        public boolean isYellowBooster() {
            return yellowBooster;
        }

        public boolean isMiniStore() {
            return miniStore;
        }

        public boolean isResidentNotification() {
            return residentNotification;
        }

        public boolean isFastCharge() {
            return fastCharge;
        }

        public boolean isAutoClean() {
            return autoClean;
        }

        public boolean isStandbyGuardian() {
            return standbyGuardian;
        }

    }

    /**
     * 展示权限弹窗的间隔
     */
    public static class PermissionDialog {

        private int[] dialogInterval;

        /**
         * Returns the stored array itself, not a copy, so a caller writing into it changes this
         * configuration. The default is 2, 5, 8, 11 when unset.
         */
        public int[] getDialogInterval() {
            if (dialogInterval == null) {
                dialogInterval = new int[]{2, 5, 8, 11};
            }
            return dialogInterval;
        }
    }

    /**
     * 评分interval
     */
    public static class ScoreDialog {

        private int[] dialogInterval;

        /**
         * Same lazy default as PermissionDialog, but with 2, 2, 4, 8.
         */
        public int[] getDialogInterval() {
            if (dialogInterval == null) {
                dialogInterval = new int[]{2, 2, 4, 8};
            }
            return dialogInterval;
        }
    }

    /**
     * Notification settings grouped by push number 1 to 8, plus a separate push4 dialog. Every
     * show switch defaults to true and every other value to the number in its initializer; there
     * are only getters, no setters.
     */
    public static class ShowNotification {
        private boolean push1_A_show = true;
        private boolean push2_A_show = true;
        private boolean push3_A_show = true;
        private boolean push4_A_show = true;
        private boolean push4_dialog_A_show = true;
        private boolean push5_A_show = true;
        private boolean push6_A_show = true;
        private boolean push7_A_show = true;
        private boolean push8_A_show = true;

        private int push1_A_show_time = 300;
        private int push1_A_close_time = 60;
        private int push1_A_day_times = 2;

        private int push2_A_temperature = 40;
        private int push2_A_day_times = 2;

        private int push3_A_threshold_level = 35;
        private int push3_A_day_times = 2;

        /**
         * The push4 banner and its dialog share the same default levels: show at 20, cancle at 35,
         * unlock at 50.
         */
        private int push4_A_threshold_level_show = 20;
        private int push4_A_threshold_level_cancle = 35;
        private int push4_A_threshold_level_unlock = 50;
        private int push4_dialog_A_threshold_level_show = 20;
        private int push4_dialog_A_threshold_level_cancle = 35;
        private int push4_dialog_A_threshold_level_unlock = 50;
        private int push4_dialog_A_day_times = 2;

        private int push4_A_day_times = 2;
        /**
         * push4_A_dialog_day_times and push4_dialog_A_day_times are separate fields with their own
         * getters, both defaulting to 2.
         */
        private int push4_A_dialog_day_times = 2;
        private int push5_A_not_use_days = 2;
        private int push5_A_day_times = 2;

        /**
         * 2 * 60 evaluates to 120.
         */
        private int push6_A_trigger_time = 2 * 60;
        private int push6_A_trigger_level = 2;
        private int push6_A_day_times = 2;

        /**
         * Per-push priorities range from 1 for push5 to 6 for push7; push1 and push2 share 5, and
         * push3 and push4 share 2.
         */
        private int push1_A_priority = 5;
        private int push2_A_priority = 5;
        private int push3_A_priority = 2;
        private int push4_A_priority = 2;
        private int push5_A_priority = 1;
        private int push6_A_priority = 3;
        private int push7_A_priority = 6;
        private int push8_A_priority = 4;
        /**
         * The four push_A_day values default to 0, 3, 6 and 8 in field order.
         */
        private int push_A_day1 = 0;
        private int push_A_day2_3 = 3;
        private int push_A_day4_7 = 6;
        private int push_A_day7_ = 8;
        private int push7_A_days = 5;
        private int push7_A_level = 80;

        private int push7_A_day_times = 1;

        private int push8_A_day_times = 1;
        private int push8_A_days = 3;

        public boolean isPush1_A_show() {
            return push1_A_show;
        }

        public boolean isPush2_A_show() {
            return push2_A_show;
        }

        public boolean isPush3_A_show() {
            return push3_A_show;
        }

        public boolean isPush4_A_show() {
            return push4_A_show;
        }

        public boolean isPush5_A_show() {
            return push5_A_show;
        }

        public boolean isPush6_A_show() {
            return push6_A_show;
        }

        public boolean isPush7_A_show() {
            return push7_A_show;
        }

        public boolean isPush8_A_show() {
            return push8_A_show;
        }

        public int getPush1_A_show_time() {
            return push1_A_show_time;
        }

        public int getPush1_A_close_time() {
            return push1_A_close_time;
        }

        public int getPush1_A_day_times() {
            return push1_A_day_times;
        }

        public int getPush2_A_temperature() {
            return push2_A_temperature;
        }

        public int getPush2_A_day_times() {
            return push2_A_day_times;
        }

        public int getPush3_A_threshold_level() {
            return push3_A_threshold_level;
        }

        public int getPush3_A_day_times() {
            return push3_A_day_times;
        }

        public int getPush4_A_threshold_level_show() {
            return push4_A_threshold_level_show;
        }

        public int getPush4_A_threshold_level_cancle() {
            return push4_A_threshold_level_cancle;
        }

        public int getPush4_A_threshold_level_unlock() {
            return push4_A_threshold_level_unlock;
        }

        public int getPush4_A_day_times() {
            return push4_A_day_times;
        }

        public int getPush4_A_dialog_day_times() {
            return push4_A_dialog_day_times;
        }

        public int getPush5_A_not_use_days() {
            return push5_A_not_use_days;
        }

        public int getPush5_A_day_times() {
            return push5_A_day_times;
        }

        public int getPush6_A_trigger_time() {
            return push6_A_trigger_time;
        }

        public int getPush6_A_trigger_level() {
            return push6_A_trigger_level;
        }

        public int getPush6_A_day_times() {
            return push6_A_day_times;
        }

        public int getPush1_A_priority() {
            return push1_A_priority;
        }

        public int getPush2_A_priority() {
            return push2_A_priority;
        }

        public int getPush3_A_priority() {
            return push3_A_priority;
        }

        public int getPush4_A_priority() {
            return push4_A_priority;
        }

        public int getPush5_A_priority() {
            return push5_A_priority;
        }

        public int getPush6_A_priority() {
            return push6_A_priority;
        }

        public int getPush7_A_priority() {
            return push7_A_priority;
        }

        public int getPush8_A_priority() {
            return push8_A_priority;
        }

        public int getPush_A_day1() {
            return push_A_day1;
        }

        public int getPush_A_day2_3() {
            return push_A_day2_3;
        }

        public int getPush_A_day4_7() {
            return push_A_day4_7;
        }

        public int getPush_A_day7_() {
            return push_A_day7_;
        }

        public int getPush7_A_days() {
            return push7_A_days;
        }

        public int getPush7_A_level() {
            return push7_A_level;
        }


        public int getPush7_A_day_times() {
            return push7_A_day_times;
        }

        public int getPush8_A_day_times() {
            return push8_A_day_times;
        }

        public int getPush8_A_days() {
            return push8_A_days;
        }

        public int getPush4_dialog_A_day_times() {
            return push4_dialog_A_day_times;
        }

        public boolean isPush4_dialog_A_show() {
            return push4_dialog_A_show;
        }

        public int getPush4_dialog_A_threshold_level_show() {
            return push4_dialog_A_threshold_level_show;
        }

        public int getPush4_dialog_A_threshold_level_cancle() {
            return push4_dialog_A_threshold_level_cancle;
        }

        public int getPush4_dialog_A_threshold_level_unlock() {
            return push4_dialog_A_threshold_level_unlock;
        }
    }

    /** The cleaner's switches. */
    public static class Consts {
        /**
         * App lock is shown by default; the notification bar and floating ball are hidden by
         * default.
         */
        private boolean showAppLock = true;
        private boolean showNotificationBar = false;
        private boolean showFloatingBall = false;

        public boolean isShowAppLock() {
            return showAppLock;
        }

        public boolean isShowNotificationBar() {
            return showNotificationBar;
        }

        public boolean isShowFloatingBall() {
            return showFloatingBall;
        }
    }

    public static class Interval {
        /** ms between config checks */
        private long checkConfig = 6 * 60 * 60 * 1000L;
        /**
         * Unlike the top-level sections, this is made when the object is built, not in the getter,
         * so getJunkClean has no null fallback.
         */
        private JunkClean junkClean = new JunkClean();

        public long getCheckConfig() {
            return checkConfig;
        }

        public JunkClean getJunkClean() {
            return junkClean;
        }
    }

    public static class JunkClean {
        /** ms after a clean during which a new visit shows the result instead of scanning */
        private long junkCleanInterval = 5 * 60 * 1000L;

        public long getJunkCleanInterval() {
            return junkCleanInterval;
        }
    }

    /** A bsdiff patch from rule file version `from` to `to`, for app versions from minVersion. */
    public static class CleanRulePatch {
        /**
         * The numeric fields default to 0 when unset.
         */
        private int from;
        private int to;
        private int minVersion;
        /**
         * No default: getUrl returns null when unset, unlike the domain getters.
         */
        private String url;

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }

        public int getMinVersion() {
            return minVersion;
        }

        public String getUrl() {
            return url;
        }
    }
}
