// Stand-in for com.facebook.login.LoginManager of the Facebook SDK for Android (a sign-in service
// that cannot be reached here). No account is ever signed in by the stand-in itself: a sign-in
// with no account reports a cancel. Only a test's own call, signInAccountForTest, signs an
// account in (what a user accepting the Facebook dialog would do); a sign-in then succeeds with
// that account's token, and logOut clears it.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

/**
 * Runs sign-ins and sign-outs, delivering sign-in results through a CallbackManager.
 */
public class LoginManager {

	private static LoginManager instance;

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/**
	 * Test-only: signs in the account with this id, name and e-mail, making its token the current
	 * one, as a user accepting the sign-in dialog would. No app code calls this.
	 */
	public static void signInAccountForTest(String id, String name, String email) {
		AccessToken.setCurrentAccessToken(new AccessToken(id, name, email));
	}

	/** Signs the current account out. */
	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	/**
	 * Registers the callback that receives the sign-in results handed to the callback manager:
	 * success with the current token, or a cancel.
	 */
	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(new CallbackManager.Callback() {
			@Override
			public void onActivityResult(int resultCode) {
				// Nothing reaches onError here, unlike the SDK, which reports sign-in failures
				// there.
				if (resultCode == Activity.RESULT_OK) {
					callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
				} else {
					callback.onCancel();
				}
			}
		});
	}

	/**
	 * Runs a sign-in. Its result (OK when an account is signed in, canceled otherwise) is posted on
	 * the UI thread to the callback manager under CallbackManager.LOGIN_REQUEST_CODE, as the sign-in
	 * dialog's activity result would arrive.
	 */
	public void logIn(final CallbackManager callbackManager) {
		// Decided from the token already set; the SDK shows its sign-in dialog instead.
		final int resultCode = AccessToken.getCurrentAccessToken() != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callbackManager.onActivityResult(CallbackManager.LOGIN_REQUEST_CODE, resultCode, null);
			}
		});
	}
}
