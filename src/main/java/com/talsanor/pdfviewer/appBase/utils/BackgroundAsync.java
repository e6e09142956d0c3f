/*
 * Runs a caller's OnAsyncBackground work on a worker thread while a ProgressDialog shows the given
 * message. The dialog opens before the caller's onPreExecute and closes before the caller's
 * onPostExecute, so those hooks run with the dialog already up or already gone. The task's result
 * is always 0 and carries no meaning.
 */
package com.talsanor.pdfviewer.appBase.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class BackgroundAsync extends AsyncTask<Object, Object, Object> {

    private Context context;
    private boolean isProgress;
    private OnAsyncBackground onAsyncBackground;
    private ProgressDialog dialog;
    private String dialogMessage;

    public BackgroundAsync(Context context, boolean isProgress, String message, OnAsyncBackground onAsyncBackground) {
        this.context = context;
        this.isProgress = isProgress;
        this.onAsyncBackground = onAsyncBackground;
        this.dialogMessage = message;
        // The dialog is created in the constructor, so the context must be able to host a dialog,
        // which means an Activity rather than the application context.
        dialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {

        dialog.setMessage(dialogMessage);
        dialog.show();


        onAsyncBackground.onPreExecute();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // This runs off the main thread, so the callback must not touch views.
        onAsyncBackground.doInBackground();
        return 0;
    }

    @Override
    protected void onPostExecute(Object integer) {
        // Dismisses only if the dialog is still showing, in case it was already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        onAsyncBackground.onPostExecute();
        super.onPostExecute(integer);
    }
}
