/*
 * Gives fragments a one-call way to start an activity, with optional extras copied into the
 * intent.
 */
package mobi.caldador.battery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the battery fragments: opening other screens.
 */
public class BaseFragment extends Fragment {

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle extras) {
        // Needs the fragment attached, since the intent is built from getActivity().
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
