// Stand-in for com.facebook.login.widget.LoginButton of the Facebook SDK for Android (a sign-in
// service that cannot be reached here). A click first runs the listener the app set, then a
// sign-in through LoginManager, whose result reaches the callback registered on this button.
package com.facebook.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * A button that signs in with the sign-in service when clicked.
 */
public class LoginButton extends Button {

	private CallbackManager callbackManager;
	private View.OnClickListener externalOnClickListener;

	public LoginButton(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(66, 103, 178));
		setTextColor(Color.WHITE);
		super.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (externalOnClickListener != null) {
					externalOnClickListener.onClick(v);
				}
				// A click always signs in here; the SDK's button offers to sign out when an
				// account is signed in.
				if (callbackManager != null) {
					LoginManager.getInstance().logIn(callbackManager);
				}
			}
		});
	}

	/** Sets a listener that runs on each click before the sign-in starts. */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		externalOnClickListener = listener;
	}

	/** The stand-in grants whatever the signed-in account has, so the permissions asked are not kept. */
	public void setReadPermissions(String... permissions) {
	}

	/** Registers the callback that receives this button's sign-in results through the manager. */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callbackManager = callbackManager;
		LoginManager.getInstance().registerCallback(callbackManager, callback);
	}
}
