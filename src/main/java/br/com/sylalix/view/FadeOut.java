/*
 * Each call returns a new half-second animation that fades a view from opaque to transparent with
 * acceleration, played once.
 */
package br.com.sylalix.view;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class FadeOut {

	public static AlphaAnimation anim() {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(500);
		animation.setRepeatCount(0);
		animation.startNow();
		
		return animation;
	}
}
