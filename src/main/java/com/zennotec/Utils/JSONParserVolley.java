package com.zennotec.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a Volley response as a JSON object and gives it back as JSON text, or "" when it is not
 * one.
 */
public class JSONParserVolley {

    private final String response;

    public JSONParserVolley(String response) {
        this.response = response;
    }

    public String JSONParseVolley() {
        try {
            return new JSONObject(response).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
