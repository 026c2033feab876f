// Stand-in for the Facebook SDK's GraphResponse (see README, "Stand-ins"): only the members this
// app calls.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /** The answer, or null when the request failed or the Graph answered an error. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
