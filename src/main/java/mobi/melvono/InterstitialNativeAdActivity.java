package mobi.melvono;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Random;

import sdk.AdConfig;
import sdk.AdError;
import sdk.AdReporter;
import sdk.InductionParameter;
import sdk.Logger2;
import sdk.MonsdkResources;
import sdk.ModuleTag;
import sdk.NativeAd;
import sdk.NativeAdLoader;

@ModuleTag(name = "InterstitialNativeAdActivity")
public class InterstitialNativeAdActivity extends AppCompatActivity {
	private String slotId = null;
	private InductionParameter inductionParams;

	private boolean skipBackButton = false;

	private static AdConfig.AdListener listener;

	public static void start(@NonNull Context context, String slotId, InductionParameter params, @NonNull AdConfig.AdListener listener) {
		InterstitialNativeAdActivity.listener = listener;
		Intent starter = new Intent(context, InterstitialNativeAdActivity.class);
		starter.putExtra("slot_id_key", slotId);
		starter.putExtra("induction_parameter_key", params);
		starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		starter.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MonsdkResources.ResLayout.monsdk_activity_interstitial_native_layout);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		Intent intent = getIntent();
		if (intent != null) {
			slotId = intent.getStringExtra("slot_id_key");
			inductionParams = (InductionParameter) intent.getSerializableExtra("induction_parameter_key");
		}

		if (slotId == null) {
			finish();
			return;
		}

		final ViewGroup container = (ViewGroup) findViewById(MonsdkResources.ResId.monsdk_interstitial_native_ad_container);

		NativeAdLoader loader = new NativeAdLoader(this, slotId, MonsdkResources.ResLayout.monsdk_interstitial_native_layout_ad);
		loader.setListener(new NativeAdLoader.NativeAdLoaderListener() {
			@Override
			public void onError(AdError adError) {
				AdConfig.AdListener adListener = listener;
				if (adListener != null) {
					adListener.onError(adError);
				}
				finish();
			}

			@Override
			public void onAdLoaded(NativeAd nativeAd) {
				nativeAd.showIn(container);
				if (!shouldShowAd(nativeAd.getAdType())) {
					container.findViewById(MonsdkResources.ResId.monsdk_interstitial_native_ad_back).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				} else {
					// The back button stays without a click handler
					skipBackButton = true;
				}
			}

			@Override
			public void onAdClicked() {
				AdReporter.reportAdClick(skipBackButton, slotId);
			}
		});
		loader.load(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listener = null;
	}

	@Override
	public void finish() {
		AdConfig.AdListener adListener = listener;
		if (adListener != null) {
			adListener.onClosed();
		}
		super.finish();
	}

	private boolean shouldShowAd(int adType) {
		int prob = 0;
		try {
			if (inductionParams == null) {
				return false;
			}
			// Ad types carry the 0x10000000 bit plus one bit for the ad source
			if ((adType & 0x10000020) == 0x10000020) {
				prob = inductionParams.getCustomAdShowRate();
			} else if ((adType & 0x10000040) == 0x10000040) {
				prob = inductionParams.getBackupAdShowRate();
			} else if ((adType & 0x10000010) == 0x10000010) {
				prob = inductionParams.getFacebookAdShowRate();
			}
		} catch (Exception e) {
			prob = 0;
		}

		Random random = new Random();
		int randomNum = random.nextInt(100 + 1);
		Logger2.debug("InterstitialNative randomNum:" + randomNum + " showRate: " + prob + " result:" + (randomNum < prob));

		return randomNum < prob;
	}
}
