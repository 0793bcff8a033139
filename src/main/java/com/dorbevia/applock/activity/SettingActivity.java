/*
 * Settings screen that shows grouped options in an ExpandableListView that is always expanded, and
 * routes taps to the screens that change them. buildItems fills the general, security and intruder
 * groups from the current lock type and fingerprint support. setupList binds those groups through
 * SettingAdapter and handles item taps. Child screens are started with request code 1000, and a
 * result of 9999 rebuilds the whole list. The intruder entry needs camera permission, so it first
 * runs either a permission request or a flow that guides the user to the app settings.
 */
package com.dorbevia.applock.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.dorbevia.applock.service.LockerService;

import java.util.ArrayList;
import java.util.List;

import common.ActionReporter;
import common.FingerprintInfo;
import common.FingerprintInfos;
import common.FingerprintStatus;
import common.LockConstants;
import common.LockConstants.EntryFrom;
import common.LockSettings;
import common.PageViewTracker;
import common.PermissionUtils;
import common.ResourceIds.LayoutIds;
import common.ResourceIds.ViewIds;
import common.SettingAdapter;
import common.SettingGroup;
import common.SettingItem;
import common.SettingReporter;
import common.ShareHelper;
import common.StatsReporter;

public class SettingActivity extends LockBaseActivity implements View.OnClickListener {
	private List<SettingGroup> groups = new ArrayList<>();
	private List<SettingItem> generalItems = new ArrayList<>();
	private List<SettingItem> securityItems = new ArrayList<>();
	private List<SettingItem> spareItems = new ArrayList<>();
	private List<SettingItem> intruderItems = new ArrayList<>();
	private ExpandableListView listView;
	private final int limit = 256;
	private Handler handler = null;
	/**
	 * Ties the camera request to its handling in onRequestPermissionsResult.
	 */
	private final int permissionRequestCode = 110;

