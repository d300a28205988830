// Stand-in for com.facebook.GraphResponse of the Facebook SDK for Android (a sign-in service that
// cannot be reached here).
package com.facebook;

import org.json.JSONObject;

/**
 * The answer to a GraphRequest: the JSON object asked for, or null when the request failed.
 */
public class GraphResponse {

	/**
	 * No getError here, unlike the SDK; a failure shows only as a null object.
	 */
	private final JSONObject jsonObject;

	GraphResponse(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	/** The object answered, or null when the request failed. */
	public JSONObject getJSONObject() {
		return jsonObject;
	}
}
