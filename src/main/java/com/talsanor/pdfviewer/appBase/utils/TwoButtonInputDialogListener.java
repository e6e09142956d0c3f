/*
 * Receives the input dialog's outcome; onOk gets the EditText only when its text is non-empty.
 */
package com.talsanor.pdfviewer.appBase.utils;

import android.widget.EditText;

public interface TwoButtonInputDialogListener {
    void onOk(EditText editText);
    void onCancel();
}
