/*
 * An AsyncTask shell around an OnAsyncApiCall callback. onPreExecute passes straight through.
 * doInBackground returns 0. onPostExecute calls the callback's onPostExecute only when the result
 * equals 1.
 */
package com.talsanor.pdfviewer.appBase.utils;

import android.content.Context;
import android.os.AsyncTask;

public class CallApiAsync extends AsyncTask<Object, Object, Object> {

    private Context context;
    private String subUrl;
    private boolean isProgress;
    private OnAsyncApiCall onAsyncApiCall;

    public CallApiAsync(Context context, String subUrl, boolean isProgress, OnAsyncApiCall onAsyncApiCall) {
        this.context = context;
        this.subUrl = subUrl;
        this.isProgress = isProgress;
        this.onAsyncApiCall = onAsyncApiCall;
    }

    @Override
    protected void onPreExecute() {
        onAsyncApiCall.onPreExecute();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return 0;
    }

    @Override
    protected void onPostExecute(Object integer) {
        // The result is cast and unboxed, so it must be a non-null Integer; any value other than 1
        // skips the callback.
        if ((Integer) integer == 1) {
            onAsyncApiCall.onPostExecute();
        }
        super.onPostExecute(integer);
    }
}
