/*
 * Reports a position and a click type, such as Constants.CLICK_TYPE_ROW.
 */
package com.talsanor.pdfviewer.appBase.utils;

public interface RecyclerItemClick {
    void onClick(int position, int clickType);
}
