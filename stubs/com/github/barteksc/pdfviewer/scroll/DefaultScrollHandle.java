// Stand-in for the PDF viewer's scroll handle: the stand-in view does not scroll, so the handle
// is accepted and does nothing.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
