// Stand-in for com.facebook.FacebookCallback of the Facebook SDK for Android (a sign-in service
// that cannot be reached here).
package com.facebook;

/**
 * Receives the outcome of a sign-in: success with its result, a cancel, or an error.
 */
public interface FacebookCallback<RESULT> {

	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
