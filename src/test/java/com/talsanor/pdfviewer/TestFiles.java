package com.talsanor.pdfviewer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.talsanor.pdfviewer.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * What the tests share: storage permission and the media index as the start gives them, and PDFs
 * whose page N reads "Page N".
 */
public class TestFiles {

    public static void grantStorageAndMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    public static File storage(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return file;
    }

    /** Writes a PDF of the given pages, each holding the text "Page N"; a password encrypts it. */
    public static File pdf(String path, int pages, String password) throws Exception {
        File file = storage(path);
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        if (password != null)
            writer.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        document.open();
        for (int i = 1; i <= pages; i++) {
            if (i > 1)
                document.newPage();
            document.add(new Paragraph("Page " + i));
        }
        document.close();
        return file;
    }

    public static File pdf(String path, int pages) throws Exception {
        return pdf(path, pages, null);
    }

    /** The text of each page, in order; a password opens a locked file. */
    public static String[] pageTexts(File file, String password) throws Exception {
        PdfReader reader = new PdfReader(file.getAbsolutePath(), password == null ? null : password.getBytes());
        String[] texts = new String[reader.getNumberOfPages()];
        for (int i = 1; i <= texts.length; i++)
            texts[i - 1] = PdfTextExtractor.getTextFromPage(reader, i).trim();
        reader.close();
        return texts;
    }

    public static String[] pageTexts(File file) throws Exception {
        return pageTexts(file, null);
    }
}
