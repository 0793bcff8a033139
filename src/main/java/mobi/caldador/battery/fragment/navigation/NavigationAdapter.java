package mobi.caldador.battery.fragment.navigation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mobi.caldador.battery.R;
import mobi.caldador.battery.activity.SettingActivity;

/**
 * Rows of the side drawer; a tap opens the row's screen.
 */
public class NavigationAdapter extends BaseAdapter {

    private static final int[] TITLES = {R.string.d4};
    private static final Class<?>[] SCREENS = {SettingActivity.class};

    private final Context context;

    public NavigationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object getItem(int position) {
        return SCREENS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(TITLES[position]);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SCREENS[position]));
            }
        });
        return row;
    }
}
