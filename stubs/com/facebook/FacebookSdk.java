// Stand-in for com.facebook.FacebookSdk of the Facebook SDK for Android (a sign-in service that
// cannot be reached here). Only sdkInitialize, which the app calls, is provided.
package com.facebook;

import android.content.Context;

/**
 * The SDK's set-up. The other stand-ins need no context, so there is nothing to set up.
 */
public final class FacebookSdk {

	private FacebookSdk() {
	}

	/** Initializes the SDK for the given context. */
	public static void sdkInitialize(Context context) {
	}
}
