/*
 * Each call returns a new half-second animation that fades a view from transparent to opaque with
 * acceleration, played once.
 */
package br.com.sylalix.view;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class FadeIn {

	public static AlphaAnimation anim() {
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(500);
		animation.setRepeatCount(0);
		animation.startNow();
		
		return animation;
	}
}
