/*
 * Holds the config endpoint path, device id, publisher id and module id. Instances are made
 * through Builder, read by GetConfigTask.markUrl, and stored as JSON by DefenderConfig.
 */
package mobi.rendalia.defender.lib.config;

public class UrlConfig {
    private String path;
    private String deviceid;
    private int pubid;
    private int moduleid;

    /**
     * Package-private, so instances come only from Builder. Fields are not changed after
     * construction.
     */
    UrlConfig(Builder builder) {
        path = builder.path;
        deviceid = builder.deviceid;
        pubid = builder.pubid;
        moduleid = builder.moduleid;
    }

    public String getPath() {
        return path;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public int getPubid() {
        return pubid;
    }

    public int getModuleid() {
        return moduleid;
    }

    /**
     * Setters can be chained in any order, and fields that are not set stay null or 0. An unset
     * pubid is sent as "0", because markUrl keeps any non-empty value.
     */
    public static final class Builder {
        String deviceid;
        int moduleid;
        String path;
        int pubid;

        public Builder path(String val) {
            this.path = val;
            return this;
        }

        public Builder deviceid(String val) {
            this.deviceid = val;
            return this;
        }

        public Builder pubid(int val) {
            this.pubid = val;
            return this;
        }

        public Builder moduleid(int val) {
            this.moduleid = val;
            return this;
        }

        public UrlConfig build() {
            return new UrlConfig(this);
        }
    }
}
