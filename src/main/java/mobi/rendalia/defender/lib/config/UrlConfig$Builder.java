package mobi.rendalia.defender.lib.config;

/**
 * Each setter returns this for chaining. Fields left unset reach UrlConfig as null or 0.
 */
public final class UrlConfig$Builder {
    String deviceid;
    int moduleid;
    String path;
    int pubid;

    public UrlConfig$Builder path(String val) {
        this.path = val;
        return this;
    }

    public UrlConfig$Builder deviceid(String val) {
        this.deviceid = val;
        return this;
    }

    public UrlConfig$Builder pubid(int val) {
        this.pubid = val;
        return this;
    }

    public UrlConfig$Builder moduleid(int val) {
        this.moduleid = val;
        return this;
    }

    public UrlConfig build() {
        return new UrlConfig(this);
    }
}
