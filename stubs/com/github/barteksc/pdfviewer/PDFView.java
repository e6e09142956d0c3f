// Stand-in for the PDF viewer's PDFView: no page renderer here. It opens the document with iText
// to learn its page count (and to check its password), keeps a current page, reports both to the
// listeners, and draws "Page N of M" on a plain background instead of the page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PDFView extends View {

    private static final String TAG = "PDFView";

    /**
     * The message of the error reported for a missing or wrong password.
     */
    private static final String PASSWORD_MESSAGE = "Password required or incorrect password";

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int pageCount;
    /**
     * Zero-based; meaningful only while pageCount is above 0.
     */
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(null, bytes);
    }

    /**
     * The page count of the loaded document, 0 when none is loaded.
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * The zero-based current page.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Moves to the zero-based page, kept within the document, and reports it to the page listener.
     * Does nothing while no document is loaded. There is nothing to animate.
     */
    public void jumpTo(int page, boolean withAnimation) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (pageCount > 0) {
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText("Page " + (currentPage + 1) + " of " + pageCount, getWidth() / 2f, y,
                    textPaint);
        }
    }

    /**
     * Collects the settings of one load. Settings that only shape the rendering (spacing,
     * annotations, scroll handle, fit policy) have no effect here.
     */
    public class Configurator {

        private final File file;
        private final byte[] bytes;
        private int defaultPage;
        private String password;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file, byte[] bytes) {
            this.file = file;
            this.bytes = bytes;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        /**
         * Accepted; no page is drawn, so no page error arises.
         */
        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /**
         * Opens the document at once, on the calling thread. On success it reports the page count
         * to onLoad, then the current page (defaultPage, kept within the document) to
         * onPageChange. On failure the view is left empty and the error goes to onError; a
         * missing or wrong password gives an IOException whose message is PASSWORD_MESSAGE.
         */
        public void load() {
            PDFView.this.onPageChangeListener = onPageChangeListener;
            pageCount = 0;
            currentPage = 0;
            invalidate();
            int nbPages;
            try {
                nbPages = countPages();
            } catch (BadPasswordException e) {
                reportError(new IOException(PASSWORD_MESSAGE, e));
                return;
            } catch (Exception | LinkageError e) {
                // A LinkageError too: iText needs the optional SpongyCastle classes for encrypted
                // documents.
                reportError(e.getMessage() != null ? e : new IOException(e.toString(), e));
                return;
            }
            pageCount = nbPages;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(nbPages);
            }
            jumpTo(defaultPage, false);
        }

        private int countPages() throws IOException {
            byte[] passwordBytes = password == null ? null : password.getBytes(StandardCharsets.UTF_8);
            PdfReader reader = file != null
                    ? new PdfReader(file.getAbsolutePath(), passwordBytes)
                    : new PdfReader(bytes, passwordBytes);
            try {
                return reader.getNumberOfPages();
            } finally {
                reader.close();
            }
        }

        private void reportError(Throwable t) {
            if (onErrorListener != null) {
                onErrorListener.onError(t);
            } else {
                Log.e(TAG, "load failed", t);
            }
        }
    }
}
