package br.com.sylalix.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * PagerAdapter whose pages are views given by position. A position past the end is reached
 * through empty pages, so every page keeps the position it was added at.
 */
public class MainPagerAdapter extends PagerAdapter {

	private ArrayList<View> views = new ArrayList<View>();

	@Override
	public int getItemPosition(Object object) {
		// indexOf compares views by identity. A view no longer held gets POSITION_NONE, so the
		// pager drops its page.
		int index = views.indexOf(object);
		if (index == -1)
			return POSITION_NONE;
		else
			return index;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is looked up by position, so the list must not have shifted since
		// instantiateItem added it.
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void addView(View v, int position) {
		// Pads with blank views up to position. For example, adding at 3 to an empty adapter first
		// adds blanks at 0, 1 and 2.
		while (views.size() < position) {
			views.add(new View(v.getContext()));
		}
		// When position is below the size, this inserts and moves each later view one place right.
		views.add(position, v);
		notifyDataSetChanged();
	}
}
