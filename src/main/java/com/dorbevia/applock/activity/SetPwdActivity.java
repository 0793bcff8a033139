/*
 * Screen for setting or changing the lock password, with a pattern page and a PIN page in a
 * swipeable pager. onCreate builds the views and the pager from the stored lock type, then reads
 * the entry source from the "TYPE_FROM" extra. currentMode is both the pager index and the
 * LockType ordinal, so the change button, the label and the pages must stay in step. Through its
 * PasswordSetListener methods, onResetRequested puts the screen into a confirming state, and
 * onPasswordChanged records the change. Depending on the entry source, onPasswordChanged then
 * either shows a success panel with a confirm button or restarts the app locker screen.
 */
package com.dorbevia.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevia.applock.fragment.SetPatternFragment;
import com.dorbevia.applock.fragment.SetPinFragment;
import com.dorbevia.applock.view.MyViewPager;

import java.util.ArrayList;

import common.ActionReporter;
import common.ActivityRouter;
import common.ActivityStack;
import common.LockConstants;
import common.LockConstants.EntryFrom;
import common.LockSettings;
import common.PasswordSetListener;
import common.ResourceIds.LayoutIds;
import common.ResourceIds.StringIds;
import common.ResourceIds.ViewIds;
import common.SettingReporter;

public class SetPwdActivity extends LockBaseActivity implements View.OnClickListener, PasswordSetListener {
	private View changeButton = null;
	private View backButton = null;
	private View resetButton = null;
	private MyViewPager viewPager = null;
	private TextView changeText = null;
	private SetPinFragment pinFragment = null;
	private SetPatternFragment patternFragment = null;
	private ArrayList<Fragment> fragments = new ArrayList<>();
	/**
	 * Holds a LockType ordinal, which is also the pager index of the matching page.
	 */
	private int currentMode = LockConstants.LockType.PATTERN.ordinal();
	private PagesAdapter pagesAdapter = null;
	private Handler handler = null;
	private int lockLimit = 256;
	/**
	 * EntryFrom ordinal from the "TYPE_FROM" extra, default 0. It picks the result code when
	 * confirm is tapped and the branch taken after a password change.
	 */
	private int fromType2 = 0;
	private RelativeLayout resetLayout;
	private RelativeLayout confirmButton = null;
	/**
	 * Set by onResetRequested and cleared by restoreMode. While it is set, the change button
	 * resets the current page instead of switching the lock type.
	 */
	private boolean confirming = false;
	/**
	 * Set only by onPasswordChanged. onDestroy reports it as "0" when set and "1" otherwise.
	 */
	private boolean changed = false;
	/**
	 * Captured in initPager, before any change can happen. In onPasswordChanged it separates a
	 * first setup from a change of an existing password.
	 */
	private boolean hasNoPassword = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.locker_activity_set_locker);
		ActionReporter.logEvent("AppLockSetPasswordShow");
		initViews();
		readIntent();
	}

	private void initViews() {
		changeButton = findViewById(ViewIds.set_lock_change);
		backButton = findViewById(ViewIds.set_lock_back);
		resetButton = findViewById(ViewIds.set_lock_reset);
		viewPager = (MyViewPager) findViewById(ViewIds.set_lock_view);
		changeText = (TextView) findViewById(ViewIds.set_lock_change_txt);
		resetLayout = (RelativeLayout) findViewById(ViewIds.rl_change_password_success);
		confirmButton = (RelativeLayout) findViewById(ViewIds.bt_button);

		backButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		handler = new Handler();

		initPager();
	}

	private void initPager() {
		// Negated from isPasswordSet, so true marks the first-time setup path.
		hasNoPassword = LockSettings.getInstance().isPasswordSet() ? false : true;
		confirming = false;
		pinFragment = new SetPinFragment();
		patternFragment = new SetPatternFragment();
		// The stored lock type selects the starting page: a pattern user opens on index 0 and a
		// PIN user on index 1.
		currentMode = LockSettings.getInstance().getLockType();
		// Order matters: page indexes are used as LockType ordinals. The pattern page stays at
		// index 0 and PIN at 1, matching onPageSelected and the change button.
		fragments.add(patternFragment);
		fragments.add(pinFragment);
		pagesAdapter = new PagesAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagesAdapter);
		pagesAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(currentMode);

		// The label names the other type: on the pattern page (0) it offers the PIN, on any other
		// value it offers the pattern.
		changeText.setText(getString(currentMode == 0 ? StringIds.set_lock_change_pin : StringIds.set_lock_change_pattern));

		// The listener is removed again in onDestroy.
		viewPager.addOnPageChangeListener(pageListener);
	}

	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
				case 0:
					if (patternFragment != null) {
						patternFragment.reset();
					}
					break;
				case 1:
					if (pinFragment != null) {
						pinFragment.reset();
					}
					break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	private void readIntent() {
		fromType2 = getIntent().getIntExtra("TYPE_FROM", 0);
		// fromOutReset is inherited from LockBaseActivity. The report sends "0" when it is set and
		// "1" otherwise.
		SettingReporter.reportSetPasswordShow(fromOutReset ? "0" : "1");
		// Only the settings entry logs the change-password view; other sources pass an empty event
		// name.
		ActionReporter.logEvent(EntryFrom.FROM_SETTING.ordinal() == fromType2 ?
				"AppLockChangePswViewShow" : "");

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.set_lock_back) {
			finish();
		} else if (id == ViewIds.set_lock_change) {
			// Outside the confirming state the button flips between the two pages and keeps the
			// label and currentMode in step. During confirming it cancels back to first entry
			// through restoreMode.
			if (!confirming) {
				if (LockConstants.LockType.PATTERN.ordinal() == currentMode) {
					ActionReporter.logEvent("AppLockSetPassPatternCli");
					viewPager.setCurrentItem(LockConstants.LockType.PIN.ordinal());
					changeText.setText(getString(StringIds.set_lock_change_pattern));
					currentMode = LockConstants.LockType.PIN.ordinal();
				} else {
					ActionReporter.logEvent("AppLockSetPassPinCli");
					viewPager.setCurrentItem(LockConstants.LockType.PATTERN.ordinal());
					changeText.setText(getString(StringIds.set_lock_change_pin));
					currentMode = LockConstants.LockType.PATTERN.ordinal();
				}
			} else {
				restoreMode();
			}
		} else if (id == ViewIds.set_lock_reset) {
			restoreMode();
		} else if (id == ViewIds.bt_button) {
			// Result 9000 answers the out-reset caller and 1000 every other source. These match
			// the request codes SetSecurityQuestionActivity uses when it starts this screen.
			if (fromType2 == EntryFrom.FROM_OUT_RESET.ordinal()) {
				setResult(9000);
				finish();
			} else {
				setResult(1000);
				finish();
			}

		}
	}

	/**
	 * Leaves the confirming state, restores the switch label for the current type and resets only
	 * that page's fragment; the other page is left as it is.
	 */
	private void restoreMode() {
		confirming = false;
		if (LockConstants.LockType.PATTERN.ordinal() == currentMode) {
			changeText.setText(getString(StringIds.set_lock_change_pin));
			if (patternFragment != null) {
				patternFragment.reset();
			}
		} else {
			changeText.setText(getString(StringIds.set_lock_change_pattern));
			if (pinFragment != null) {
				pinFragment.reset();
			}
		}
	}

	/**
	 * pager adapter
	 */
	class PagesAdapter extends FragmentPagerAdapter {

		PagesAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			if (fragments != null) {
				return fragments.size();
			}
			return 0;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@NonNull
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A position at or past the list size wraps by modulo; with two pages, position 3
			// becomes 1.
			if (fragments.size() <= position) {
				position = position % fragments.size();
			}
			return super.instantiateItem(container, position);
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			// POSITION_NONE tells the pager that no page keeps its position, so on
			// notifyDataSetChanged it drops and re-requests pages instead of reusing cached ones.
			return POSITION_NONE;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sends the changed flag and the current mode as a decimal string, for example "1" when
		// the PIN page was active.
		SettingReporter.reportSetPasswordResult(changed ? "0" : "1", "".concat(String.valueOf(currentMode)));
		restoreMode();
		viewPager.removeOnPageChangeListener(pageListener);
	}

	@Override
	public void onPasswordChanged() {
		changed = true;
		// If a password already existed, this is a change and the stored lock type is reported.
		// Otherwise the router is told that the first password was set.
		if (!hasNoPassword) {
			SettingReporter.reportChangePassword("".concat(String.valueOf(LockSettings.getInstance().getLockType())));
		} else {
			ActivityRouter.getInstance().onFirstPasswordSet();
		}
		ActionReporter.logEvent("AppLockChangePswSucc");
		// For the settings or inner-reset entry, the inputs are hidden and the success panel is
		// shown. Tapping confirm then finishes with result 1000.
		if (fromType2 == EntryFrom.FROM_SETTING.ordinal() || fromType2 == EntryFrom.FROM_INNER_RESET.ordinal()) {
			changeButton.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			resetButton.setVisibility(View.GONE);
			resetLayout.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
		} else if (fromType2 == EntryFrom.FROME_NORAML.ordinal()) {
			ActivityStack.getInstance().finishActivity(AppLockerActivity.class);
			ActivityStack.getInstance().finishActivity(SettingActivity.class);
			ActivityStack.getInstance().finishActivity(SetSecurityQuestionActivity.class);
			ActivityStack.getInstance().finishActivity(LockActivity.class);
			Intent intent = new Intent(this, AppLockerActivity.class);
			intent.putExtra(LockConstants.EXTRA_MODE, 111);
			intent.setAction("com.dorbevia.applock.ACTION_PWD_SET_SUCCESS");
			intent.putExtra("isLock", getIntent().getBooleanExtra("isLock", false));
			intent.putExtra("isFromMainActBt", getIntent().getBooleanExtra("isFromMainActBt", false));
			startActivity(intent);
			finish();
		} else if (fromType2 == EntryFrom.FROM_OUT_RESET.ordinal()) {
			changeButton.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			resetButton.setVisibility(View.GONE);
			resetLayout.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onIdle() {

	}

	@Override
	public void onResetRequested() {
		// Enters the confirming state, so the switch label now reads as reset and the change
		// button calls restoreMode.
		changeText.setText(getString(StringIds.set_lock_reset));
		confirming = true;
		ActionReporter.logEvent("AppLockConfirmPasswordShow");
	}

}
