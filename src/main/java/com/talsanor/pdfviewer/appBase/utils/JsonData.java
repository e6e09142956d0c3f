/*
 * Lookups on an org.json JSONObject that return an empty JSONArray, an empty JSONObject or "" when
 * the key is absent, instead of throwing. A key that is present but holds the wrong type still
 * throws JSONException.
 */
package com.talsanor.pdfviewer.appBase.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonData {
    public static JSONArray getJSONArray(JSONObject jsonObject, String name) throws JSONException {
        if (jsonObject.has(name)) {
            return jsonObject.getJSONArray(name);
        } else return new JSONArray();
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String name) throws JSONException {
        if (jsonObject.has(name)) {
            return jsonObject.getJSONObject(name);
        } else return new JSONObject();
    }

    public static String getString(JSONObject jsonObject, String name) throws JSONException {
        if (jsonObject.has(name)) {
            return jsonObject.getString(name);
        } else return "";
    }
}
