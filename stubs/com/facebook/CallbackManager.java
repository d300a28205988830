// Stand-in for com.facebook.CallbackManager (with its Factory) of the Facebook SDK for Android (a
// sign-in service that cannot be reached here). As in the SDK, sign-in results arrive as activity
// results and are handed on to the callback registered for them.
package com.facebook;

import android.content.Intent;

/**
 * Routes the activity results of sign-ins to the callback registered for them.
 */
public class CallbackManager {

	/** The request code of sign-in results. */
	public static final int LOGIN_REQUEST_CODE = 64206;

	/** A receiver of sign-in results. */
	public interface Callback {
		void onActivityResult(int resultCode);
	}

	/** Creates callback managers. */
	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private Callback callback;

	private CallbackManager() {
	}

	/** Registers the receiver of sign-in results, replacing any earlier one. */
	public void registerCallback(Callback callback) {
		this.callback = callback;
	}

	/** Hands a sign-in result (request code LOGIN_REQUEST_CODE) on to the registered callback. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK's version returns whether the result was handled; this one returns nothing.
		if (requestCode == LOGIN_REQUEST_CODE && callback != null) {
			callback.onActivityResult(resultCode);
		}
	}
}
