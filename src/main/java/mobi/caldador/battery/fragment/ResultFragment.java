package mobi.caldador.battery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.caldador.battery.R;
import mobi.caldador.battery.view.optitem.AnimCardView;

/**
 * Result stage: the result cards. Right after an optimisation they slide in one after another.
 */
public class ResultFragment extends Fragment {

    private static final String ARG_ANIMATE = "animate";

    public static ResultFragment newInstance(boolean animate) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ANIMATE, animate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments().getBoolean(ARG_ANIMATE)) {
            ViewGroup cards = (ViewGroup) view.findViewById(R.id.opt_cards);
            for (int i = 0; i < cards.getChildCount(); i++) {
                ((AnimCardView) cards.getChildAt(i)).scrollAwayAndBack(i * 300);
            }
        }
    }
}
