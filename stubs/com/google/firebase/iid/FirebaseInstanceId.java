// Stand-in for com.google.firebase.iid.FirebaseInstanceId of Firebase Cloud Messaging (a push
// service that cannot be reached here). The registration token is a random UUID made the first
// time it is asked for and kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives this install's push registration token.
 */
public class FirebaseInstanceId {

	private static FirebaseInstanceId instance;

	private String token;

	private FirebaseInstanceId() {
	}

	public static synchronized FirebaseInstanceId getInstance() {
		if (instance == null) {
			instance = new FirebaseInstanceId();
		}
		return instance;
	}

	/** The token of this install, made on the first call and the same on every later one. */
	public synchronized String getToken() {
		if (token == null) {
			// Unlike the SDK's, this token is lost when the process ends.
			token = UUID.randomUUID().toString();
		}
		return token;
	}
}
