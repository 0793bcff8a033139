/*
 * Drives the interstitial native ad activity through both outcomes: a network switched to no fill
 * and an ad that loads. The no-fill switch on NativeAdLoader is static, so the @After method turns
 * it back off for other tests. The first test launches through start() and builds the activity
 * from the intent that call produced. The second builds the intent by hand.
 */
package mobi.melvono;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.R;
import sdk.AdConfig;
import sdk.AdError;
import sdk.NativeAdLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialNativeAdActivityTest {

    @After
    public void fillAgain() {
        // The flag is static and outlives the test, so it must be reset here or later tests would
        // get no ads.
        NativeAdLoader.setNoFill(false);
    }

    @Test
    public void noFillReportsTheErrorAndCloses() {
        NativeAdLoader.setNoFill(true);
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        // The listener records callbacks in order, so the assertion checks both which events fired
        // and their sequence.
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
        // The load result is posted to the main looper, so nothing is reported until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The error must come before the close, and the activity finishes itself with no user
        // action.
        assertEquals("[error, closed]", events.toString());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void loadedAdShowsUntilBackCloses() {
        // Supplies the slot id under "slot_id_key" directly. The loaded ad's title contains that
        // id, which the view search below looks for.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), InterstitialNativeAdActivity.class)
                .putExtra("slot_id_key", "123");
        InterstitialNativeAdActivity activity = Robolectric.buildActivity(InterstitialNativeAdActivity.class, start)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> title = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(title, "Ad for slot 123", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertFalse(activity.isFinishing());
        // The activity stays open after loading, as the assertion above shows; only the back
        // button click finishes it.
        activity.findViewById(R.id.monsdk_interstitial_native_ad_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
