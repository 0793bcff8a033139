/*
 * Hosts a two-page tab view, a schedule settings page and a report page, plus a banner that
 * appears while a done state is reported over EventBus. The activity registers on the default
 * EventBus in onCreate and unregisters in onDestroy. Incoming events show or hide the banner.
 * Tapping the banner resets the settings page and hides the banner again.
 */
package mobi.brivetix.m.s;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gl.analytics.DoneEvent;
import com.brivetix.app.modules.scheduled.BoostReportFragment;
import com.brivetix.app.modules.scheduled.BoostSettingFragment;
import com.brivetix.common.base.BaseActivity;
import mobi.caldador.battery.fragment.BaseFragment;

import mobi.caldador.battery.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the boost schedule settings and report tabs.
 */
public class SBActivity extends BaseActivity {

    private Toolbar     toolbar;
    private TabLayout   tabLayout;
    private ViewPager   viewPager;
    /**
     * Kept so the banner click can call reset on it; it is replaced by the instance the pager
     * actually attaches, which may be one restored by the fragment manager.
     */
    private BoostSettingFragment settingFragment;
    private TextView    doneBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);

        bindViews();
        initToolbar();

        // Created before the adapter is set so the field is never null when the pager first asks
        // for page 0.
        settingFragment = BoostSettingFragment.newInstance();
        // Fixed two-page adapter: position 0 returns the held settings page and position 1 a new
        // report page on each getItem call; getCount of 2 keeps any other position from being
        // requested.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = settingFragment;
                        break;
                    case 1:
                        fragment = BoostReportFragment.newInstance();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem reuses a fragment the fragment manager already holds for
                // this page (for example after recreation) instead of calling getItem, so
                // capturing page 0 here keeps settingFragment pointing at the page actually shown.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    settingFragment = (BoostSettingFragment) item;
                }
                return item;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                CharSequence res = null;
                switch (position) {
                    case 0:
                        res = getString(R.string.e4);
                        break;
                    case 1:
                        res = getString(R.string.e2);
                        break;
                    default:
                        res = super.getPageTitle(position);
                }
                return res;
            }
        });
        // Creates one tab per adapter page, titled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // Hidden until an event reports done.
        doneBanner.setVisibility(View.GONE);
        // Paired with the unregister in onDestroy so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);

        doneBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingFragment.reset();
                doneBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * MAIN delivery lets the handler change view visibility directly; isDone true shows the
     * banner, false hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDone(DoneEvent event) {
        if (event.isDone()) {
            doneBanner.setVisibility(View.VISIBLE);
        } else {
            doneBanner.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.e9);
        tabLayout = (TabLayout) findViewById(R.id.iu);
        viewPager = (ViewPager) findViewById(R.id.iv);
        doneBanner = (TextView) findViewById(R.id.it);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