	private RelativeLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.locker_activity_setting);
		ActionReporter.logEvent("AppLockSetViewShow");

		buildItems();

		setupList();
	}

	/**
	 * build setting items
	 */
	private void buildItems() {
		// The handler carries the delayed permission guide and is cleared in onDestroy.
		handler = new Handler();
		// The lists are cleared first because buildItems also runs from onActivityResult; without
		// this, every item would be added again.
		generalItems.clear();
		securityItems.clear();
		spareItems.clear();
		intruderItems.clear();
		groups.clear();

		generalItems.add(new SettingItem(-1, -1));
		// The password item carries the current type, as mapped by currentPasswordType.
		securityItems.add(new SettingItem(SettingItem.ItemId.PASSWORD, currentPasswordType()));

		securityItems.add(new SettingItem(SettingItem.ItemId.SECURITY_QUESTION, -1));
		// The fingerprint item appears only when the device info reports support and the shared
		// FingerprintStatus flag is still set. Device info reporting no support clears that flag,
		// so later checks see it too. A null info leaves the flag unchanged.
		FingerprintInfo fingerInfo = FingerprintInfos.getInfo(this);
		if (fingerInfo != null) {
			if (fingerInfo.supported) {
				if (FingerprintStatus.getInstance().isSupported()) {
					securityItems.add(new SettingItem(SettingItem.ItemId.FINGERPRINT, -1));
					ActionReporter.logEvent("AppLockSettingFingerTabShow");
				}
			} else {
				FingerprintStatus.getInstance().setSupported(false);
			}
		}

		if (FingerprintStatus.getInstance().isSupported()) {
			ActionReporter.logEvent("AppLockSptFingerprint");
		} else {
			ActionReporter.logEvent("AppLockNotSptFingerprint");
		}

		intruderItems.add(new SettingItem(SettingItem.ItemId.INTRUDER, -1));

		groups.add(new SettingGroup(SettingGroup.GroupType.GENERAL, generalItems));
		groups.add(new SettingGroup(SettingGroup.GroupType.SECURITY, securityItems));
		groups.add(new SettingGroup(SettingGroup.GroupType.INTRUDER, intruderItems));
	}

	/**
	 * get current password type
	 */
	private int currentPasswordType() {
		// Maps the stored LockType ordinal to an item option id; any other stored type gives -1.
		if (LockSettings.getInstance().getLockType() == LockConstants.LockType.PIN.ordinal()) {
			return SettingItem.ItemId.PIN;
		} else if (LockSettings.getInstance().getLockType() == LockConstants.LockType.PATTERN.ordinal()) {
			return SettingItem.ItemId.PATTERN;
		}
		return -1;
	}

	/**
	 * set up the list view
	 */
	private void setupList() {
		backLayout = (RelativeLayout) findViewById(ViewIds.rl_back);
		listView = (ExpandableListView) findViewById(ViewIds.expandable_list_view);
		final SettingAdapter adapter = new SettingAdapter(this, groups);
		listView.setAdapter(adapter);
		backLayout.setOnClickListener(this);
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);//展开
		}
		// Returning true consumes group clicks, so groups cannot be collapsed.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		adapter.setOnItemClickListener(new SettingAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int itemId, int itemRes, int optionRes) {
				// Taps whose itemRes is 0 are ignored.
				if (itemRes == 0) return;
				if (itemId == SettingItem.ItemId.PASSWORD) {
					SettingReporter.reportChangePassword("0");
					ActionReporter.logEvent("AppLockSetViewChangePswCli");
					Intent intent = new Intent(SettingActivity.this, SetPwdActivity.class);
					intent.putExtra("TYPE_FROM", EntryFrom.FROM_SETTING.ordinal());
					startActivityForResult(intent, 1000);
				} else if (itemId == SettingItem.ItemId.SECURITY_QUESTION) {
					SettingReporter.reportSecurityQuestionClick("0");
					ActionReporter.logEvent("AppLockSetViewSaveCli");
					Intent intent = new Intent(SettingActivity.this, SetSecurityQuestionActivity.class);
					intent.putExtra("TYPE_FROM", EntryFrom.FROM_SETTING.ordinal());
					startActivityForResult(intent, 1000);
				} else if (itemId == SettingItem.ItemId.INCORRECT_ATTEMPT) {
					Intent intent = new Intent(SettingActivity.this, IncorrectAttemptActivity.class);
					startActivityForResult(intent, 1000);
				} else if (itemId == SettingItem.ItemId.INTRUDER) {
					ActionReporter.logEvent("AppLockSetViewIntruderCli");
					// Without camera permission the album is not opened; the request flow in
					// requestAlbumPermission runs instead.
					if (PermissionUtils.hasCameraPermission(SettingActivity.this)) {
						PageViewTracker.getInstance().track("app_lock_album_set_click", "1");
						Intent intent = new Intent(SettingActivity.this, AlbumActivity.class);
						startActivityForResult(intent, 1000);
					} else {
						PageViewTracker.getInstance().track("app_lock_album_set_click", "0");
						requestAlbumPermission();
					}

				} else if (itemId == SettingItem.ItemId.RATE) {
					ActionReporter.logEvent("AppLockSetView5StarsCli");
					ShareHelper.openMarket(SettingActivity.this, getApplication().getPackageName());
					SettingReporter.reportRateClick();
				} else if (itemId == SettingItem.ItemId.FEEDBACK) {
					ActionReporter.logEvent("AppLockSetViewFeedbackCli");
					SettingReporter.reportFeedbackClick();
					Intent intent = new Intent(SettingActivity.this, FeedbackActivity.class);
					startActivityForResult(intent, 1000);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.rl_back) {
			finishWithLocker();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so no key reaches the default handling; back goes through
		// finishWithLocker.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithLocker();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending permission-guide runnable so it cannot run after destroy.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("Setting", "requestCode = " + requestCode + "  resultCode = " + resultCode);
		// Only a 9999 result for request 1000 rebuilds; setupList then binds a new adapter to the
		// rebuilt groups.
		if (requestCode == 1000 && resultCode == 9999) {
			buildItems();
			setupList();
		}
	}

	/**
	 * if from outside ,go back to lock
	 */
	private void finishWithLocker() {
		// From an out-reset entry it also asks LockerService to show the last locked screen again.
		if (fromOutReset) {
			finish();
			LockerService.launch(this, "mobi.caldador.battery.locker.SHOW_LAST_LOCKED_TOPVIEW_ACTION", null);
		} else {
			finish();
		}
	}

	private void requestAlbumPermission() {
		// When settings say asking is no longer allowed, the app settings page opens. After 500 ms
		// a guide is shown unless the activity is finishing. Otherwise the system camera
		// permission request is made.
		if (!LockSettings.getInstance().canRequestCameraPermission()) {
			PermissionUtils.openAppSettings(this);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isFinishing()) return;

					StatsReporter.reportPermissionGuide("0");

					PermissionUtils.showPermissionGuide(SettingActivity.this);
				}
			}, 500);

		} else {
			PermissionUtils.requestPermissions(SettingActivity.this, new String[]{
					Manifest.permission.CAMERA}, permissionRequestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == permissionRequestCode) {
			for (int i = 0; i < grantResults.length; i++)
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					// A denial for which shouldShowRationale is false clears the flag, so the next
					// intruder tap takes the app-settings path.
					if (!PermissionUtils.shouldShowRationale(this, permissions[i])) {
						LockSettings.getInstance().setCanRequestCameraPermission(false);
					}
				}

			// The album opens if the camera is now granted; the guide is cleared in either case.
			if (PermissionUtils.hasCameraPermission(this)) {
				Intent intent = new Intent(SettingActivity.this, AlbumActivity.class);
				startActivityForResult(intent, 1000);
			}

			PermissionUtils.clearPermissionGuide(this);
		}
	}
}
