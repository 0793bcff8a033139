/*
 * Abstract base for a loaded ad that records when it was built and takes its expiry window from
 * the cache rule the configured provider returns for its source network.
 */
package com.gl.analytics;

public abstract class AdBase {
    protected String id;
    protected String placementId;
    protected AdNetwork source;
    protected long loadTime;
    protected long expireMillis;

    protected AdBase(String id, String placementId, AdNetwork source) {
        this.id = id;
        this.placementId = placementId;
        this.source = source;
        // Load time is fixed at construction, so isExpired measures age from when this object was
        // built.
        this.loadTime = System.currentTimeMillis();
        AdConfigProvider provider = AdSdkInitializer.getConfigProvider();
        long expire = 0;
        if (provider != null) {
            // The rule is looked up by the network's string form, so source must be non-null here
            // or toString throws.
            AdConfigProvider.CacheRule rule = provider.getCacheRule(this.source.toString());
            if (rule != null) {
                expire = rule.getExpireMillis();
            }
        }
        // falls back to 30 minutes when no positive expiry is configured
        this.expireMillis = expire > 0 ? expire : 1800000;
    }

    public abstract AdFormat getFormat();

    public String getId() {
        return id;
    }

    public AdNetwork getSource() {
        return source;
    }

    /**
     * Example: loadTime 1,000,000 with the default 1,800,000 expiry reports expired only once the
     * clock passes 2,800,000.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > loadTime + this.expireMillis;
    }
}
