/*
 * Shows a battery level as "N%" text and picks one of five icon images by 20-point band, using the
 * layout `d8`.
 */
package mobi.caldador.battery.fragment.mainhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.caldador.battery.R;

public class BatteryView extends RelativeLayout
{
    private ImageView icon;
    private TextView levelText;

    public BatteryView(Context context)
    {
        super(context);
        initView();
    }

    public BatteryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.d8, this);
        icon = (ImageView) findViewById(R.id.n_);
        levelText = (TextView) findViewById(R.id.na);
    }

    /**
     * Values outside 0–100 are ignored, and text and icon stay as they were. The band is level /
     * 20: 0–19 → c, 20–39 → d, 40–59 → e, 60–79 → f, and 80–100 → g. For example, 57 gives 2, so
     * icon e is shown. Exactly 100 gives 5, which shares the top icon with 4.
     */
    public void setLevel(int level)
    {
        if (level < 0 || level > 100)
        {
            return;
        }
        levelText.setText(level + "%");
        switch (level / 20)
        {
        case 0:
            icon.setImageResource(R.mipmap.c);
            break;
        case 1:
            icon.setImageResource(R.mipmap.d);
            break;
        case 2:
            icon.setImageResource(R.mipmap.e);
            break;
        case 3:
            icon.setImageResource(R.mipmap.f);
            break;
        case 5:
        case 4:
            icon.setImageResource(R.mipmap.g);
            break;
        default:
            break;
        }
    }

}
