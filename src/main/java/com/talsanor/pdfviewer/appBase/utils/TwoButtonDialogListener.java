/*
 * Receives the OK or cancel choice from AppConstants.showTwoButtonDialog, which always passes
 * false.
 */
package com.talsanor.pdfviewer.appBase.utils;

public interface TwoButtonDialogListener {
    void onOk(boolean isChange);
    void onCancel();
}
