// Stand-in for com.facebook.HttpMethod of the Facebook SDK for Android (a sign-in service that
// cannot be reached here).
package com.facebook;

/**
 * The HTTP method of a GraphRequest; the app only reads, with GET.
 */
public enum HttpMethod {
	/**
	 * The SDK also has POST and DELETE.
	 */
	GET
}
