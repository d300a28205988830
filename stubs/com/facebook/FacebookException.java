// Stand-in for com.facebook.FacebookException of the Facebook SDK for Android (a sign-in service
// that cannot be reached here).
package com.facebook;

/**
 * An error reported by the sign-in service to a FacebookCallback.
 */
public class FacebookException extends RuntimeException {

	/**
	 * Only the no-argument constructor, unlike the SDK's, which also takes a message or cause.
	 */
	private static final long serialVersionUID = 1L;
}
