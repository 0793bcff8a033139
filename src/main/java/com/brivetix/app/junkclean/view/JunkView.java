/*
 * Builds one falling junk piece: the constructor sets its drawable, and animateDrop starts a view
 * property animation that moves the piece and fades it out.
 */
package com.brivetix.app.junkclean.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import mobi.caldador.battery.R;

/** A bit of junk in the clean animation: a square that falls out of its area and fades. */
public class JunkView extends View {
    public JunkView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.junk_piece);
    }

    /**
     * Distance is an absolute translationY target, so a second call does not add to the first.
     * Delay and duration are milliseconds, and the accelerate interpolator makes the fall speed
     * up.
     */
    public void animateDrop(int distance, int startDelay, int duration) {
        animate().translationY(distance).alpha(0f).setInterpolator(new AccelerateInterpolator())
                .setStartDelay(startDelay).setDuration(duration).start();
    }
}
