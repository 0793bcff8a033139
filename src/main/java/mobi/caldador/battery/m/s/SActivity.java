/*
 * Builds the settings screen from 16 SettingItemView rows. Each row's index selects its icon and
 * title from the parallel iconIds and titleIds arrays and its action in the shared toggle-listener
 * switch. refreshItems sets each row's text and toggle image from preferences, ConfigManager
 * defaults and manager state, and it hides several rows. The toggle methods flip a stored value,
 * update their row, and announce the change on EventBus or through MyService. Five taps on the
 * about area turn debug mode on or off.
 */
package mobi.caldador.battery.m.s;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetix.app.modules.setting.view.SettingItemView;
import com.brivetix.common.base.BaseActivity;

import java.util.Locale;

import common.ActionReporter;
import mobi.caldador.battery.config.ConfigManager;
import l.EventTracker;
import l.FeatureState;
import l.FloatingBallManager;
import l.NoticeEvent;
import l.PowerSaveState;
import l.SystemEvents;
import l.UpdateChecker2;
import l.UpdateDialog;

import org.greenrobot.eventbus.EventBus;

import mobi.andrutil.autolog.AutologManager;
import mobi.brivetix.m.w.WLActivity;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.core.MyService;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.caldador.battery.m.d.DIActivity;

public class SActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout debugLayout;

	/**
	 * Read by index 0 to 15 in initViews, so both arrays must keep exactly 16 entries in the same
	 * order as itemViews.
	 */
	private static int[] titleIds = { R.string.rr, R.string.rn, R.string.rx, R.string.lm,
		R.string.lg, R.string.rw, R.string.lf, R.string.ro, R.string.rp,
		R.string.dr, R.string.le, R.string.ka, R.string.lh, R.string.iv,
		R.string.p4, R.string.ge };
	private static int[] iconIds = { R.drawable.nc, R.drawable.n7 , R.drawable.nd, R.drawable.n6,
		R.drawable.n3 , R.drawable.ne, R.drawable.na, R.drawable.n0,
		R.drawable.n9, R.drawable.nb, R.drawable.mz, R.drawable.n8,
		R.drawable.nb, R.drawable.n5, R.drawable.nz , R.drawable.ny };
	private UpdateChecker2 updateManager;
	private CheckBox debugCheckBox;
	private String[] languageNames;
	/**
	 * The index each view is stored under decides which switch case in initViews handles its taps.
	 */
	private SettingItemView[] itemViews = new SettingItemView[16];
	private SettingItemView temperatureItem;
	private SettingItemView privacyItem;
	private SettingItemView languageItem;
	private SettingItemView ignoreItem;
	private SettingItemView deviceItem;
	private SettingItemView shortcutItem;
	private SettingItemView updateItem;
	private SettingItemView noticeItem;
	private SettingItemView noticeBarItem;
	private SettingItemView floatingBallItem;
	private SettingItemView powerSaveItem;
	private SettingItemView featureItem;
	private SettingItemView item9;
	private SettingItemView item11;
	private SettingItemView item12;
	private SettingItemView item14;
	private RelativeLayout aboutLayout;
	private TextView debugHint;
	private Toolbar toolbar;
	/**
	 * Taps counted on the about area; it goes back to 0 each time debugClickLimit is reached.
	 */
	private int clickCount = 0;
	private String deviceModel;
	private final int debugClickLimit = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.av);
		updateManager = UpdateChecker2.getInstance();
		languageNames = getResources().getStringArray(R.array.a);
		setupToolbar();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checks the event's own key code. Back goes through EventTracker.handleBack and finishes;
		// returning true keeps the base class from handling it too.
		int i = event.getKeyCode();
		if (i != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {
			EventTracker.handleBack(this);
			finish();
			return true;
		}
	}

	private void initViews() {
		// Each row is stored both in itemViews, for the loop, and in a named field, for
		// refreshItems and the toggle methods.
		itemViews[0] = temperatureItem = (SettingItemView) findViewById(R.id.jt);
		itemViews[1] = languageItem = (SettingItemView) findViewById(R.id.jd);
		itemViews[2] = privacyItem = (SettingItemView) findViewById(R.id.ju);
		itemViews[3] = ignoreItem = (SettingItemView) findViewById(R.id.jb);
		itemViews[4] = deviceItem = (SettingItemView) findViewById(R.id.j8);
		itemViews[5] = updateItem = (SettingItemView) findViewById(R.id.jw);

		itemViews[6] = shortcutItem = (SettingItemView) findViewById(R.id.jn);
		itemViews[7] = noticeItem = (SettingItemView) findViewById(R.id.j3);
		itemViews[8] = noticeBarItem = (SettingItemView) findViewById(R.id.jh);
		itemViews[9] = item9 = (SettingItemView) findViewById(R.id.jo);
		itemViews[10] = powerSaveItem = (SettingItemView) findViewById(R.id.j0);
		itemViews[11] = item11 = (SettingItemView) findViewById(R.id.je);
		itemViews[12] = item12 = (SettingItemView) findViewById(R.id.js);
		itemViews[13] = floatingBallItem = (SettingItemView) findViewById(R.id.j_);
		itemViews[14] = item14 = (SettingItemView) findViewById(R.id.ji);
		itemViews[15] = featureItem = (SettingItemView) findViewById(R.id.j9);
		floatingBallItem.setVisibility(View.GONE);
		for (int i = 0; i < 16; i++){
			itemViews[i].setLeftIcon(iconIds[i]);
			itemViews[i].setMainTitle(titleIds[i]);
			// Row 0 starts with the temperature image, and rows 7 to 15 get the same switch image;
			// rows 1 to 6 get no toggle image here.
			if (i == 0){
				itemViews[0].setToggleImage(R.drawable.n1);
			} else if (i > 6 && i < 16){
				itemViews[i].setToggleImage(R.drawable.n_);
			}

			// A final copy of the loop index, which the anonymous listener needs in order to
			// capture it.
			final int pos = i;
			itemViews[i].setOnToggleChangeListener(new SettingItemView.OnToggleChangeListener() {
				@Override
				public void onToggleChange() {
					switch (pos) {
						case 0: {
							ActionReporter.reportEvent("SetTemperatureCli");
							toggleTemperatureUnit();
							break;
						}
						case 1: {
							ActionReporter.reportEvent("SetLanguageCli");
							openLanguageSettings();
							break;
						}
						case 2: {
							ActionReporter.reportEvent("SetPrivacyCli");
							openPrivacyPolicy();
							break;
						}
						case 3: {
							ActionReporter.reportEvent("SetIgnoreCli");
							openWhiteList();
							break;
						}
						case 4: {
							ActionReporter.reportEvent("SetDeviceCli");
							openDeviceInfo();
							break;
						}
						case 5: {
							ActionReporter.reportEvent("SetUpdateCli");
							checkUpdate();
							break;
						}
						case 6: {
							ActionReporter.reportEvent("SetShortcutCli");
							addShortcut(true);
							break;
						}
						case 7: {
							toggleNotice();
							break;
						}

						case 8: {
							toggleNoticeBar();
							break;
						}
						case 9: {
							reserved4();
							break;
						}
						case 10: {
							togglePowerSave();
							break;
						}
						case 11: {
							reserved1();
							break;
						}
						case 12: {
							reserved3();
							break;
						}
						case 13: {
							toggleFloatingBall();
							break;
						}
						case 14: {
							reserved2();
							break;
						}
						case 15: {
							toggleFeature();
							break;
						}

					}
				}
			});
		}
		// Shows the installed version name on the update row; if the package lookup fails, the row
		// is left without content.
		try {
			String versionName = MyApp.getContext().getPackageManager()
				.getPackageInfo(getPackageName(), 0).versionName;
			updateItem.setContent(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Runs only after every named row field is set, since it uses them directly.
		refreshItems();
		aboutLayout = (RelativeLayout) findViewById(R.id.wk);
		aboutLayout.setOnClickListener(this);
		debugHint = (TextView) findViewById(R.id.fe);
		debugLayout = (LinearLayout) findViewById(R.id.mn);
		debugCheckBox = (CheckBox) findViewById(R.id.zj);

		// Restores the debug hint and the debug panel from the stored flag, which onClick flips.
		boolean isDebugMode = PrefsUtil.getBoolean(MyApp.getContext(), "debug_mode_enabled", false);
		debugHint.setText(isDebugMode ? getString(R.string.f_) : "");
		debugLayout.setVisibility(isDebugMode ? View.VISIBLE : View.GONE);
		debugCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				// The checked value is not passed on; MyService.applyDebugOption receives only
				// this activity.
				MyService.applyDebugOption(SActivity.this);
			}
		});
	}

	private void refreshItems() {
		privacyItem.setContent(R.string.rs);
		ignoreItem.setContent(R.string.rm);
		deviceItem.setContent(R.string.rm);
		shortcutItem.setContent(R.string.rq);
		item9.showToggle();
		powerSaveItem.showToggle();
		item11.showToggle();
		item12.showToggle();
		floatingBallItem.showToggle();
		item14.showToggle();
		featureItem.showToggle();

		// Only the values 0 and 1 are handled; any other stored value leaves the row as the layout
		// set it.
		if (PrefsUtil.getInt(MyApp.getContext(), "temperature_unit", 0) == 0) {
			temperatureItem.setToggleImage(R.drawable.n1);
			temperatureItem.setContent(R.string.rk);
		} else if (PrefsUtil.getInt(MyApp.getContext(), "temperature_unit", 0) == 1) {
			temperatureItem.setToggleImage(R.drawable.n4);
			temperatureItem.setContent(R.string.rl);
		}

		// With nothing stored, this falls back to the first array name. An empty value, or one
		// equal to the R.string.k_ text, shows that text instead.
		String currentLanguage = PrefsUtil.getString(MyApp.getContext(), "language",
			languageNames[0]);
		if (!TextUtils.isEmpty(currentLanguage)
			&& !(this.getResources().getString(R.string.k_))
			.equals(currentLanguage)) {
			languageItem.setContent(currentLanguage);
		} else {
			languageItem.setContent(this.getResources().getString(
				R.string.k_));
		}



		// Here 0 means the notice is on and 1 means it is off; toggleNotice uses the same meaning.
		if (PrefsUtil.getInt(MyApp.getContext(), "isNoticeOpen", 0) == 0) {
			noticeItem.setToggleImage(R.drawable.n_);
			noticeItem.setContent(R.string.ru);
		} else if (PrefsUtil.getInt(MyApp.getContext(), "isNoticeOpen", 0) == 1) {
			noticeItem.setToggleImage(R.drawable.n2);
			noticeItem.setContent(R.string.rt);
		}

		if (updateManager.hasUpdate()) {
			updateItem.setBadgeVisible(true);
		} else {
			updateItem.setBadgeVisible(false);
		}
		// The row is hidden, but its state is still set below.
		noticeBarItem.setVisibility(View.GONE);
		// The default comes from the ConfigManager constants when the preference is missing, the
		// same default toggleNoticeBar uses, so both agree.
		if (PrefsUtil.getBoolean(MyApp.getContext(), "SHOW_NOTIFICATION_BAR", ConfigManager.getInstance().getConsts().isShowNotificationBar())) {
			noticeBarItem.setToggleImage(R.drawable.n_);
			noticeBarItem.setContent(R.string.ru);
		} else {
			noticeBarItem.setToggleImage(R.drawable.n2);
			noticeBarItem.setContent(R.string.rt);
		}

		item9.setVisibility(View.GONE);
		item12.setVisibility(View.GONE);
		powerSaveItem.setVisibility(View.GONE);
		item11.setVisibility(View.GONE);
		item14.setVisibility(View.GONE);
		featureItem.setVisibility(View.GONE);
		// Shown as on if either the preference is set or the floating ball is currently showing.
		if (PrefsUtil.getBoolean(MyApp.getContext(), "floating_ball_enabled", ConfigManager.getInstance().getConsts().isShowFloatingBall()) ||FloatingBallManager.getInstance().isShowing()) {
			floatingBallItem.setToggleImage(R.drawable.n_);
			floatingBallItem.setContent(R.string.ru);
		} else {
			floatingBallItem.setToggleImage(R.drawable.n2);
			floatingBallItem.setContent(R.string.rt);
		}

		// Replaces the text set on deviceItem at the top of this method.
		deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
		deviceItem.setContent(deviceModel);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow also goes through EventTracker.handleBack before the base class handles
			// it.
			EventTracker.handleBack(this);
		}
		return super.onOptionsItemSelected(item);
	}

	private void setupToolbar() {

		toolbar = (Toolbar) findViewById(R.id.i8);
		toolbar.setTitle(getString(R.string.rj));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.wk:
				// Repeated taps on this area toggle debug mode
				clickCount++;
				// For example, taps 1 to 4 do nothing, tap 5 flips the flag and resets the count,
				// and tap 10 flips it back.
				if (clickCount >= debugClickLimit) {
					boolean isDebugMode = PrefsUtil.getBoolean(MyApp.getContext(), "debug_mode_enabled",
						false);
					PrefsUtil.putBoolean(MyApp.getContext(), "debug_mode_enabled", !isDebugMode);
					clickCount = 0;
					SystemEvents.DebugModeEvent debugModeEvent = new SystemEvents.DebugModeEvent(
						!isDebugMode);
					EventBus.getDefault().post(debugModeEvent);
					// isDebugMode still holds the old value, so the hint, panel and toast all show
					// the new, opposite state.
					debugHint.setText(isDebugMode ? "" : getString(R.string.f_));
					debugLayout.setVisibility(isDebugMode ? View.GONE
						: View.VISIBLE);
					Toast.makeText(this, isDebugMode ? R.string.f9
						: R.string.f_, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}



	public void addShortcut(boolean isHome) {
		// The shortcut is added only when none with this name exists; the toast shows in both
		// cases.
		if (!AutologManager.hasShortcut(this, getString(R.string.ut))) {
			AutologManager.addShortcut(this, getString(R.string.ut));
		}
		Toast.makeText(MyApp.getContext(), R.string.f5,
			Toast.LENGTH_SHORT).show();
	}

	private void checkUpdate() {
		// Shows the update dialog when UpdateChecker2 reports an update, otherwise a short toast.
		if (UpdateChecker2.getInstance().hasUpdate()) {
			UpdateDialog.show(this);
		} else {

            Toast.makeText(this, R.string.u8, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void toggleTemperatureUnit() {
		// Switches between 0 and 1 and updates the row to match; any other value is left as is,
		// though the click is still reported.
		int unit = PrefsUtil.getInt(MyApp.getContext(), "temperature_unit", 0);

		if (unit == 0) {
			temperatureItem.setToggleImage(R.drawable.n4);
			temperatureItem.setContent(R.string.rl);
			PrefsUtil.putInt(MyApp.getContext(), "temperature_unit", 1);
		} else if (unit == 1) {
			temperatureItem.setToggleImage(R.drawable.n1);
			temperatureItem.setContent(R.string.rk);
			PrefsUtil.putInt(MyApp.getContext(), "temperature_unit", 0);
		}
		ActionReporter.reportEvent("Click_Setting_TemperatureUnit");
	}

	private void openLanguageSettings() {
		startActivity(new Intent().setClass(this, LActivity.class));
		ActionReporter.reportEvent("Click_Setting_language");
	}

	private void openPrivacyPolicy() {
		String url = "https://policy.example/privacy";
		Locale.getDefault();
		Intent privacyIntent = new Intent();
		privacyIntent.setClass(this, PWActivity.class);
		privacyIntent.putExtra("url", url);
		Logger.log("privacy", url);
		privacyIntent.putExtra("title", getString(R.string.rx));
		startActivity(privacyIntent);
		ActionReporter.reportEvent("Click_Setting_UserAgreement");
	}

	private void openWhiteList() {
		startActivity(new Intent()
			.setClass(this, WLActivity.class));
		EventTracker.track("Click_WhitePage");
	}

	private void openDeviceInfo() {
		startActivity(new Intent().setClass(this, DIActivity.class));
		EventTracker.track("Click_EquipmentInformation");
	}

	private void reserved1() {
	}

	private void reserved2() {

	}

	private void reserved3() {

	}

	private void reserved4() {
	}

	private void togglePowerSave() {
		// Flips PowerSaveState and shows the new state on the row.
		if (PowerSaveState.isEnabled()) {

			powerSaveItem.setToggleImage(R.drawable.n2);
			powerSaveItem.setContent(R.string.rt);
			PowerSaveState.setEnabled(false);
		} else {
			powerSaveItem.setToggleImage(R.drawable.n_);
			powerSaveItem.setContent(R.string.ru);
			PowerSaveState.setEnabled(true);
		}
	}

	private void toggleNoticeBar() {
		// Reads with the same default as refreshItems. It saves the opposite value and posts a
		// NoticeEvent with the new on/off state and 2 as its second argument.
		if (PrefsUtil.getBoolean(MyApp.getContext(), "SHOW_NOTIFICATION_BAR", ConfigManager.getInstance().getConsts().isShowNotificationBar())) {
			ActionReporter.reportEvent("SetBoostCliClose");
			noticeBarItem.setToggleImage(R.drawable.n2);
			noticeBarItem.setContent(R.string.rt);
			PrefsUtil.putBoolean(MyApp.getContext(), "SHOW_NOTIFICATION_BAR", false);

			NoticeEvent noticeEvent = new NoticeEvent(false, 2);
			EventBus.getDefault().post(noticeEvent);
			EventTracker.track("Close_Resident_Notice");

		} else {
			ActionReporter.reportEvent("SetBoostCliOpen");
			noticeBarItem.setToggleImage(R.drawable.n_);
			noticeBarItem.setContent(R.string.ru);
			PrefsUtil.putBoolean(MyApp.getContext(), "SHOW_NOTIFICATION_BAR", true);

			NoticeEvent noticeEvent = new NoticeEvent(true, 2);
			EventBus.getDefault().post(noticeEvent);
			EventTracker.track("Open_Resident_Notice");

		}
	}

	private void toggleNotice() {

		// Going from 0 to 1 turns the notice off and posts NoticeEvent(false, 1); going from 1 to
		// 0 posts NoticeEvent(true, 1).
		int isNoticeEnable = PrefsUtil.getInt(MyApp.getContext(), "isNoticeOpen", 0);
		if (isNoticeEnable == 0) {
			noticeItem.setToggleImage(R.drawable.n2);
			noticeItem.setContent(R.string.rt);
			PrefsUtil.putInt(MyApp.getContext(), "isNoticeOpen", 1);
			NoticeEvent noticeEvent = new NoticeEvent(false, 1);
			EventBus.getDefault().post(noticeEvent);
		} else if (isNoticeEnable == 1) {
			noticeItem.setToggleImage(R.drawable.n_);
			noticeItem.setContent(R.string.ru);
			PrefsUtil.putInt(MyApp.getContext(), "isNoticeOpen", 0);
			NoticeEvent noticeEvent = new NoticeEvent(true, 1);
			EventBus.getDefault().post(noticeEvent);
		}
	}

	private void toggleFloatingBall() {
		Logger.log("debug", "toggleFloatBall");
		// Unlike refreshItems, this decides from the preference alone. Turning off hides the ball
		// directly, while turning on asks MyService to show it with ACTION_OPEN_FLOATING_BALL.
		if (PrefsUtil.getBoolean(MyApp.getContext(), "floating_ball_enabled", ConfigManager.getInstance().getConsts().isShowFloatingBall())) {
			EventTracker.trackValue("Open_State_Floating Widget", "0");
			floatingBallItem.setToggleImage(R.drawable.n2);
			floatingBallItem.setContent(R.string.rt);
			PrefsUtil.putBoolean(MyApp.getContext(), "floating_ball_enabled", false);
			FloatingBallManager.getInstance().hide();
		} else {
			EventTracker.trackValue("Open_State_Floating Widget", "1");
			floatingBallItem.setToggleImage(R.drawable.n_);
			floatingBallItem.setContent(R.string.ru);
			PrefsUtil.putBoolean(MyApp.getContext(), "floating_ball_enabled", true);

			Intent intent = new Intent(this, MyService.class);
			intent.setAction("ACTION_OPEN_FLOATING_BALL");
			startService(intent);


		}
	}

	private void toggleFeature() {

		// Flips FeatureState and shows the new state on the row.
		if (FeatureState.isEnabled()) {

			featureItem.setToggleImage(R.drawable.n2);
			featureItem.setContent(R.string.rt);
			FeatureState.setEnabled(false);
		} else {
			featureItem.setToggleImage(R.drawable.n_);
			featureItem.setContent(R.string.ru);
			FeatureState.setEnabled(true);
		}

	}
}
