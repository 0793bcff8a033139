/*
 * A RelativeLayout title bar that inflates a layout with a title text and a back image. Clicks on
 * the image are forwarded to the BackButtonListener set with setOnClickBackBtnListener.
 */
package mobi.caldador.battery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.caldador.battery.R;

public class TitleActionBar extends RelativeLayout {

	private TextView titleView;
	private ImageView backButton;
	BackButtonListener backClickListener;

	public TitleActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.layout_title_actionbar, null);
		addView(rootView);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		backButton = (ImageView) rootView.findViewById(R.id.iv_back_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is read at click time, so the listener can be set or replaced at any
				// point after construction.
				backClickListener.onClickBackBtn();
			}
		});
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Takes a string resource id rather than literal text.
	 */
	public void setTitle(int title) {
		titleView.setText(title);
	}

	public void setOnClickBackBtnListener(BackButtonListener l) {
		this.backClickListener = l;
	}
}
