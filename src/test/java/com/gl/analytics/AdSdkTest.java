package com.gl.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad side of the SDK: init in the main process, ad stats handed to the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    @Test
    public void adStatsReachTheListenerOnceInitHasRun() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> seen = new ArrayList<String>();
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onEvent(String category, String action, String label, String value, String extra, String eventId) {
                seen.add(category + "/" + action + "/" + label);
            }
        };
        StatMeta meta = StatMeta.Builder.create().setName("ad_show").setType("native").build();
        NativeAdSdk.init(app, new NativeAdConfig.Builder().setHost("127.0.0.1").setPubId("p1").setListener(listener).build());

        assertTrue(UserProfileManager.getInstance().isLoggedIn());
        assertTrue(EventReporter.report(app, meta, null));
        assertFalse(EventReporter.report(app, StatMeta.Builder.create().build(), null));
        assertEquals("[nad/ad_show/native]", seen.toString());
    }
}
