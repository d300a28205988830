// Stand-in for com.facebook.login.LoginResult of the Facebook SDK for Android (a sign-in service
// that cannot be reached here).
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The result of a successful sign-in: the access token granted.
 */
public class LoginResult {

	/**
	 * The SDK's result also carries the granted and denied permissions.
	 */
	private final AccessToken accessToken;

	public LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}
}
