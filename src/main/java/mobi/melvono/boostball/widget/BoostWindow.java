/*
 * Builds and runs the floating result panel that a memory boost shows: a wave ball and two memory
 * counters, plus an ad slot filled only when an ad loads. The constructor builds the layout and
 * requests the ad; show() slides the panel in, starts the background clean and schedules an
 * automatic hide. The clean runs in an AsyncTask that animates the ball from the starting
 * percentage, cleans, waits and then reads a MemoryInfo, which showMemoryResult turns into ball
 * and counter animations. Every exit path ends in dismiss(), which slides the panel out and asks
 * BoostBallManager to remove the window. viewType selects analytics events: 3 sends AutoClean
 * names, 5 sends ClickClean names.
 */
package mobi.melvono.boostball.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobi.swift.common.library.component.EventTracker;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.melvono.boostball.BoostSettings;
import mobi.melvono.boostball.R;
import mobi.melvono.boostball.core.BallAnimator;
import mobi.melvono.boostball.core.MemoryInfo;
import mobi.melvono.boostball.setting.CleanSettingActivity;
import swift.mobi.dotc.boostball.utils.AppContextUtils;
import swift.mobi.dotc.boostball.utils.DeviceUtils;
import swift.mobi.dotc.boostball.utils.Logger;
import swift.mobi.dotc.boostball.utils.SharedPrefs;
import swift.mobi.dotc.boostball.widget.BoostBallView;
import swift.mobi.dotc.boostball.window.BoostBallManager;

public class BoostWindow extends RelativeLayout implements View.OnClickListener{

	private RelativeLayout container ;
	private TextView titleText;
	TextView availableMemoryText;
	TextView replaceMemoryText;
	private BoostBallView ballView;
	/**
	 * Kept so release() can cancel a boost that is still running.
	 */
	private AsyncTask boostTask ;
	BallAnimator ballController ;
	MemoryInfo memoryResult;
	private RelativeLayout successView;
	/**
	 * Handler on the creating thread, used for the delayed hideRunnable.
	 */
	private Handler handler = new Handler();
	/**
	 * Used-memory percentage before cleaning; seeds the ball and the start of the result
	 * animation.
	 */
	private int memoryPercent;
	/**
	 * Available memory before cleaning, shown with an "M" suffix and used as the start value of
	 * the available-memory counter.
	 */
	private int availableMemory;
	Context context;
	int viewType;
	LinearLayout adLayout;
	private LinearLayout adParentLayout;
    /**
     * Set only in showAd and appended as "1" or "0" to the close events.
     */
    boolean adLoaded;
    /**
     * Static, so it applies to every window; initLayout reads it, so it must be set before a
     * window is constructed.
     */
    public static boolean hideSettingsButton = false;


    public int getViewType() {
        return viewType;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * A task cancelled with cancel(true) never reaches onPostExecute, and showMemoryResult also
     * returns early once ballController is null, so no result animation starts after release.
     */
    public void release(){
		if(boostTask != null){
			if(boostTask.getStatus() == AsyncTask.Status.RUNNING){
				boostTask.cancel(true);
			}
		}

		ballController.release();
		ballController = null;
        adLoaded = false;
	}

    public BoostWindow(Context context, int memoryPercent, int availableMemory, int viewType) {
        super(context);
        // The stored context is what AppContextUtils returns, while the ad builder and loadAd
        // below get the constructor's argument.
        this.context = AppContextUtils.getContext(context);
		this.memoryPercent = memoryPercent;
		this.availableMemory = availableMemory;
		this.viewType = viewType;
		// initLayout must run first because the ad builder is handed adParentLayout, which
		// initLayout creates.
		initLayout(this.context);
		if(BoostSettings.getAdConfig() != null){
			// No ad is requested when BoostSettings has no ad config, so adLoaded stays false.
			Ad ad = new Ad.Builder(context,BoostSettings.getAdConfig().slotId)
					.setParentViewGroup(adParentLayout)
					.setWidth(340)
					.setHight(160)
					.isPreLoad(false)
					.build();

			AdAgent.getInstance().loadAd(context, ad, new OnAdLoadListener() {
				@Override
				public void onLoad(IAd iAd) {
					showAd(iAd);
				}

				@Override
				public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {

				}

				@Override
				public void onLoadFailed(AdError adError) {
					// A failed load passes null, and showAd does nothing with null, so the panel
					// simply shows no ad.
					showAd(null);
				}
			});
		}
    }
	/**
	 * Stores the context only; the layout and the ad are built by the other constructor.
	 */
	public BoostWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void initLayout(Context context){
		container = new RelativeLayout(context);
		// The container is a fixed 330 dp tall, with the 165 dp result view inside it and the ad
		// added below when one loads.
		addView(container, LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(context, 330));

		successView = (RelativeLayout) View.inflate(context, R.layout.boost_success_layout, null);
		titleText = (TextView) successView.findViewById(R.id.text_title);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 165));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		availableMemoryText = (TextView) successView.findViewById(R.id.avalible_memory_text);
		replaceMemoryText = (TextView) successView.findViewById(R.id.replace_memory_number);

