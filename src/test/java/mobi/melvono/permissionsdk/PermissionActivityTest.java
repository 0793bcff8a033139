/*
 * Tests PermissionActivity's runtime request path and its settings-page paths. The shared callback
 * appends "permission=state " for each reported state to one builder, so a test can assert every
 * report in order as a single string. open builds the activity through its full setup lifecycle,
 * and translucent reads windowIsTranslucent from an activity's theme.
 */
package mobi.melvono.permissionsdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import mobi.caldador.battery.R;

import sdk.PermissionCallback;
import sdk.PermissionState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Results build up across every callback in a test; the second test asserts the reports from
     * two runs together.
     */
    private final StringBuilder results = new StringBuilder();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onResult(PermissionState[] states) {
            for (PermissionState state : states) {
                results.append(state.getPermission()).append('=').append(state.getState()).append(' ');
            }
        }
    };

    private Activity open(Intent intent) {
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    private static boolean translucent(Activity activity) {
        // Reads the attribute from the activity's theme and returns false when it is not set.
        return activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false);
    }

    @Test
    public void runtimeRequestReportsGrantedDeniedAndDeniedForever() {
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS};
        PermissionActivity.requestPermission(app, asked, callback);
        Activity activity = open(shadowOf(app).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity asks for permissions with request code 0x100.
        assertEquals(0x100, request.requestCode);
        // Shadow state is set before the result is delivered. CAMERA is granted and reports 0.
        // RECORD_AUDIO is denied but shows a rationale and reports 1. READ_CONTACTS is denied with
        // no rationale and reports 2, denied forever.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("android.permission.CAMERA=0 android.permission.RECORD_AUDIO=1 "
                + "android.permission.READ_CONTACTS=2 ", results.toString());
        // One report closes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsPagesReportTheirResultAndTheGuideCloses() {
        // App settings: the runtime permissions are checked again on return, under a guide.
        Intent intent = PermissionActivity.createIntent(app, new String[]{Manifest.permission.CAMERA}, callback)
                .putExtra("input_operation", 1);
        Activity activity = open(intent);
        // The activity starts the guide first and then the settings page. The two
        // getNextStartedActivity calls take them in that order, and the settings intent's result
        // is fed back as RESULT_OK.
        Intent tips = shadowOf(app).getNextStartedActivity();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        Activity guide = Robolectric.buildActivity(PermissionTipsActivity.class, tips).setup().get();
        // The guide's first view under content is a frame, and the frame's first child holds the
        // instruction naming the app.
        ViewGroup frame = (ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Find " + app.getString(R.string.app_name) + " in the list and switch it on",
                ((TextView) frame.getChildAt(0)).getText().toString());
        assertTrue("the settings page shows through", translucent(activity) && translucent(guide));
        // Advancing the main looper five seconds is enough for the guide to close on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(guide.isFinishing());
        // Write settings: its result is reported too.
        activity = open(PermissionActivity.createIntent(app, new String[]{Manifest.permission.WRITE_SETTINGS}, callback)
                .putExtra("input_operation", 3));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The first entry comes from the app-settings run, where CAMERA is still not granted. The
        // second comes from the write-settings run, which uses operation 3.
        assertEquals("android.permission.CAMERA=1 android.permission.WRITE_SETTINGS=0 ", results.toString());
    }
}
