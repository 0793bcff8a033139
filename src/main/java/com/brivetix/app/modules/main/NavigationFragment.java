/*
 * Inflates the drawer layout and wires its settings row. A tap does not open the screen at once.
 * Instead it hands the hosting activity, which must implement Callback, a close listener, and the
 * settings activity is started only when that listener's onClosed runs.
 */
package com.brivetix.app.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.caldador.battery.R;
import mobi.caldador.battery.m.m.MainActivity;
import mobi.caldador.battery.m.s.SActivity;

/** The drawer of the cleaner home; a row opens its screen once the drawer has closed. */
public class NavigationFragment extends Fragment {
    /** The home that holds the drawer. */
    public interface Callback {
        void setDrawerCloseListener(MainActivity.DrawerCloseListener listener);

        void onNavigationClosed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_drawer, container, false);
        view.findViewById(R.id.nav_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Callback) getActivity()).setDrawerCloseListener(new MainActivity.DrawerCloseListener() {
                    @Override
                    public void onClosed() {
                        // getActivity() is read when the drawer closes, not when the row is
                        // tapped.
                        startActivity(new Intent(getActivity(), SActivity.class));
                    }
                });
            }
        });
        return view;
    }
}
