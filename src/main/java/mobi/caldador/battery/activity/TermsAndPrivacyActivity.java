/*
 * Shows the privacy page in a WebView, built from the configured misc domain plus the device's
 * language and country as query parameters.
 */
package mobi.caldador.battery.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import mobi.caldador.battery.R;
import mobi.caldador.battery.config.ConfigManager;

public class TermsAndPrivacyActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();

        webView = (WebView) findViewById(R.id.ei);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                    String url) {

                // Returning false lets the WebView load each link itself, so navigation stays
                // inside this screen.
                return false;
            }

        });

        webView.setHorizontalScrollBarEnabled(false);

        String url = ConfigManager.getInstance(this).getDomain().getMisc() + "/about/privacy";

        // E.g. a default locale of English in the US adds language=en and country=US, plus the
        // fixed channel value.
        url += "?language=" + language + "&country=" + country + "&channel=batterytool";
        webView.loadUrl(url);

    }
}
