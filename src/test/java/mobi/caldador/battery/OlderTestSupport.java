/*
 * Test helpers for the older battery screens: reset clears the app singletons and the static
 * battery snapshot on MyApp, battery builds a snapshot at a given percentage, and play and waitFor
 * drive the main looper, by virtual time and by polling a condition.
 */
package mobi.caldador.battery;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import mobi.caldador.battery.data.BatteryInfo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the older battery screens' tests. */
public class OlderTestSupport {

    /** Fresh singletons and no live battery snapshot, as at app start. */
    public static void reset() throws Exception {
        CoreTestSupport.resetSingletons();
        // The batteryInfo field is static, so reflection sets it with a null target; clearing it
        // means a screen that needs a snapshot must be handed one.
        Field info = MyApp.class.getDeclaredField("batteryInfo");
        info.setAccessible(true);
        info.set(null, null);
    }

    /**
     * Only level and scale are set, with the scale at 100, so the level reads directly as a
     * percentage: battery(50) is half full.
     */
    public static BatteryInfo battery(int level) {
        return new BatteryInfo(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** Plays the main looper's animations and delayed posts for the given time. */
    public static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, letting background jobs post back. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds, each draining the main looper, testing the condition and sleeping 10
        // ms, which gives background work about two seconds of real time before the test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met");
    }
}
