/*
 * Shows the battery record screen: a line graph of BatteryRecord points and a list of
 * PowerRecordItem rows, both filled by a RecordPresenter through the RecordView callbacks. The
 * presenter is created and attached in onCreate after the views are found, started on every
 * onResume and stopped in onDestroy. Horizontal swipes on the activity and taps on the two arrow
 * icons both switch the presenter between its lift and right selections. Messages and loading
 * state reach the UI through one Handler, whose queue is cleared on destroy.
 */
package mobi.caldador.battery.activity.record;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.BaseActivity;
import mobi.caldador.battery.data.bean.BatteryRecord;
import mobi.caldador.battery.data.bean.PowerRecordItem;
import mobi.caldador.battery.widget.LineGraphView;

/**
 * 耗电记录界面
 */

public class PowerRecordActivity extends BaseActivity implements View.OnClickListener, RecordView {

    /**
     * Minimum horizontal travel, in the pixel units of MotionEvent.getX, for a down/up pair to
     * count as a swipe; shorter moves are ignored.
     */
    private float touchSlop = 10;
    /**
     * X position of the last ACTION_DOWN, compared with the ACTION_UP position to find the swipe
     * direction.
     */
    private float touchDownX;

    TextView lineTitleView;

    private TextView listTitleView;

    ImageView liftIcon;
    ImageView rightIcon;

    LineGraphView lineGraph;

    private RecyclerView recordList;
    private RecordAdapter recordAdapter;

    RecordPresenter presenter;

    /**
     * Built on the main thread along with the activity, so runnables posted here from showMessage
     * and showLoading run on the UI thread whichever thread calls them.
     */
    private Handler handler = new Handler();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initViews();
        initPresenterAndList();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow behaves like the back key, and the call still falls through to
                // super.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.record_title);
        }
        // The toolbar becomes the action bar only when the theme has not already supplied one.
        if (getSupportActionBar() == null) setSupportActionBar(toolbar);
        lineTitleView = (TextView) findViewById(R.id.tv_linTitle);
        listTitleView = (TextView) findViewById(R.id.tv_listTitle);
        liftIcon = (ImageView) findViewById(R.id.iv_lift);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        lineGraph = (LineGraphView) findViewById(R.id.lgv_lineGraph);
        lineGraph.setAnimator(true);
        lineGraph.setShowPercentageIndicator(true);
        // Two label backgrounds are given, one for each direction, so the graph can draw its
        // percentage label with either one.
        lineGraph.setPositiveAlterBackground(getResources().getDrawable(
                R.mipmap.bg_lin_graph_text_positive_direction));
        lineGraph.setReverseAlterBackground(getResources().getDrawable(
                R.mipmap.bg_lin_graph_text_reverse_direction));

        recordList = (RecyclerView) findViewById(R.id.rv_list);
    }

    /**
     * ACTION_DOWN must return true or the matching ACTION_UP is never delivered. Example: down at
     * x=100, up at x=250 gives 150 > touchSlop with upX larger, so lift is selected unless it
     * already is; down at 250, up at 100 selects right only while lift is selected. Other actions
     * go to super.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = event.getX();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float upX = event.getX();
                if (Math.abs(upX - touchDownX) > touchSlop) {
                    if (upX > touchDownX) {
                        if (!presenter.isLiftSelected()) {
                            presenter.selectLift();
                        }
                    } else {
                        if (presenter.isLiftSelected()) {
                            presenter.selectRight();
                        }
                    }
                }
                return true;
            }
            default: {
                return super.onTouchEvent(event);
            }
        }
    }

    private void initPresenterAndList() {
        presenter = new RecordPresenterImpl(this);
        presenter.attachView(this);

        if (recordList != null) {
            // Nested scrolling is turned off so the list does not run its own nested-scroll
            // handling with a scrolling parent.
            recordList.setNestedScrollingEnabled(false);
        }

        recordList.setLayoutManager(new LinearLayoutManager(this));
        // The 1 is the vertical orientation value, so a divider is drawn between the rows of this
        // vertical list.
        recordList.addItemDecoration(new DividerItemDecoration(this, 1));
        recordAdapter = new RecordAdapter();
        recordList.setAdapter(recordAdapter);
        listTitleView.setText(R.string.app_power_management);
        recordAdapter.setOnItemClickListener(new RecordClickListener(this));

        liftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
    }

    @Override public void onResume() {
        super.onResume();
        // Starting on each resume lets the presenter refresh the graph and list whenever the
        // screen comes back to the front.
        presenter.start();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
        // Drops pending message and loading runnables so none of them touch the activity after it
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showMessage(final String message) {
        handler.post(new ShowMessageRunnable(this, message));
    }

    @Override
    public void showRecordList(List<PowerRecordItem> itemList) {
        // Guards calls that arrive before initPresenterAndList has created the adapter.
        if (recordAdapter != null) {
            recordAdapter.setData(itemList);
        }
    }

    @Override
    public void showGraphData(List<BatteryRecord> recordList) {
        lineGraph.setData(recordList);
    }

    @Override
    public void clearGraph() {
        lineGraph.clearPoints();
    }

    @Override
    public void showLoading(final boolean show) {
        handler.post(new ShowLoadingRunnable(this, show));
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lift:
                presenter.selectLift();
                break;
            case R.id.iv_right:
                presenter.selectRight();
                break;
        }
    }
}
