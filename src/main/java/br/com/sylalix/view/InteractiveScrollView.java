package br.com.sylalix.view;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener when it has been scrolled to the bottom of its child, so a
 * list can load its next rows.
 */
public class InteractiveScrollView extends ScrollView {

	OnBottomReachedListener mListener;

	public InteractiveScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The bottom is reached when the last child's bottom edge is inside the visible area.
		if (mListener != null && getChildCount() > 0) {
			View view = getChildAt(getChildCount() - 1);
			// The child's bottom minus the visible bottom. For example, a bottom of 2000 with
			// height 800 and scrollY 1200 gives 0, so it fires.
			int diff = view.getBottom() - (getHeight() + getScrollY());
			// This fires on every scroll event at or past the bottom, not once, so the listener
			// must tolerate repeated calls.
			if (diff <= 0) {
				mListener.onBottomReached();
			}
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
		mListener = onBottomReachedListener;
	}

	/**
	 * Called each time a scroll ends at the bottom.
	 */
	public interface OnBottomReachedListener {
		void onBottomReached();
	}
}
