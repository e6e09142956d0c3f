/*
 * Tests rotating chosen pages of a three-page doc.pdf in RotatePdfPages, started the way the
 * viewer starts it, with a NormalFile extra. setUp picks its options by clicking rb2 and
 * rotation90. rotate() types a page list, presses the button and waits until the background work
 * reports through a toast or a snackbar. Success writes Rotate_doc.pdf into the rotate folder
 * under PDFReader and opens Generated_Pdf, while a bad list leaves no output.
 */
package com.talsanor.pdfviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.talsanor.pdfviewer.appBase.models.NormalFile;
import com.talsanor.pdfviewer.appBase.view.PDFViewerActivity;
import com.talsanor.pdfviewer.pdftools.Activity.Generated_Pdf;
import com.talsanor.pdfviewer.pdftools.Activity.RotatePdfPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RotatePagesTest {

    private RotatePdfPages activity;
    /**
     * A successful rotation writes this file, and rejectsBadPageLists checks that it never
     * appears.
     */
    private File output;

    @Before
    public void setUp() throws Exception {
        TestFiles.grantStorageAndMedia();
        TestFiles.storage("PDFReader/x");
        File doc = TestFiles.pdf("doc.pdf", 3);
        NormalFile model = new NormalFile();
        model.setName(doc.getName());
        model.setPath(doc.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RotatePdfPages.class)
                .putExtra(PDFViewerActivity.EXTRA_DETAIL, model);
        activity = Robolectric.buildActivity(RotatePdfPages.class, intent).setup().get();
        // The output path is built from the rotate_pdf_folder string and the source file name with
        // a Rotate_ prefix.
        output = TestFiles.storage("PDFReader/" + activity.getString(R.string.rotate_pdf_folder) + "/Rotate_doc.pdf");
        activity.findViewById(R.id.rb2).performClick();
        activity.findViewById(R.id.rotation90).performClick();
    }

    /** Presses rotate with the page list and waits until the task has reported (a snackbar or a toast). */
    private void rotate(String pages) throws Exception {
        // Resetting clears the previous toast, so the wait loop stops only on a report from this
        // press.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.page_no_edittext)).setText(pages);
        activity.findViewById(R.id.rotatefButton).performClick();
        // Bounded to 1000 passes, each with a 20 ms sleep so background work can post its result;
        // the loop stops at the first snackbar or toast.
        for (int i = 0; i < 1000 && snackbar() == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String snackbar() {
        // The snackbar's text view exists only while a snackbar is in the window, so null means
        // none is shown.
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void rotatesListedPage() throws Exception {
        rotate("2");
        PdfReader reader = new PdfReader(output.getAbsolutePath());
        // Pages are numbered from 1; only page 2 turns, by 90 degrees, and the text of all three
        // pages is kept.
        assertEquals(0, reader.getPageRotation(1));
        assertEquals(90, reader.getPageRotation(2));
        assertEquals(0, reader.getPageRotation(3));
        reader.close();
        assertArrayEquals(new String[]{"Page 1", "Page 2", "Page 3"}, TestFiles.pageTexts(output));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Generated_Pdf.class.getName(), next.getComponent().getClassName());
        // After saving, the activity opens Generated_Pdf with PagerPosition 3.
        assertEquals(3, next.getIntExtra("PagerPosition", 0));
    }

    @Test
    public void rejectsBadPageLists() throws Exception {
        rotate("");
        assertEquals("Please Enter Page Numbers", ShadowToast.getTextOfLatestToast());
        rotate("2;3");
        assertEquals("Enter valid string format", ShadowToast.getTextOfLatestToast());
        rotate("1,,3");
        // 1,,3 gets past the format check but fails while the file is being made, so it gets the
        // creation error toast.
        assertEquals("Error When Creating", ShadowToast.getTextOfLatestToast());
        rotate("4");
        // Page 4 is beyond the three pages, and this is reported in a snackbar, not a toast.
        assertEquals("PDF does not contain Page No. 4", snackbar());
        // None of the rejected lists writes a file or opens the list of generated files.
        assertFalse(output.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
