// Stand-in for com.google.analytics.tracking.android.EasyTracker of Google Analytics v3 for
// Android (an analytics service that cannot be reached here). There is no service to send hits
// to, so the hits it is sent are kept in memory.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's analytics tracker, one per process.
 */
public class EasyTracker {

	private static EasyTracker instance;

	private final List<Map<String, String>> enviados = new ArrayList<Map<String, String>>();

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** Starts the activity's screen view. */
	public void activityStart(Activity activity) {
	}

	/** Ends the activity's screen view. */
	public void activityStop(Activity activity) {
	}

	/** Sends the hit with these parameters. */
	public synchronized void send(Map<String, String> params) {
		// Kept in memory and never sent, unlike the library, which dispatches hits.
		enviados.add(params);
	}
}
