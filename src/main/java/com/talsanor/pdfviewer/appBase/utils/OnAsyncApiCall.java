/*
 * Callbacks for an API task: a hook before the work, a success path with a JSONObject, an error
 * path with a message, and a hook after the work.
 */
package com.talsanor.pdfviewer.appBase.utils;

import org.json.JSONObject;

public interface OnAsyncApiCall {
    public void onPreExecute();

    public void doInBackgroundSuccess(JSONObject str);

    public void doInBackgroundError(String str);

    public void onPostExecute();
}
