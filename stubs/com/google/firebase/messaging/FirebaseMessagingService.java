// Stand-in for com.google.firebase.messaging.FirebaseMessagingService of Firebase Cloud Messaging
// (a push service that cannot be reached here). A push arrives as an intent with the action
// com.google.firebase.MESSAGING_EVENT whose extras hold the message (see RemoteMessage); the
// service hands it to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that receives push messages; subclasses override onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

	static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

	/** Called for each message received. */
	public void onMessageReceived(RemoteMessage remoteMessage) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction()) && intent.getExtras() != null) {
			// Runs on the main thread here; the SDK calls onMessageReceived on a background
			// thread.
			onMessageReceived(new RemoteMessage(intent.getExtras()));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
