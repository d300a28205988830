// Stand-in for com.facebook.GraphRequest of the Facebook SDK for Android (a sign-in service that
// cannot be reached here). It answers GET requests for the node of the token's own account (the
// account's id, or no path) with the requested fields the account has (id, name, email); anything
// else, or a request without a token, gets a failed response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GET request to the Graph API, answered on the UI thread through its Callback.
 */
public class GraphRequest {

	/** Receives the response of a request. */
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final Callback callback;
	private Bundle parameters;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
			HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.callback = callback;
	}

	/** Sets the parameters, among them "fields", the comma-separated fields asked for. */
	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/** Runs the request and posts its response to the callback on the UI thread. */
	public void executeAsync() {
		// The answer is made at once on the calling thread; the SDK runs the request on a
		// background thread.
		final GraphResponse response = executeAndWait();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(response);
			}
		});
	}

	private GraphResponse executeAndWait() {
		if (accessToken == null || (graphPath != null && !graphPath.equals(accessToken.getUserId()))) {
			return new GraphResponse(null);
		}
		// A null value (a field the account lacks) puts no entry.
		JSONObject object = new JSONObject();
		try {
			for (String field : parameters.getString("fields").split(",")) {
				field = field.trim();
				if (field.equals("id")) {
					object.put("id", accessToken.getUserId());
				} else if (field.equals("name")) {
					object.put("name", accessToken.getName());
				} else if (field.equals("email")) {
					object.put("email", accessToken.getEmail());
				}
			}
		} catch (JSONException e) {
			return new GraphResponse(null);
		}
		return new GraphResponse(object);
	}
}
