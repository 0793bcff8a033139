/*
 * Both calls ignore the context and only write a debug log line. TalkingData's own TCAgent records
 * these page starts and ends for its analytics.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TalkingData analytics SDK (no registry serves it): the page start and end
 * calls the app lock makes, logged instead of sent.
 */
public class TCAgent {

    public static void onPageStart(Context context, String page) {
        Log.d("TCAgent", "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d("TCAgent", "page end " + page);
    }
}
