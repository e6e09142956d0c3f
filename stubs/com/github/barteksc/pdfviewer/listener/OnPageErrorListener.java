// Stand-in for the PDF viewer's page error listener: told when one page cannot be drawn. The
// stand-in view draws no page content, so it is never called.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
