/*
 * Inflates the layout `d_` and keeps references to three rows, each made of a container, an icon
 * and a text. No other behavior is defined here. Both constructors take an AttributeSet.
 */
package mobi.caldador.battery.fragment.mainhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.caldador.battery.R;

public class CheckResultListView extends RelativeLayout
{

    /**
     * The first, second and third rows each have a container, an icon and a text view, looked up
     * once in `initView`.
     */
    private RelativeLayout firstItem;
    private ImageView firstIcon;
    private TextView firstText;
    private RelativeLayout secondItem;
    private ImageView secondIcon;
    private TextView secondText;
    private RelativeLayout thirdItem;
    private ImageView thirdIcon;
    private TextView thirdText;

    public CheckResultListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(attrs, 0);
    }

    public CheckResultListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    /**
     * Each lookup depends on `d_` having the matching id. A missing id leaves its field null,
     * since casting null does not throw.
     */
    private void initView(AttributeSet attrs, int defStyle)
    {
        LayoutInflater.from(getContext()).inflate(R.layout.d_, this);
        firstItem = (RelativeLayout) findViewById(R.id.nd);
        secondItem = (RelativeLayout) findViewById(R.id.ng);
        thirdItem = (RelativeLayout) findViewById(R.id.nj);
        firstIcon = (ImageView) findViewById(R.id.ne);
        secondIcon = (ImageView) findViewById(R.id.nh);
        thirdIcon = (ImageView) findViewById(R.id.nk);
        firstText = (TextView) findViewById(R.id.nf);
        secondText = (TextView) findViewById(R.id.ni);
        thirdText = (TextView) findViewById(R.id.nl);
    }

}
