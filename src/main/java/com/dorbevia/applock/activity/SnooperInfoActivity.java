/*
 * Screen showing intruder (snooper) info through a SnooperInfoView placed in a frame. The view's
 * callbacks close the screen, open settings or the album, share a photo, or open the store
 * listing. Both onCreate and onNewIntent run setupView, which logs a page view, clears the
 * new-snooper flag and adds a new view.
 */
package com.dorbevia.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dorbevia.applock.view.SnooperInfoView;

import common.IntruderPhoto;
import common.LockSettings;
import common.PageViewTracker;
import common.ResourceIds.LayoutIds;
import common.ResourceIds.ViewIds;
import common.SettingReporter;
import common.ShareHelper;
import common.SnooperListener;

public class SnooperInfoActivity extends Activity {
	private final String TAG = "SnooperInfoActivity";

	private FrameLayout contentFrame = null;
	private SnooperInfoView infoView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_snooper_info);

		findViews();

		setupView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setupView();
	}

	private void setupView() {
		PageViewTracker.getInstance().track("app_lock_snooper_pv", "1");

		// Clears the new-snooper flag as soon as the screen is shown.
		LockSettings.getInstance().setHasNewSnooper(false);

		infoView = new SnooperInfoView(this);
		// Each setupView call adds another view to contentFrame; views added earlier stay in the
		// frame.
		contentFrame.addView(infoView);

		infoView.setInterface(new SnooperListener() {
			@Override
			public void onClose() {
				finish();
			}

			@Override
			public void onSettings() {
				openSettings();
			}

			@Override
			public void onAlbum() {
				openAlbum();
			}

			@Override
			public void onShare(IntruderPhoto photo) {
				shareSnooper(photo);
			}

			@Override
			public void onRate() {
				rateApp();
			}
		});
	}

	private void findViews() {
		contentFrame = (FrameLayout) findViewById(ViewIds.snooper_info_content);
	}

	private void openSettings() {
		SettingReporter.reportSnooperSettingsClick();

		Intent intent = new Intent(this, SettingActivity.class);
		// These flags start settings as the root of a fresh task and clear the existing one; a
		// zero transition suppresses the animation.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);

		overridePendingTransition(0, 0);
	}

	private void openAlbum() {
		PageViewTracker.getInstance().track("app_lock_album_snooper_click", "1");
		Intent intent = new Intent(this, AlbumActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	private void shareSnooper(IntruderPhoto photo) {
		PageViewTracker.getInstance().track("app_lock_share_snooper_pv", "0");

		// Only the photo path is passed; the four other share arguments are empty strings.
		ShareHelper.shareImage(this, photo.getPath(), "", "", "", "");
	}

	private void rateApp() {
		ShareHelper.openMarket(this, getApplication().getPackageName());
		// Marks the app as rated once the store listing is opened.
		LockSettings.getInstance().setRated(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
