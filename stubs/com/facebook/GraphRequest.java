// Stand-in for com.facebook.GraphRequest of the Facebook SDK for Android (a sign-in service that
// cannot be reached here). It answers GET requests for the node of the token's own account (path
// "me", the account's id, or no path) with the requested fields the account has (id, name,
// email); anything else, or a request without a token, gets an error response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the Graph API, answered on the UI thread through its Callback.
 */
public class GraphRequest {

	/** Receives the response of a request. */
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final HttpMethod httpMethod;
	private final Callback callback;
	private Bundle parameters;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
			HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters != null ? parameters : new Bundle();
		this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
		this.callback = callback;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/** Runs the request and posts its response to the callback on the UI thread. */
	public void executeAsync() {
		final GraphResponse response = executeAndWait();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}

	private GraphResponse executeAndWait() {
		if (accessToken == null) {
			return new GraphResponse(null, "An active access token must be used to query information about the current user.");
		}
		if (httpMethod != HttpMethod.GET) {
			return new GraphResponse(null, "Unsupported " + httpMethod + " request.");
		}
		if (graphPath != null && !graphPath.equals("me") && !graphPath.equals(accessToken.getUserId())) {
			return new GraphResponse(null, "Unsupported get request. Object with ID '" + graphPath + "' does not exist.");
		}
		String fields = parameters != null ? parameters.getString("fields") : null;
		if (fields == null) {
			fields = "id,name";
		}
		JSONObject object = new JSONObject();
		try {
			for (String field : fields.split(",")) {
				field = field.trim();
				if (field.equals("id")) {
					object.put("id", accessToken.getUserId());
				} else if (field.equals("name") && accessToken.getName() != null) {
					object.put("name", accessToken.getName());
				} else if (field.equals("email") && accessToken.getEmail() != null) {
					object.put("email", accessToken.getEmail());
				}
			}
		} catch (JSONException e) {
			return new GraphResponse(null, e.getMessage());
		}
		return new GraphResponse(object, null);
	}
}
