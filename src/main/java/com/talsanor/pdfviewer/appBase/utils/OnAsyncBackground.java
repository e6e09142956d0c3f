/*
 * Hooks that BackgroundAsync calls in order; the middle one runs on a worker thread.
 */
package com.talsanor.pdfviewer.appBase.utils;

public interface OnAsyncBackground {
    public void onPreExecute();

    public void doInBackground();

    public void onPostExecute();
}
