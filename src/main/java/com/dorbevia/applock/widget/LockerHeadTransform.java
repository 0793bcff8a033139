/*
 * Shrinks and fades pages as they move away from the centre of a pager and hides pages more than
 * one page away. Positions between -1 and 1 scale down to a floor of 0.85, shift sideways by the
 * scaled margins and fade to half opacity. At exactly 0 or -1, the page is left unchanged.
 */
package com.dorbevia.applock.widget;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class LockerHeadTransform
        implements ViewPager.PageTransformer {
    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        Log.d("LockerHeadTransform", "position : " + position);
        if (position < -1.0F) {
            view.setAlpha(0.0F);
        }else if (position <= 1.0F) {
            // At position 0.1 the scale is 0.9 and the alpha is (0.05 / 0.15) * 0.5 + 0.5, about
            // 0.83. From 0.15 outward the scale stays at 0.85 and the alpha at 0.5.
            float scaleFactor = Math.max(0.85F, 1.0F - Math.abs(position));
            if ((0.0F == position) || (-1.0F == position)) {
                scaleFactor = 1.0F;
            }
            Log.d("LockerHeadTransform", "scaleFactor : " + scaleFactor);
            float vertMargin = height * (1.0F - scaleFactor) / 2.0F;
            float horzMargin = width * (1.0F - scaleFactor) / 2.0F;
            if (0.0F != position) {
                if (position < 0.0F) {
                    // For a 400 by 600 page at scale 0.9, the margins are 20 and 30, so the shift
                    // is 20 - 15 = 5 for pages on the left and -5 for pages on the right.
                    view.setTranslationX(horzMargin - vertMargin / 2.0F);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2.0F);
                }
            } else {
                view.setTranslationX(0.0F);
            }
            // At exactly 0 or -1, the page is shown at full size and opacity.
            if ((0.0F != position) && (-1.0F != position)) {
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setAlpha((scaleFactor - 0.85F) / (1.0F - 0.85F) * 0.5F + 0.5F);
            } else {
                view.setScaleX(1.0F);
                view.setScaleY(1.0F);
                view.setAlpha(1.0F);
            }
        }else{
            view.setAlpha(0.0F);
        }
        return;
    }
}
