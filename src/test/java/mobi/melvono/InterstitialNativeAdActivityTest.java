package mobi.melvono;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import sdk.AdConfig;
import sdk.AdError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialNativeAdActivityTest {

    @Test
    public void noFillReportsTheErrorAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        InterstitialNativeAdActivity.start(app, "123", null, new AdConfig.AdListener() {
            @Override
            public void onError(AdError error) {
                events.add("error");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<InterstitialNativeAdActivity> controller =
                Robolectric.buildActivity(InterstitialNativeAdActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error, closed]", events.toString());
        assertTrue(controller.get().isFinishing());
    }
}
