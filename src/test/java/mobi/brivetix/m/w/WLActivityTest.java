package mobi.brivetix.m.w;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListAdapter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import mobi.caldador.battery.R;
import mobi.caldador.battery.core.MyService;
import mobi.caldador.battery.receiver.PIReceiver;

import static mobi.caldador.battery.m.s.JCActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WLActivityTest {

    @Test
    public void savedWhitelistIsReadBackByPackageRemoval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launcherApp("com.example.notes", "Notes");
        launcherApp("com.example.maps", "Maps");

        WLActivity activity = Robolectric.buildActivity(WLActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.ke);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getView(i, null, grid).performClick();
        }
        activity.findViewById(R.id.kg).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(new HashSet<>(java.util.Arrays.asList("com.example.maps/com.example.maps.Main",
                "com.example.notes/com.example.notes.Main")), whitelist(app));

        // An update (removal while replacing) keeps the entry; a real removal drops it.
        Intent update = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_REPLACING, true);
        new PIReceiver().onReceive(app, update);
        assertEquals(2, whitelist(app).size());
        new PIReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        assertEquals(Collections.singleton("com.example.maps/com.example.maps.Main"), whitelist(app));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.notes", started.getStringExtra("packageName"));
    }

    private static Set<String> whitelist(Application app) {
        return app.getSharedPreferences("white_list", 0).getStringSet("selected_app_componentName_set", null);
    }

    private static void launcherApp(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }
}
