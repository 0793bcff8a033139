/*
 * Registers itself with ActivityTracker for its whole lifetime. It adds BatteryFragment only on a
 * fresh start. It requests the charge ad into the fc_ad container only when a slot id is set and
 * the config's adNeed is on. The ad's outcome is only logged.
 */
package mobi.rendalia.fastcharge.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.WindowManager;

import mobi.caldador.battery.manager.AdLoader;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.rendalia.fastcharge.LayoutRes;
import mobi.rendalia.fastcharge.ResourceIds;
import mobi.rendalia.fastcharge.corelibrary.ChargeSdk;
import mobi.rendalia.fastcharge.corelibrary.activity.ActivityTracker;
import mobi.rendalia.fastcharge.corelibrary.log.Logger;

/**
 * The charging screen, shown over the lock screen: BatteryFragment, and below it the charge ad
 * when the config wants one.
 */
public class ChargeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the window appear on top of the keyguard without unlocking the device.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(LayoutRes.fc_activity_charge);
		// Paired with remove in onDestroy; hasActivity and finishAll depend on this pair.
		ActivityTracker.getInstance().add(this);
		// After a recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(ResourceIds.fc_battery, new BatteryFragment()).commit();
		}
		// The config is read only when a slot id exists.
		if (ChargeSdk.adSlotId != null && ChargeSdk.getConfig(this).getCharge().isAdNeed()) {
			loadAd();
		}
	}

	/** Shows the ad that the unlock cached (or a fresh one) in the container below the battery. */
	private void loadAd() {
		// Requests a 320 by 300 ad for the slot. The listener only logs the outcome.
		AdLoader.loadAd(ChargeSdk.adSlotId, 320, 300, (ViewGroup) findViewById(ResourceIds.fc_ad), new OnAdLoadListener() {
			@Override
			public void onLoad(IAd ad) {
				Logger.debug("charge ad shown");
			}

			@Override
			public void onLoadInterstitialAd(WrapInterstitialAd ad) {
			}

			@Override
			public void onLoadFailed(AdError error) {
				Logger.warn("charge ad failed");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaves the tracker so a destroyed screen is never finished again.
		ActivityTracker.getInstance().remove(this);
	}
}
