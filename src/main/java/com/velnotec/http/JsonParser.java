package com.velnotec.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of a speech dictation result.
 */
public class JsonParser {

    /**
     * A result is {"sn":…,"ls":…,"ws":[{"cw":[{"w":"word","sc":…},…]},…]}: one entry of ws per
     * word, cw its candidates, best first. Returns the best candidates joined, "" when json is no
     * such result.
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            for (int i = 0; words != null && i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return text.toString();
    }
}
