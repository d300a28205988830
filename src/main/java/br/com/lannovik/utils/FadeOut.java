/*
 * Builds a new 500 ms, non-repeating fade from opaque to fully transparent that speeds up as it
 * runs, with its start time set to now.
 */
package br.com.lannovik.utils;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class FadeOut {

    public static AlphaAnimation anim() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(500);
        fadeOut.setRepeatCount(0);
        fadeOut.startNow();
        return fadeOut;
    }
}
