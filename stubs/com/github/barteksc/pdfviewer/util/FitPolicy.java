// Stand-in for the PDF viewer's fit policy: how a page is fitted to the view. The stand-in view
// draws no page content, so the policy changes nothing.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    BOTH
}
