// Stand-in for com.facebook.AccessToken of the Facebook SDK for Android (a sign-in service that
// cannot be reached here). Besides the user id it carries the signed-in account's name
// and e-mail, which the GraphRequest stand-in answers for that account. Nothing here signs anyone
// in: the current token is set only by LoginManager.signInAccountForTest, a test's own call.
package com.facebook;

/**
 * The access token of the account signed in to the app, kept for the process.
 */
public final class AccessToken {

	private static AccessToken currentAccessToken;

	private final String userId;
	private final String name;
	private final String email;

	public AccessToken(String userId, String name, String email) {
		this.userId = userId;
		this.name = name;
		this.email = email;
	}

	/** The token of the signed-in account, or null when no account is signed in. */
	public static synchronized AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	/** Replaces the current token; null signs the account out. */
	public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
		// Kept in memory only; the SDK also stores the token across restarts and broadcasts the
		// change.
		currentAccessToken = accessToken;
	}

	public String getUserId() {
		return userId;
	}

	String getName() {
		return name;
	}

	String getEmail() {
		return email;
	}
}
