// Stand-in for com.google.firebase.messaging.RemoteMessage of Firebase Cloud Messaging (a push
// service that cannot be reached here). It reads a message from a Bundle laid out as the push
// service delivers it: "from", the notification's "gcm.notification.title" and
// "gcm.notification.body", and the data pairs under any other key.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push message: its sender, its data pairs and, when it has one, its notification.
 */
public class RemoteMessage {

	/** The notification part of a message. */
	public static class Notification {

		private final String title;
		private final String body;

		private Notification(String title, String body) {
			this.title = title;
			this.body = body;
		}

		public String getTitle() {
			return title;
		}

		public String getBody() {
			return body;
		}
	}

	private final String from;
	private final Map<String, String> data;
	private final Notification notification;

	@SuppressWarnings("deprecation")
	public RemoteMessage(Bundle bundle) {
		from = bundle.getString("from");
		Map<String, String> pairs = new HashMap<String, String>();
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
					&& !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
				pairs.put(key, (String) value);
			}
		}
		data = Collections.unmodifiableMap(pairs);
		// Only the gcm.notification. prefix is read; the SDK also reads the shorter gcm.n. keys.
		String title = bundle.getString("gcm.notification.title");
		String body = bundle.getString("gcm.notification.body");
		notification = (title != null || body != null) ? new Notification(title, body) : null;
	}

	public String getFrom() {
		return from;
	}

	public Map<String, String> getData() {
		return data;
	}

	/** The notification part, or null for a data-only message. */
	public Notification getNotification() {
		return notification;
	}
}
