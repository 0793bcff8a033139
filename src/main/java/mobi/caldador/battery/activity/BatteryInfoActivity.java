/*
 * Hosts the battery information and available usage fragments declared in the layout, calls
 * show(false) on each once the layout is inflated, and shows a toolbar whose back icon closes the
 * screen.
 */
package mobi.caldador.battery.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import mobi.caldador.battery.R;
import mobi.caldador.battery.fragment.AvailableUsageFragment;
import mobi.caldador.battery.fragment.BatteryInformationFragment;

public class BatteryInfoActivity extends BaseActivity {

    private RelativeLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a0);
        setupFragments();
        contentLayout = (RelativeLayout) findViewById(R.id.d4);
        setupToolbar();
    }

    /**
     * Both fragments come from the inflated layout, so this must run after setContentView. If an
     * id were not found, the lookup would return null and the show call would throw.
     */
    private void setupFragments() {
        FragmentManager fm = getSupportFragmentManager();
        BatteryInformationFragment infoFragment
                = (BatteryInformationFragment) fm.findFragmentById(R.id.cs);
        AvailableUsageFragment usageFragment
                = (AvailableUsageFragment) fm.findFragmentById(R.id.ct);
        infoFragment.show(false);
        usageFragment.show(false);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.co);
        toolbar.setNavigationIcon(R.mipmap.ac);
        toolbar.setTitle(R.string.g8);
        toolbar.setTitleTextColor(getResources().getColor(R.color.a5));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
