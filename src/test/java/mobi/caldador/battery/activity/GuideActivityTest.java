/*
 * Tests the first-run guide. Next stays disabled until the consent box is ticked, and tapping it
 * stores the agreement, applies the fast-charge opt-in and opens the home screen. The terms link
 * opens a privacy page whose URL is built from the misc domain in the stored config.
 */
package mobi.caldador.battery.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.caldador.battery.CoreTestSupport;
import mobi.caldador.battery.R;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.rendalia.fastcharge.FastCharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void nextNeedsConsentThenAppliesOptInsAndOpensHome() throws Exception {
        // With no stored config, the guide falls back to its default, which hides the feature row.
        CoreTestSupport.storeConfig(null);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View next = guide.findViewById(R.id.dt);
        // The default config (none downloaded yet) shows no feature row.
        assertEquals(View.GONE, guide.findViewById(R.id.dh).getVisibility());
        // Next follows the du checkbox: disabled until it is ticked.
        assertFalse(next.isEnabled());
        ((CheckBox) guide.findViewById(R.id.du)).setChecked(true);
        assertTrue(next.isEnabled());
        ((CheckBox) guide.findViewById(R.id.dl)).setChecked(true);
        next.performClick();
        assertTrue(PrefsUtil.getBoolean(guide, "access_user_agreement", false));
        assertTrue(FastCharge.isUserSwitchEnable(guide, false));
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void termsLinkOpensPrivacyPage() throws Exception {
        // A config whose misc domain is a local address; the privacy URL must start with that
        // domain.
        CoreTestSupport.storeConfig("{\"domain\":{\"misc\":\"http://127.0.0.1:9\"}}");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.dv).performClick();
        assertEquals(TermsAndPrivacyActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(guide.isFinishing());
        // A fresh TermsAndPrivacyActivity without the guide's intent still builds the URL from the
        // stored config. The WebView shadow only records the loaded URL, so nothing is fetched.
        TermsAndPrivacyActivity terms = Robolectric.buildActivity(TermsAndPrivacyActivity.class).setup().get();
        String url = shadowOf((WebView) terms.findViewById(R.id.ei)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:9/about/privacy?language="));
        assertTrue(url, url.endsWith("&channel=batterytool"));
    }
}
