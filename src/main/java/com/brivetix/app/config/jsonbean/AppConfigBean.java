package com.brivetix.app.config.jsonbean;

/** The booster's remote config (Gson bean): switches, intervals and clean-rule patches. */
public class AppConfigBean {
    private Consts consts = new Consts();
    private Interval interval = new Interval();
    private CleanRulePatch[] cleanRulePatches = new CleanRulePatch[0];
    private String segmentId = "";

    public Consts getConsts() {
        return consts;
    }

    public Interval getInterval() {
        return interval;
    }

    public CleanRulePatch[] getCleanRulePatches() {
        return cleanRulePatches;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public static class Consts {
        private boolean showAppLock = true;
        private boolean showNotificationBar = true;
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
        private int from;
        private int to;
        private int minVersion;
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
