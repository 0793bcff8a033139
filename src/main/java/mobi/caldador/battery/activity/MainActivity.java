/*
 * Main screen activity: it sets up the toolbar, navigation drawer, scroll view and ad areas, then
 * drives its ad flows through a shared Handler and the ad agent. One second after onCreate it
 * loads the gift ad in slot "61001", which reveals an animated gift icon, and the middle ad in
 * slot "61003" into adContainer. Tapping the icon requests the gift ad again and shows it in a
 * dialog. onCreate also asks for an access permission and the overlay permission, and it handles
 * notification taps, which can also arrive later through onNewIntent. firstResume is set by
 * onCreate and by screen events, and it lets onResume log "Main_Activity_Show" once per launch or
 * screen cycle.
 */
package mobi.caldador.battery.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.max.maxlibrary.PermissionHelper;

import java.util.Objects;

import mobi.melvono.adlibrary.AdAgent;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.util.Logger;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.caldador.battery.g.ByteCache;
import mobi.caldador.battery.g.GifLoader;
import mobi.caldador.battery.g.GifRequest;
import mobi.caldador.battery.manager.notification.BatteryNotifier;
import mobi.caldador.battery.manager.notification.notificationbean.FindPowerIssuesNotification;
import mobi.caldador.battery.manager.notification.notificationbean.Push7Notification;
import mobi.caldador.battery.receiver.ScreenListener;
import mobi.caldador.battery.receiver.ScreenReceiver;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity is its own listener for navigation items and view clicks. Navigation selections are
 * never handled, and the only click it acts on is the gift icon's.
 */
