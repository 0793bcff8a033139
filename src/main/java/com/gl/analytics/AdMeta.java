package com.gl.analytics;

/**
 * Read-only view of an ad's id, name, load time and timeout in ms.
 */
public interface AdMeta {

    long getLoadTime();
    String getId();
    String getName();
    long getTimeoutMillis();

}
