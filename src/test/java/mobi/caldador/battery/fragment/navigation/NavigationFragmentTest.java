package mobi.caldador.battery.fragment.navigation;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {

    @Test
    public void drawerShowsVersionAndOpensSettings() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationFragment fragment = new NavigationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        String version = host.getPackageManager().getPackageInfo(host.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) fragment.getView().findViewById(R.id.tv_nav_app_version)).getText().toString());
        ListView list = fragment.getView().findViewById(R.id.lv_navigation_items);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
