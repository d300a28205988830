// Stand-in for com.google.analytics.tracking.android.MapBuilder of Google Analytics v3 for
// Android (an analytics service that cannot be reached here). It builds the hit's parameter map
// with the service's keys: "&t" (hit type), "&ec", "&ea", "&el" and "&ev".
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map of an analytics hit.
 */
public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	private MapBuilder set(String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
		return this;
	}

	/** An event hit with its category, action, label and value (label and value may be null). */
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label)
				.set("&ev", value != null ? value.toString() : null);
	}

	/** A copy of the parameters set so far. */
	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
