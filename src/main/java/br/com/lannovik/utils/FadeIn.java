/*
 * Builds a new 500 ms, non-repeating fade from fully transparent to opaque that speeds up as it
 * runs, with its start time set to now.
 */
package br.com.lannovik.utils;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class FadeIn {

    public static AlphaAnimation anim() {

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(500);
        fadeIn.setRepeatCount(0);
        fadeIn.startNow();
        return fadeIn;
    }
}