@SuppressLint("InflateParams")
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private DrawerLayout drawerLayout;
    /**
     * Package-private so the ad callbacks can show or hide its CardView parent. It is also passed
     * to the middle ad as the view group the ad goes into.
     */
    RelativeLayout adContainer;
    /**
     * Created in onCreate before anything posts to it. It runs the delayed ad loads and the
     * delayed permission request on the thread that created it.
     */
    Handler handler;
    private GifImageView giftIcon;
    private FrameLayout giftContainer;
    /**
     * Set true by onCreate and by every screen-on or screen-off event, and cleared by onResume
     * after it logs the show event. The result is one event per launch or screen cycle, not one
     * per resume.
     */
    boolean firstResume = false;
    /**
     * Limits showGiftIcon to one run per activity instance, so later calls do not build another
     * request queue or start another download.
     */
    private boolean giftIconShown = false;
    private ScreenReceiver screenReceiver;
    private NestedScrollView scrollView;
    /**
     * Stays null until showGiftIcon runs, which is why onDestroy checks it before stopping it.
     */
    private RequestQueue gifQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before the delayed ad loads below and before the access dialog's
        // Yes button can post to it.
        handler = new Handler();
        setContentView(R.layout.a7);
        initViews();
        // The ad loads run 1000 ms later. By then initViews has set adContainer and the gift views
        // that they use.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadGifAd();
                loadMiddleAd();
            }
        }, 1000);
        // Both calls may put UI on screen at the same time: the access dialog and the overlay
        // settings page.
        showAccessDialog();
        requestOverlayPermission();
        // This must come after initViews, because handling a notification scrolls scrollView and
        // calls drawerLayout.closeDrawers(), and both are set there.
        handleNotificationIntent(getIntent());
        // Set after the intent is handled, so the first onResume logs "Main_Activity_Show".
        firstResume = true;
        initScreenReceiver();
        showToastOnce();
    }


    private void showToastOnce() {
        // The preference records that the toast has appeared. Because it is written right after
        // show(), the long toast appears on the first launch and not again while the preference
        // stays set.
        final boolean isShow = PrefsUtil.getBoolean(this, "prefkey_toast_is_show", false);
        if(!isShow)
        {
            Toast mToast;
            mToast = Toast.makeText(getApplicationContext(), getString(R.string.fi), Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.BOTTOM, 0, 0);
            mToast.show();
            PrefsUtil.putBoolean(this, "prefkey_toast_is_show", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // screenReceiver is created in onCreate, so unregistering it here needs no null check.
        screenReceiver.unregister();
        // gifQueue exists only if the gift icon was shown. Stopping it halts its dispatchers when
        // the activity goes away.
        if (gifQueue != null) {
            gifQueue.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores the current time under BatteryNotifier.KEY_LAST_USE on every resume, whether or
        // not the show event is logged.
        PrefsUtil.putLong(this, BatteryNotifier.KEY_LAST_USE, System.currentTimeMillis());
        if (firstResume) {
            firstResume = false;
            Analytics.logEvent("Main_Activity_Show", null, null);
        }
    }

    private void initScreenReceiver() {
        screenReceiver = new ScreenReceiver(this);
        // Both screen events set firstResume again. So turning the screen off and back on, then
        // returning to this activity, logs another show event.
        screenReceiver.setListener(new ScreenListener() {
            @Override
            public void onScreenOn() {
                firstResume = true;
            }

            @Override
            public void onScreenOff() {
                firstResume = true;
            }
        });
        screenReceiver.register();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotificationIntent(intent);
    }

    private void handleNotificationIntent(Intent intent) {
        // Only an intent with the boolean extra "isfromnoti" set to true is handled. A normal
        // launch or a null intent does nothing.
        if (intent == null || !intent.getBooleanExtra("isfromnoti", false)) {
            return;
        }
        // A missing "noti_id" defaults to 0, which is handled as the status-bar "Save Now" click.
        int notiID = intent.getIntExtra("noti_id", 0);
        // Each notification tap first scrolls to the top and closes the drawer, so the screen
        // starts from the same state.
        scrollView.scrollTo(0, 0);
        drawerLayout.closeDrawers();
        // Ids 7 and 5 also report the click to BatteryNotifier with a new notification object of
        // the matching type. Unknown ids only change the scroll position and the drawer.
        switch (notiID) {
            case 0:
                Analytics.logEvent("Status_Bar_Click_Save_Now", null, null);
                break;
            case 7:
                Analytics.logEvent("Noti_push7_A_click", null, null);
                Push7Notification push7Noti = new Push7Notification();
                BatteryNotifier.getInstance().onNotificationClicked(push7Noti);
                break;
            case 5:
                Analytics.logEvent("Noti_push5_A_click", null, null);
                FindPowerIssuesNotification findPowerIssuesNotification = new FindPowerIssuesNotification();
                BatteryNotifier.getInstance().onNotificationClicked(findPowerIssuesNotification);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.co);
        toolbar.setNavigationIcon(R.mipmap.aq);
        toolbar.setTitleTextColor(getResources().getColor(R.color.a5));
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.dw);
        // The toggle links the drawer to the toolbar's navigation button. It only tracks opening
        // and closing because it is added as a drawer listener just below.
        ActionBarDrawerToggle drawerbarToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.gv, R.string.gu);

        drawerLayout.addDrawerListener(drawerbarToggle);
        // Only onDrawerOpened does anything: it sends "SideBar_Show_Times".
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener(){

            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {
                Analytics.logEvent("SideBar_Show_Times", "", null);
            }

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        // The middle-ad callbacks read adContainer and loadMiddleAd passes it as the ad's parent,
        // so it must be set before the delayed load runs.
        adContainer = (RelativeLayout) findViewById(R.id.eu);
        NavigationView navigationView = (NavigationView) findViewById(R.id.dx);
        navigationView.setNavigationItemSelectedListener(this);


        giftIcon = (GifImageView) findViewById(R.id.en);
        giftContainer = (FrameLayout) findViewById(R.id.em);
        // Clicks on the icon reach this activity's onClick, which matches them by the id R.id.en.
        giftIcon.setOnClickListener(this);
        scrollView = (NestedScrollView) findViewById(R.id.eo);
    }
    private void showAccessDialog() {
        // The dialog appears only on API 21 and above, and only while PermissionHelper reports the
        // permission as not granted. The No button does nothing beyond closing the dialog.
        if (Build.VERSION.SDK_INT >= 21 && !PermissionHelper.isGranted(this)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ab)
                    .setTitle(R.string.fj)
                    .setMessage(R.string.gf)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request waits 1000 ms after "Yes". It is skipped if the activity
                            // is finishing or PermissionHelper says it cannot request. The
                            // floating window is added right after the request, above other apps
                            // when the app may draw overlays.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing() && PermissionHelper.canRequest(MainActivity.this)) {
                                        PermissionHelper.request(MainActivity.this);
                                        showFloatingWindow();
                                    }
                                }
                            }, 1000);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    //获取应用覆盖其它App权限
    private void requestOverlayPermission() {
        // The check applies only on API 23 and above, where the overlay permission is granted on
        // the system's settings screen, not at runtime. Request code 0 has no result handler in
        // this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                return;
            }
            // Opens the overlay settings page for this app through a "package:" URI built from the
            // package name, for example "package:com.example.app".
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), 0);
        }
    }

    @SuppressLint("InflateParams")
    final void showFloatingWindow() {
        // The WindowManager comes from the application context, so the view is added as a separate
        // overlay window rather than inside the activity's window.
        WindowManager windowManager = (WindowManager) MyApp.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // On API 23 and above without overlay permission nothing is shown, because the system
        // would refuse to add the overlay window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        // The window is full-screen and transparent. It uses TYPE_APPLICATION_OVERLAY from API 26
        // and TYPE_PHONE below that. FLAG_NOT_FOCUSABLE leaves key input with other windows.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSPARENT);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        View floatView = LayoutInflater.from(this).inflate(R.layout.ck,null,false);
        // The view is added before the animator is set up, so it is already attached when the
        // animation runs.
        windowManager.addView(floatView,layoutParams);
        // Animates translationY from the view's current height to 0 over 2000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(floatView,"translationY",floatView.getHeight(),0);
        animator.setDuration(2000).start();
        // The listener is attached after start(), which is still in time because the end callback
        // comes when the 2000 ms animation finishes. That callback removes the overlay.
        animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The parent check skips views that are already detached, because removeView would
                // throw for them.
                if(null != windowManager && floatView != null && floatView.getParent() != null)
                {
                    windowManager.removeView(floatView);
                }
            }
        });
    }

    final void loadGifAd() {
        Logger.debug("MainActivity","GifAd 61001 loadAGifAd");
        // With a cached ad for slot "61001" the icon shows at once. Otherwise a 320 by 300 preload
        // is requested and the icon appears when it loads.
        if (AdAgent.getInstance().isHavaADCache("61001")) {
            Logger.debug("MainActivity","GifAd 61001 there is ad cache!");
            showGiftIcon();
        } else {
            Logger.debug("MainActivity","GifAd 61001 there is not ad cache!");
            Ad ad = new Ad.Builder(this, "61001")
                    .setWidth(320)
                    .setHight(300)
                    .isPreLoad(true)
                    .build();
            // A failed load leaves the icon hidden, and this method does not retry.
            AdAgent.getInstance().loadAd(this, ad, new OnAdLoadListener() {

                @Override
                public void onLoadInterstitialAd(WrapInterstitialAd ad) {
                    Logger.debug("MainActivity","GifAd 61001 giftAd：onLoadInterstitialAd ");
                }

                @Override
                public void onLoad(IAd ad) {
                    Logger.debug("MainActivity","GifAd 61001 giftAd：onLoad");
                    showGiftIcon();
                }

                @Override
                public void onLoadFailed(AdError error) {
                    Logger.debug("MainActivity","GifAd 61001 giftAd：onLoadFailed " + error);
                }
            });
        }
    }

    final void showGiftIcon() {
        // Runs at most once per activity instance; later calls return without doing anything.
        if (!giftIconShown) {
            Logger.debug("MainActivity","showGiftIcon");
            giftContainer.setVisibility(View.VISIBLE);
            // The queue is kept in a field so that onDestroy can stop it.
            gifQueue = Volley.newRequestQueue(this);
            // This ByteCache returns null for every key and drops every put, so GifRequest gets no
            // cached bytes from it.
            GifRequest request = new GifRequest(gifQueue,new ByteCache() {
                @Override
                public byte[] get(String key) {
                    return null;
                }

                @Override
                public void put(String key, byte[] data) {

                }
            });
            GifLoader loader = new GifLoader(Objects.requireNonNull(request), giftIcon, 0, 0);
            // The GIF address comes from the ad agent's config and is logged before the load
            // starts.
            String url = AdAgent.getInstance().getGiftUrlFromConfig(this);
            Logger.debug("URL","url " + url);
            request.load(url, loader);
            // The flag is set once the load has started, so a failed download is not retried
            // through this method.
            giftIconShown = true;
        }
    }

    final void loadMiddleAd() {
        // Slot "61003", 320 by 300 and not preloaded. The ad is placed into adContainer.
        Ad ad = new Ad.Builder(this, "61003")
                .setParentViewGroup(adContainer)
                .setWidth(320)
                .setHight(300)
                .isPreLoad(false)
                .build();
        AdAgent.getInstance().loadAd(this, ad, new OnAdLoadListener() {
            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
            }

            @Override
            public void onLoad(IAd ad) {
                Logger.info("MainActivity", "battery_middle_Ad：onLoad");
                // Every click on the middle ad starts a fresh middle-ad load.
                ad.setOnAdClickListener(new OnAdClickListener() {
                    @Override
                    public void onAdClicked() {
                        loadMiddleAd();
                    }
                });
                // The CardView parent is shown on load and set to GONE on failure, so a failed
                // load leaves no empty card on screen.
                if(adContainer.getParent() instanceof CardView) {
                    ((CardView) adContainer.getParent()).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed(AdError error) {
                Logger.info("MainActivity", "batteryDetailAd：onLoadFailed");
                if(adContainer.getParent() instanceof CardView) {
                    ((CardView) adContainer.getParent()).setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false tells NavigationView the item was not handled, so no item is shown as
        // selected.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the gift icon's id is handled; other clicks fall through to the empty default.
        switch (v.getId()) {
            case R.id.en:
                showGiftAdDialog();
                break;
            default:
                break;
        }
    }

    private void showGiftAdDialog() {
        Logger.info("MainActivity", "giftAd：showAdDialog");
        // Requests slot "61001" again, 320 by 300, with isPreLoad false, unlike the preload call
        // in loadGifAd.
        Ad ad = new Ad.Builder(this, "61001")
                .setWidth(320)
                .setHight(300)
                .isPreLoad(false)
                .build();
        AdAgent.getInstance().loadAd(this, ad, new OnAdLoadListener() {

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
            }

            @Override
            public void onLoad(IAd ad) {
                Logger.info("MainActivity", "giftAd：onLoad");

                // If the ad has no view, nothing is shown.
                if (ad.getAdView() != null) {
                    View view = ad.getAdView();
                    // A view that still has a parent cannot be put in the dialog, so its old
                    // parent is cleared first.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeAllViews();
                    }
                    final android.support.v7.app.AlertDialog
                            builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this, R.style.ec)
                            .setView(view).create();
                    builder.getWindow().setContentView(R.layout.bk);
                    // The ad's cancel signal dismisses the dialog held in the final local builder.
                    ad.setOnCancelAdListener(new OnCancelAdListener() {
                        @Override
                        public void cancelAd() {
                            builder.dismiss();
                        }
                    });
                    // The event text includes the title, so no show event is sent when the native
                    // ad or its title is null.
                    if(ad.getNativeAd() != null && ad.getNativeAd().getTitle() != null) {
                        int adType = ad.getNativeAd().getAdType();
                        AdNode adNode = AdAgent.getInstance().getAdNodeBySlotId(MyApp.getContext(), "61001");
                        // Types 1, 2, 4 and 5 each send their own event prefix followed by
                        // adNode.slot_name; any other type sends nothing. The detail text joins
                        // slot id, title and session id. For example, slot_id "61001" and title
                        // "Hi" give "  Ad id:61001Ad title:Hi SessionId:" followed by the session
                        // id.
                        switch (adType) {
                            case 1:
                                DotAdEventsManager.getInstance(MyApp.getContext()).sendEvent("FB_NATIVE_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + ad.getNativeAd().getTitle() + " SessionId:" + ad.getNativeAd().getSessionID());
                                break;
                            case 2:
                                DotAdEventsManager.getInstance(MyApp.getContext()).sendEvent("ADMOB_BANNER_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + ad.getNativeAd().getTitle() + " SessionId:" + ad.getNativeAd().getSessionID());
                                break;
                            case 4:
                                DotAdEventsManager.getInstance(MyApp.getContext()).sendEvent("ADMOB_NATIVE_APP_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + ad.getNativeAd().getTitle() + " SessionId:" + ad.getNativeAd().getSessionID());
                                break;
                            case 5:
                                DotAdEventsManager.getInstance(MyApp.getContext()).sendEvent("ADMOB_NATIVE_CONTENT_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + ad.getNativeAd().getTitle() + " SessionId:" + ad.getNativeAd().getSessionID());
                                break;
                            default:
                                break;
                        }
                    }
                    // The load can finish after the user has left, so the dialog is shown only
                    // while the activity is not finishing.
                    if (!isFinishing()) {
                        builder.show();
                    }
                }


            }

            @Override
            public void onLoadFailed(AdError error) {
                // A failed load shows nothing and is only logged.
                Logger.info("MainActivity", "giftAd：onLoadFailed");
            }
        });
    }
}
