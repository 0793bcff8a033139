/*
 * Draws a two-tab header with a coloured indicator bar under it that slides between the tabs as an
 * attached ViewPager scrolls. A click reads the tab's Integer tag and sets the pager's page. The
 * pager's scroll callbacks then feed position and offset into calculateIndicator, which stores the
 * bar bounds and requests a redraw, and draw paints the bar. Scroll state changes recolour the tab
 * texts from selectedPosition. setupWithViewPager must run before any tab click, since selectTab
 * uses the stored pager.
 */
package mobi.caldador.battery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.caldador.battery.R;

public class BoosterTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private final String simpleName = this.getClass().getSimpleName();
	private View firstTab;
	private View secondTab;

	private  TextView tabTexts[];
	private int scrollState;
	private int previousState;

	public BoosterTabLayout(Context context) {
		super(context);
		init(context);
	}

	public BoosterTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BoosterTabLayout(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		init(context);
	}

	private void init(Context context) {
		
		// LinearLayout normally skips its own drawing; clearing that flag lets the overridden draw
		// run and paint the indicator.
		setWillNotDraw(false);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xffffd945);

		indicatorHeight = dpToPx(2);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as root attaches the inflated tabs as children of this layout, which
		// calculateIndicator then reads by child index.
		inflater.inflate(R.layout.layout_booster_tab, this);
		firstTab = findViewById(R.id.layout_tab1);
		secondTab = findViewById(R.id.layout_tab2);
		tabTexts = new TextView[2];
		tabTexts[0] = (TextView) findViewById(R.id.text_tab1);
		tabTexts[1] = (TextView) findViewById(R.id.text_tab2);

		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);

		// onClick unboxes these tags as the page index.
		firstTab.setTag(0);
		secondTab.setTag(1);

	}

	private int dpToPx(int dp) {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// Rounds to the nearest pixel: at density 2.625, 2 dp gives 5.25 + 0.5, which truncates to
		// 5 px.
		return (int) ((float)dp * metrics.density + 0.5f);
	}

	private ViewPager viewPager;

	public void setupWithViewPager(ViewPager viewPager) {
		viewPager.addOnPageChangeListener(this);
		this.viewPager = viewPager;
	}

	private int selectedPosition = -1;

	private void selectTab(int position, boolean updateSelection) {
		// selectedPosition starts at -1, so the first click always moves the pager. A later click
		// on the tab already recorded as selected does nothing.
		if (selectedPosition != position) {
			viewPager.setCurrentItem(position);
		}
		selectedPosition = position;
	}



	public void scrollIndicator(int position, float positionOffset, boolean updateSelectionText) {
		// Positions outside the child range are ignored, so the bar does not move past the last
		// child.
		if (position >= 0 && position < getChildCount()) {
			setPosition(position, positionOffset);
		}
	}

	private void setPosition(int position, float positionOffset) {
		selectedPosition = position;
		this.positionOffset = positionOffset;
		calculateIndicator();
	}

	private void calculateIndicator() {

		////////// current select views
		View currSelectedTab 	= ((ViewGroup)getChildAt(0)).getChildAt(0);
		// Child 0's first child stands for the first tab, and child 1's first child for the second
		// tab's text. The bar covers one third of each one's width, starting from its left edge.
		ViewGroup currTabContainer = (ViewGroup) getChildAt(1);
		View currTabContainerText =  currTabContainer.getChildAt(0);
		////////// current select views

		int selectedLeft 	= currSelectedTab.getLeft();
		int selectedRight 	= selectedLeft + currSelectedTab.getWidth() / 3; // 1/3

		// Adding the container's left edge converts the text's left edge into this layout's
		// coordinates.
		int nextTabLelft 	= currTabContainer.getLeft() + currTabContainerText.getLeft();
		int nextTabRight 	= nextTabLelft + currTabContainerText.getWidth() / 3; // 1/3


		int leftBound = selectedLeft;
		int rightBound = nextTabRight;

			// Mid-scroll, the bounds are a linear blend by the offset. With the first tab at
			// 20..80, the second at 560..620 and an offset of 0.25, the bar spans 155..215.
			if (positionOffset > 0.0f) {

				// Draw the selection partway between the tabs
					leftBound = (int) ((1.0f - positionOffset) * selectedLeft + positionOffset * nextTabLelft);
					rightBound = (int) ((1.0f - positionOffset) * selectedRight + positionOffset * nextTabRight);
			} else {

				 // At rest, the bar covers the first tab's third on page 0 and the second tab's
				 // third on any other page.
				 if(selectedPosition==0){
					 rightBound =	selectedRight;
				 }else{
					 leftBound = nextTabLelft;
				 }
			}
		// Draw the bar in the calculated position
		setIndicatorBounds(leftBound, rightBound);

	}

	private int indicatorLeft = -1;
	private int indicatorRight = -1;
	private Paint paint ;
	private int indicatorHeight;
	private float positionOffset;

	private void setIndicatorBounds(int left, int right) {
		// Invalidates only when a bound moves, so scroll frames that leave the bounds unchanged
		// trigger no redraw.
		if (left != indicatorLeft || right != indicatorRight) {
			// If the indicator's left/right bounds have changed, invalidate
			indicatorLeft = left;
			indicatorRight = right;
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Drawn after super.draw so the bar lies over the children along the bottom edge. Nothing
		// appears until the bounds are first moved off -1.
		if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
			canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight, indicatorRight, getHeight(), paint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		boolean updateSelectionText =  scrollState == ViewPager.SCROLL_STATE_DRAGGING //
				|| (scrollState == ViewPager.SCROLL_STATE_SETTLING && previousState == ViewPager.SCROLL_STATE_DRAGGING);
		scrollIndicator(position, positionOffset, updateSelectionText);
	}


	@Override
	public void onPageSelected(int i) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The old state must be saved before it is overwritten, because onPageScrolled compares
		// both states.
		previousState = scrollState;
		scrollState = state;
		updateTabColors();
	}

	private void updateTabColors() {
		for(TextView tv : tabTexts){
			tv.setTextColor(0xffd8d8d8);
		}
		// Until a click or scroll sets a position, both texts stay grey.
		if(selectedPosition!=-1) {
			tabTexts[selectedPosition].setTextColor(0xffffd945);
		}
	}

	@Override
	public void onClick(View v) {
		int position = (int) v.getTag();
		selectTab(position,true);
	}
}
