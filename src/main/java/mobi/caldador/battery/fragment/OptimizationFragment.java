package mobi.caldador.battery.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mobi.caldador.battery.R;
import mobi.caldador.battery.data.event.OptimizationFinishedEvent;
import mobi.caldador.battery.data.event.OptimizationStartEvent;
import mobi.caldador.battery.view.ExamineProgressBarLayout;

/**
 * Optimisation stage: the progress rings count down once the optimisation starts; when it has
 * finished a dialog says so, and confirming it moves on to the result.
 */
public class OptimizationFragment extends Fragment {

    private static final int COUNTDOWN_MS = 3000;
    private final Handler handler = new Handler();
    private ExamineProgressBarLayout progressLayout;
    private CountdownListener countdownListener;
    private DialogListener dialogListener;
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_optimization, container, false);
        progressLayout = (ExamineProgressBarLayout) view.findViewById(R.id.opt_progress);
        return view;
    }

    public void setCountdownListener(CountdownListener listener) {
        countdownListener = listener;
    }

    public void setDialogListener(DialogListener listener) {
        dialogListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptimizationStart(OptimizationStartEvent event) {
        progressLayout.showProgressLayout();
        progressLayout.startProgress(COUNTDOWN_MS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countdownListener != null) {
                    countdownListener.onCountdownEnd();
                }
            }
        }, COUNTDOWN_MS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptimizationFinished(OptimizationFinishedEvent event) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.opt_done)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (dialogListener != null) {
                            dialogListener.onDialogConfirm();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        progressLayout.cancelAnimations();
        super.onDestroy();
    }
}
