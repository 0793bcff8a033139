/*
 * init only writes a debug log line. It reads nothing from the context and keeps no state.
 */
package com.gl.analytics;

import android.content.Context;

/**
 * Loads the ad data the server keeps for this app; the stand-in server keeps none.
 */
public class AdDataLoader {

    public static void init(Context context) {
        Logger.debug("AdDataLoader init: no ad data");
    }
}
