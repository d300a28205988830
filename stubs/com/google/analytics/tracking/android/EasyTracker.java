// Stand-in for com.google.analytics.tracking.android.EasyTracker of Google Analytics v3 for
// Android (an analytics service that cannot be reached here). Nothing is sent anywhere: every hit
// is kept, in order, in a list that getSentHits returns. activityStart records a screen view hit
// ("&t" = "appview", "&cd" = the activity's class name), as the service does.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's analytics tracker, one per process.
 */
public class EasyTracker {

	private static EasyTracker instance;

	private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** Records a screen view of the activity. */
	public synchronized void activityStart(Activity activity) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "appview");
		hit.put("&cd", activity.getClass().getName());
		sentHits.add(hit);
	}

	/** Ends the activity's tracking; hits are kept rather than dispatched, so nothing is flushed. */
	public void activityStop(Activity activity) {
	}

	/** Keeps the hit with these parameters. */
	public synchronized void send(Map<String, String> params) {
		sentHits.add(new HashMap<String, String>(params));
	}

	/** The hits kept so far, oldest first. */
	public synchronized List<Map<String, String>> getSentHits() {
		return Collections.unmodifiableList(new ArrayList<Map<String, String>>(sentHits));
	}
}
