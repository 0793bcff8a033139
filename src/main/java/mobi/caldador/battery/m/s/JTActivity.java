/*
 * Shows a short transition screen after a junk clean, then passes its result on to RActivity and
 * closes itself. onCreate binds the views and calls loadExtras, which copies the launching
 * intent's extras into fields; showResult then reads those fields. showResult fills the texts and
 * starts the fade-in animations, then after 1500 ms plus a 500 ms layout animation it opens the
 * result screen. Whether resultSizes is empty picks variant B or A, and that choice must match
 * across page start, page end and the back event.
 */
package mobi.caldador.battery.m.s;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetix.common.base.BaseActivity;

import common.ActionReporter;
import l.EventTracker;
import l.FontManager;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.m.r.RActivity;
import mobi.caldador.battery.util.PrefsUtil;

public class JTActivity extends BaseActivity {
	private Toolbar toolbar;
	private RelativeLayout contentLayout;
	/**
	 * Index 0 is shown in sizeValue and index 1 in sizeText, and the two are joined for the next
	 * screen; null or empty selects the B (empty) variant everywhere.
	 */
	private String[] resultSizes;
	private String resultPercent;
	private String source;
	private TextView sizeValue;
	private TextView sizeText;
	private TextView emptyText;
	private ImageView icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.az);
		toolbar = (Toolbar)findViewById(R.id.i8);
		toolbar.setTitle(getString(R.string.k4));
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setLogo(R.drawable.ix);
		setSupportActionBar(toolbar);
		getSupportActionBar().setElevation(0);
		// Toolbar.setElevation exists only from API 21, so older devices rely on the support
		// action bar call above.
		if (Build.VERSION.SDK_INT >= 21) {
			toolbar.setElevation(0);
		}
		contentLayout = (RelativeLayout) findViewById(R.id.xl);
		icon = (ImageView) findViewById(R.id.a28);
		emptyText = (TextView) findViewById(R.id.a3i);
		sizeValue = (TextView) findViewById(R.id.a3j);
		sizeText = (TextView) findViewById(R.id.a66);
		// loadExtras must run first, because showResult reads every field it fills.
		loadExtras();
		showResult();
	}

	private void loadExtras() {
		// Expects to be launched with extras present; the keys match those RActivity is later
		// given.
		Bundle extras = getIntent().getExtras();
		resultSizes = extras.getStringArray("resultSize");
		resultPercent = extras.getString("resultPercent");
		source = extras.getString("source");
	}
	private void showResult() {
		sizeValue.setTypeface(FontManager.get());
		contentLayout.setVisibility(View.VISIBLE);
		if (resultSizes == null || resultSizes.length <= 0) {
			emptyText.setText(R.string.so);
			sizeText.setText("");
			ActionReporter.reportPageStart("CleanRubbish_Bridge_B");
			EventTracker.track("Enter_CleanRubbish_Bridge_B");
		} else {
			sizeValue.setText(resultSizes[0]);
			sizeText.setText(resultSizes[1]);
			ActionReporter.reportPageStart("CleanRubbish_Bridge_A");
			EventTracker.track("Enter_CleanRubbish_Bridge_A");
		}
		// Starting values for the animations below, so the icon grows from nothing while the texts
		// fade in over 500 ms.
		icon.setAlpha(0);
		icon.setScaleX(0);
		icon.setScaleY(0);
		emptyText.setAlpha(0);
		sizeValue.setAlpha(0);
		ViewCompat.animate(icon).alpha(1).scaleX(1).scaleY(1).setDuration(500).start();
		ViewCompat.animate(emptyText).alpha(1)                         .setDuration(500).start();
		ViewCompat.animate(sizeValue).alpha(1)                         .setDuration(500).start();
		// After a short pause, move on to the result screen
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// No property is changed here, so this animation only acts as a 500 ms timer
				// before the end action, making about 2000 ms in all after showResult.
				ViewCompat.animate(contentLayout).setDuration(500).withEndAction(new Runnable() {
					@Override
					public void run() {
						ActionReporter.reportPageEnd(resultSizes == null || resultSizes.length <= 0
								? "CleanRubbish_Bridge_B" : "CleanRubbish_Bridge_A");
						// If the activity is already closing, for example after back was pressed,
						// it skips saving and navigation.
						if (isFinishing()) {
							return;
						}
						// Saves the time of this clean under "junk_time".
						PrefsUtil.putLong(MyApp.getContext(), "junk_time", System.currentTimeMillis());
						Intent result = new Intent(getApplicationContext(), RActivity.class);
						result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						result.putExtra("resultType", 2);
						if (resultSizes == null || resultSizes.length <= 0) {
							result.putExtra("resultSize", "");
						} else {
							// The two parts are joined without a space, so ["120", "MB"] is sent
							// as "120MB".
							result.putExtra("resultSize", resultSizes[0] + resultSizes[1]);
						}
						result.putExtra("resultPercent", resultPercent);
						result.putExtra("source",source);
						startActivity(result);
						// Passing 0, 0 removes the switch animation when the tracker turns
						// transitions off.
						if (!EventTracker.useTransitionAnimation()) {
							overridePendingTransition(0, 0);
						}
						finish();
					}
				}).start();
			}
		}, 1500);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reports the same variant that showResult chose, using the same emptiness test.
		if (resultSizes == null || resultSizes.length <= 0) {
			ActionReporter.reportPageEnd("CleanRubbish_Bridge_B");
			EventTracker.track("Back_CleanRubbish_Bridge_B");
		} else {
			ActionReporter.reportPageEnd("CleanRubbish_Bridge_A");
			EventTracker.track("Back_CleanRubbish_Bridge_A");
		}
	}
}
