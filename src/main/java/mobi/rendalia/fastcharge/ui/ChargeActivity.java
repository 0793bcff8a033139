package mobi.rendalia.fastcharge.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import mobi.rendalia.fastcharge.corelibrary.activity.ActivityTracker;

/**
 * The charging screen, shown over the lock screen; its content is BatteryFragment.
 */
public class ChargeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		ActivityTracker.getInstance().add(this);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new BatteryFragment()).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.getInstance().remove(this);
	}
}
