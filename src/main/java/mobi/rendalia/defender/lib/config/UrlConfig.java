package mobi.rendalia.defender.lib.config;

public class UrlConfig {
    private String path;
    private String deviceid;
    private int pubid;
    private int moduleid;

    /**
     * Package-private, so instances come only from UrlConfig$Builder. Fields are not changed after
     * construction.
     */
    UrlConfig(UrlConfig$Builder builder) {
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

}
