/*
 * Displays a web page taken from the "url" extra, with the "title" extra as the toolbar title when
 * it is not empty. A progress bar follows page loading, and links open in the same WebView with
 * JavaScript and zoom turned off. onCreate reads both extras before setupToolbar uses the title,
 * and initViews runs before setupWebView because the latter uses webView and progressBar.
 */
package mobi.caldador.battery.m.s;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivetix.common.base.BaseActivity;

import mobi.caldador.battery.R;

public class PWActivity extends BaseActivity {
	private ProgressBar progressBar;
	private WebView webView;
	private String url;
	private Toolbar toolbar;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ah);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		setupToolbar();
		initViews();
		setupWebView();
	}

	private void setupWebView() {
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden, not removed, once loading reaches 100, so its space stays
				// reserved; any lower value shows it and sets the progress.
				if (newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);

				} else {
					progressBar.setVisibility(View.VISIBLE);

					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// Keep navigation inside this WebView
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells the WebView the app handled the link, after loading it here
				// itself.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(url);
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.a7t);
		progressBar = (ProgressBar) findViewById(R.id.u3);
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
	}

	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.i8);
		// With a null or empty title, the toolbar keeps the title it got from the layout.
		if (!TextUtils.isEmpty(title)) {
			toolbar.setTitle(title);
		}
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow behaves like back; every item returns true, so it counts as consumed.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return true;
	}
}