		availableMemoryText.setText(String.valueOf(availableMemory) + "M");
		replaceMemoryText.setText("0M");

		ImageView closeImageButton = (ImageView) successView.findViewById(R.id.close_button);
		closeImageButton.setOnClickListener(this);
		ImageView settingButton = (ImageView) successView.findViewById(R.id.settings_button);
		if(hideSettingsButton){
            settingButton.setVisibility(GONE);
        }
		settingButton.setOnClickListener(this);
		ballView = (BoostBallView) successView.findViewById(R.id.ballview);
        ballView.setMemoryPercentage(memoryPercent);
        // The ball takes a fill ratio, so a 75 percent reading becomes 0.75.
        ballView.setWaterLevelRatio(memoryPercent /100.0f);
		ballView.setBackgroundColor(Color.TRANSPARENT);
		ballView.setShowWave(true);
		applyColors(context);
		// Created after the ball is fully configured; startBoost and showMemoryResult drive the
		// ball through this controller.
		ballController = new BallAnimator(ballView);
		container.addView(successView, params);
		// The ad layout is inflated now but only added to the container in showAd, once an ad has
		// arrived.
		adLayout = (LinearLayout) View.inflate(this.context, R.layout.boost_success_ad_layout, null);
		adParentLayout = (LinearLayout) adLayout.findViewById(R.id.boost_success_ad__parent_layout);
		if(viewType == 3){
			EventTracker.getInstance(this.context).sendEvent("AutoClean_Popup",null,null);
		}else if(viewType == 5){
			EventTracker.getInstance(this.context).sendEvent("ClickClean_Key_Popup",null,null);
		}
	}

	/**
	 * Each color comes from the "main_color" preference, defaulting to 0: the replaced counter at
	 * 0.9 of it, the 5 dp border at 1.5 of it, and the wave at full color plus a copy with alpha
	 * 0x99, about 60 percent opacity.
	 */
	private void applyColors(Context context)
	{
            availableMemoryText.setTextColor(SharedPrefs.get(context, "main_color", 0));
            replaceMemoryText.setTextColor(DeviceUtils.scaleColor(SharedPrefs.get(context, "main_color", 0), 0.9f));
            ballView.setBorder(0, 0, DeviceUtils.dpToPx(context, 5), DeviceUtils.scaleColor(SharedPrefs.get(context, "main_color", 0), 1.5f));
            ballView.setTextStyle(context.getResources().getColor(R.color.ballview_text_color), 32);
            ballView.setWaveColor(SharedPrefs.get(context, "main_color", 0), DeviceUtils.withAlpha(SharedPrefs.get(context, "main_color", 0), 0x99));
	}

	private void showAd(IAd iAd) {
    	if(iAd != null) {
            // Set before the view is attached, so even if addView fails the close events report an
            // ad.
            adLoaded = true;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.boost_success_layout);
            // An ad click, an ad cancel or a privacy icon tap all close the panel.
            iAd.setOnAdClickListener(new OnAdClickListener() {
                @Override
                public void onAdClicked() {
                    dismiss();
                }
            });
            iAd.setOnCancelAdListener(new OnCancelAdListener() {
				@Override
				public void cancelAd() {
					dismiss();
				}
			});
            iAd.setOnPrivacyIconClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // A failure to attach the ad layout is logged and the panel stays up without the ad.
            try {
                container.addView(adLayout, params);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
	}

	// -1 slides the window in, any other type slides it out
	private Animation createSlideAnimation(int type) {
		Logger.log("animVisible");
		TranslateAnimation anim = null;
		// Offsets are fractions of the container's own height, so 1 is a full height below its
		// resting place.
		if (type == -1) {
			Logger.log("ANIM_TYPE_VISITLE");
			anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		} else {
			Logger.log("ANIM_TYPE_invisible");
			anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
		}
		anim.setDuration(400);
		return anim;
	}

	private void animateMemory(MemoryInfo memoryResult){
		List<Animator> animatorSet = new ArrayList<Animator>();
		ValueAnimator valueAnimator = new ValueAnimator();
        // With totalMemory 4294967296 and usage dropping from 80 to 60 percent, 20 * 4294967296 /
        // 1048576 / 100 gives 819 shown as freed.
        int clean = (int) Math.round((memoryPercent - memoryResult.getUsedPercentage()) * memoryResult.totalMemory / 1024 / 1024 / 100);
        // Otherwise the available-memory counter ends at the available memory read after cleaning.
        int cleaned = (int) Math.round(memoryResult.availableMemory / 1024 / 1024);
        // too little freed to show: display a random amount between 10 and 20 MB instead
        if(clean < 20){
            // The cast gives a whole number from 10 to 19, which is also added to the starting
            // available memory.
            clean = (int) (10 + Math.random() * 10);
            Logger.log(clean);
            cleaned =  availableMemory + clean;
        }
		// Both counters run for 1000 ms together, one from the old available memory to its end
		// value and one from 0 up to the freed amount.
		valueAnimator.setObjectValues(availableMemory, cleaned);
		valueAnimator.setDuration(1000);
		valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    availableMemoryText.setText(valueAnimator.getAnimatedValue() + "M");
                }
            });
		animatorSet.add(valueAnimator);
		ValueAnimator valueAnimator1 = new ValueAnimator();
		valueAnimator1.setObjectValues(0, clean);
		valueAnimator1.setDuration(1000);
		valueAnimator1.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    replaceMemoryText.setText(String.valueOf(valueAnimator.getAnimatedValue()) + "M");
                }
            });
		animatorSet.add(valueAnimator1);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animatorSet);
		set.start();
	}

	/**
	 * Removes the pending automatic hide, so the panel stays until the user or an ad callback
	 * closes it.
	 */
	public void cancelHide(){
		try {
			handler.removeCallbacks(hideRunnable);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Posted by show(); when it fires it sends a close event that records whether an ad loaded,
	 * then dismisses the panel.
	 */
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.log("setLayoutGone");
			if(viewType == 3){
				EventTracker.getInstance(context).sendEvent("AutoClean_Window_Close_" + (adLoaded?"1":"0"),null,null);
			}else if(viewType == 5){
				EventTracker.getInstance(context).sendEvent("ClickClean_Window_Close_" + (adLoaded?"1":"0"),null,null);
				
			}
			dismiss();
		}
	};

	 final void dismiss() {
		 try {
			 // Removing the callback first stops a later automatic hide from sending a second
			 // close event and running dismiss again.
			 handler.removeCallbacks(hideRunnable);
		} catch (Exception e) {
			Logger.log(e);
		}
		Animation anim = createSlideAnimation(1);
		container.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Logger.log("onFadeAnimationStart");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Only after the 400 ms slide-out ends is the panel hidden, the ad views cleared
				// and the window removed through BoostBallManager.
				BoostWindow.this.setVisibility(View.GONE);
				adLayout.removeAllViewsInLayout();
				BoostBallManager.getInstance(context).removeWindow();
			}
		});

	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(viewType == 3){
            EventTracker.getInstance(context).sendEvent("Autoclean_Other_Close_Orientation_Change_" + (adLoaded?"1":"0"),null,null);

        }else if(viewType == 5){
            EventTracker.getInstance(context).sendEvent("ClickClean_Other_Close_Orientation_Change_" + (adLoaded?"1":"0"),null,null);
        }
        // An orientation change closes the window right away through the manager, without the
        // slide-out animation.
        BoostBallManager.getInstance(context).removeWindow();
        super.onConfigurationChanged(newConfig);
    }

    public void show() {
		Logger.log("scrollOut");
		Animation anim = createSlideAnimation(-1);
		container.startAnimation(anim);

		startBoost(memoryPercent);
		// Only type 3 updates the daily popup count, the last success time and the last popup
		// date.
		if(viewType == 3){
			//current show popup number
			int currentShowNum = SharedPrefs.get(context, "daily_popup_already_show_time", 0);
			//update last show popup window time
			SharedPrefs.put(context, "last_boost_memory_success_time", System.currentTimeMillis());
			SharedPrefs.put(context, "daily_popup_already_show_time", currentShowNum + 1);
			SharedPrefs.put(context, "last_show_popup_date", DeviceUtils.getCurrentDate());
		}
		// The automatic hide delay comes from preferences and is 8000 ms when none is stored.
		handler.postDelayed(hideRunnable, SharedPrefs.get(context, "boost_success_window_show_time",8000L));
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.close_button){
			if(viewType == 3){
				EventTracker.getInstance(context).sendEvent("AutoClean_Click_Close_" + (adLoaded?"1":"0"),null,null);
			}else if(viewType == 5){
				EventTracker.getInstance(context).sendEvent("ClickClean_Click_Close_" + (adLoaded?"1":"0"),null,null);
			}
		}else if(v.getId() == R.id.settings_button){
			Logger.log("open settings");
			Intent intent = new Intent(context, CleanSettingActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not
			// an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			EventTracker.getInstance(context).sendEvent("Autoclean_Click_Setting",null,null);
		}
		// Any click, on the close button, the settings button or elsewhere, closes the panel.
		dismiss();
	}

	private void startBoost(int memoryPercent) {
		boolean isTitleVisible = SharedPrefs.get(context, "boost_title_visible", false);
		// The title changes only when the visibility flag is set and a non-empty name is stored;
		// the color defaults to 0xff9c9c9c.
		if(isTitleVisible) {
			String titleName = SharedPrefs.get(context, "boost_title_name", null);
			int color = SharedPrefs.get(context, "boost_title_color", 0xff9c9c9c);
			if (!TextUtils.isEmpty(titleName)) {
				titleText.setText(titleName);
				titleText.setTextColor(color);
			}
		}

		boostTask = new AsyncTask(){
			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before the background work, so the ball starts animating
				// from the pre-clean percentage right away.
				ballController.setStartPercent(memoryPercent);
				ballController.start();
			}

			@Override
			protected Object doInBackground(Object[] params) {
				return fetchMemoryInfo((String[])params);

			}

			@Override
			protected void onPostExecute(Object result) {
				showMemoryResult((MemoryInfo)result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}


	/**
	 * After cleaning, the thread holds for 1500 ms before reading memory, so the ball's start
	 * animation runs at least that long; if the sleep is interrupted, as cancel(true) does, memory
	 * is read at once.
	 */
	private MemoryInfo fetchMemoryInfo(String... params) {
		DeviceUtils.cleanMemory(context);
		try {
            Thread.sleep(1500);
        } catch (Exception e) {
            Logger.log(e);
            return DeviceUtils.getMemoryInfo(context);
        }
        return DeviceUtils.getMemoryInfo(context);
	}

	private void showMemoryResult(MemoryInfo result){
        Logger.log("memory onPostExecute");
		// A null result or a released window ends here without touching the views.
		if(result == null || ballController == null){
			return;
		}
		memoryResult = result;
		// The ball's start animation is stopped, then the ball moves to the new used percentage
		// while the counters animate.
		ballController.stop();
		ballController.setEndPercent(result.getUsedPercentage());
		ballController.animateToEnd();
		animateMemory(memoryResult);
	}

}
