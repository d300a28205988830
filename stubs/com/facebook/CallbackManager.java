// Stand-in for com.facebook.CallbackManager (with its Factory) of the Facebook SDK for Android (a
// sign-in service that cannot be reached here). As in the SDK, sign-in results arrive as activity
// results and are handed on to the callback registered for their request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes activity results to the callbacks registered for their request codes.
 */
public class CallbackManager {

	/** The request code of sign-in results. */
	public static final int LOGIN_REQUEST_CODE = 64206;

	/** A receiver of the activity results of one request code. */
	public interface Callback {
		boolean onActivityResult(int resultCode, Intent data);
	}

	/** Creates callback managers. */
	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private final Map<Integer, Callback> callbacks = new HashMap<Integer, Callback>();

	private CallbackManager() {
	}

	/** Registers the callback for the given request code, replacing any earlier one. */
	public synchronized void registerCallback(int requestCode, Callback callback) {
		callbacks.put(requestCode, callback);
	}

	/**
	 * Hands an activity result on to the callback registered for its request code. Returns false
	 * when none is registered for it.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Callback callback;
		synchronized (this) {
			callback = callbacks.get(requestCode);
		}
		if (callback == null) {
			return false;
		}
		return callback.onActivityResult(resultCode, data);
	}
}
