// Stand-in for com.facebook.GraphResponse of the Facebook SDK for Android (a sign-in service that
// cannot be reached here).
package com.facebook;

import org.json.JSONObject;

/**
 * The answer to a GraphRequest: the JSON object asked for, or null and an error message.
 */
public class GraphResponse {

	private final JSONObject jsonObject;
	private final String error;

	GraphResponse(JSONObject jsonObject, String error) {
		this.jsonObject = jsonObject;
		this.error = error;
	}

	/** The object answered, or null when the request failed. */
	public JSONObject getJSONObject() {
		return jsonObject;
	}

	@Override
	public String toString() {
		return "{GraphResponse: " + (error != null ? "error: " + error : jsonObject) + "}";
	}
}
