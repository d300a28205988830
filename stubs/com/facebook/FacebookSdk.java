// Stand-in for com.facebook.FacebookSdk of the Facebook SDK for Android (a sign-in service that
// cannot be reached here). Only sdkInitialize, which the app calls, is provided.
package com.facebook;

import android.content.Context;

/**
 * Keeps the application context handed over when the app initializes the SDK.
 */
public final class FacebookSdk {

	private static Context applicationContext;

	private FacebookSdk() {
	}

	/** Initializes the SDK for the given context; later calls replace the context kept. */
	public static synchronized void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
	}
}
