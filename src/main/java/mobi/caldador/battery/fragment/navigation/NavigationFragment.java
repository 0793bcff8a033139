/*
 * Side navigation panel. All setup happens in onCreateView: it inflates the layout, writes the
 * app's version name into a text view and fills a list view with a NavigationAdapter built from
 * the host activity. Until then the fields stay null.
 */
package mobi.caldador.battery.fragment.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import mobi.caldador.battery.R;
import mobi.caldador.battery.util.AppInfo;

/**
 * 侧边导航栏fragment
 *
 */
public class NavigationFragment extends Fragment{
    private ListView listView;
    private NavigationAdapter adapter;

    private TextView versionView;

    public NavigationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_avigation, container, false);
        listView = (ListView) root.findViewById(R.id.lv_navigation_items);
        versionView = (TextView) root.findViewById(R.id.tv_nav_app_version);
        // AppInfo is looked up through the activity, so this needs the fragment to be attached,
        // which holds while onCreateView runs.
        versionView.setText(AppInfo.getInstance(getActivity()).getVersionName());
        adapter = new NavigationAdapter(getActivity());
        listView.setAdapter(adapter);
        return root;
    }

}
