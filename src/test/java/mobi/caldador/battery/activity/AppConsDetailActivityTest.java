/*
 * Checks that the app detail screen closes on a package-removed broadcast only when the removed
 * package is the one in its appinfo extra.
 */
package mobi.caldador.battery.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.caldador.battery.data.AppPowerConsInfoParcelable;
import mobi.caldador.battery.data.AppPowerInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppConsDetailActivityTest {

    /**
     * Sends ACTION_PACKAGE_REMOVED with a package: URI, then drains the main looper so the
     * screen's receiver runs before the caller asserts.
     */
    private static void removed(Context context, String packageName) {
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closesWhenItsAppIsRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, AppConsDetailActivity.class)
                .putExtra("appinfo", new AppPowerConsInfoParcelable(new AppPowerInfo("com.a", 60000, 10, 0.5, 0)));
        AppConsDetailActivity activity = Robolectric.buildActivity(AppConsDetailActivity.class, intent).setup().get();
        // A different package must leave the screen open, which shows that the check compares
        // package names instead of closing on any removal.
        removed(context, "com.other");
        assertFalse(activity.isFinishing());
        removed(context, "com.a");
        assertTrue(activity.isFinishing());
    }
}
