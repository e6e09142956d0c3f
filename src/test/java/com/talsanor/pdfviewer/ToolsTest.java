/*
 * Runs each page tool (split, delete, extract and watermark) on a five-page PDF whose page N reads
 * "Page N", then reads the written PDFs back to check which pages each output holds and in what
 * order. open builds the tool's intent the way the viewer does: a NormalFile extra plus, for
 * ManipulatePages, a FindActivity word that picks delete or extract. run types the page list,
 * clicks the button and polls until the task's dialog closes. Failures are checked through the
 * toast or the snackbar text. Success is checked through the start of Generated_Pdf at the tab for
 * that tool.
 */
package com.talsanor.pdfviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.Font;
import com.talsanor.pdfviewer.appBase.models.NormalFile;
import com.talsanor.pdfviewer.appBase.view.PDFViewerActivity;
import com.talsanor.pdfviewer.pdftools.Activity.Generated_Pdf;
import com.talsanor.pdfviewer.pdftools.Activity.ManipulatePages;
import com.talsanor.pdfviewer.pdftools.Activity.Split_Pdf;
import com.talsanor.pdfviewer.pdftools.Activity.WaterMark_Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** The page tools, each started as the viewer starts it, writing under PDFReader/<folder>. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Docs/doc.pdf with five pages, rewritten before every test.
     */
    private File doc;

    @Before
    public void setUp() throws Exception {
        TestFiles.grantStorageAndMedia();
        doc = TestFiles.pdf("Docs/doc.pdf", 5);
        // storage() creates the PDFReader folder as a side effect. The file x itself is never
        // written.
        TestFiles.storage("PDFReader/x");
    }

    @After
    public void tearDown() {
        // pdfPass is static and outlives any activity, so a password left by one test would
        // otherwise reach the next.
        PDFViewerActivity.pdfPass = null;
    }

    /**
     * A null find leaves the FindActivity extra out, as for the tools that are started without
     * one.
     */
    private static Activity open(Class<? extends Activity> tool, String path, String find) {
        NormalFile file = new NormalFile();
        file.setName(new File(path).getName());
        file.setPath(path);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tool).putExtra(PDFViewerActivity.EXTRA_DETAIL, file);
        if (find != null)
            intent.putExtra("FindActivity", find);
        return Robolectric.buildActivity(tool, intent).setup().get();
    }

    /** Types the pages, presses the tool's button and waits for the task's dialog to close. */
    private static void run(Activity activity, int button, String pages) throws Exception {
        ((EditText) activity.findViewById(R.id.page_no_edittext)).setText(pages);
        // The click is expected to show a progress dialog while the task runs.
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Polls up to 800 times at 25 ms, about 20 seconds in all, idling the looper so that
        // results posted back to it can close the dialog. If the click showed no dialog, or the
        // latest one is already closed (as with a validation toast), the loop is skipped.
        for (int i = 0; i < 800 && dialog != null && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs whatever was posted along with the dismissal, before the caller
        // checks toasts, snackbars or started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbar(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        // Returns null when no snackbar is showing, so a text comparison fails cleanly instead of
        // throwing.
        return text == null ? null : text.getText().toString();
    }

    /**
     * A successful tool is expected to start Generated_Pdf at its own PagerPosition and then
     * finish. The -1 default exposes a missing extra.
     */
    private static void assertOpensTab(Activity activity, int tab) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Generated_Pdf.class.getName(), next.getComponent().getClassName());
        assertEquals(tab, next.getIntExtra("PagerPosition", -1));
        assertTrue(activity.isFinishing());
    }

    private static File out(String folder, String name) {
        return TestFiles.storage("PDFReader/" + folder + "/" + name);
    }

    @Test
    public void splitByPageList() throws Exception {
        Activity split = open(Split_Pdf.class, doc.getPath(), null);
        // In list mode the listed pages go to doc-1.pdf in the given order, and every other page
        // goes to doc-2.pdf.
        run(split, R.id.splitButton, "2, 4");
        assertArrayEquals(new String[]{"Page 2", "Page 4"}, TestFiles.pageTexts(out("Split PDF", "doc-1.pdf")));
        assertArrayEquals(new String[]{"Page 1", "Page 3", "Page 5"}, TestFiles.pageTexts(out("Split PDF", "doc-2.pdf")));
        assertEquals("Generated PDF", snackbar(split));
        assertOpensTab(split, 0);
    }

    @Test
    public void splitByRangeAndItsErrors() throws Exception {
        Activity split = open(Split_Pdf.class, doc.getPath(), null);
        // rb2 switches to range mode, where "2 - 3" means pages 2 through 3 inclusive, with spaces
        // allowed around the dash.
        split.findViewById(R.id.rb2).performClick();
        run(split, R.id.splitButton, "2 - 3");
        assertArrayEquals(new String[]{"Page 2", "Page 3"}, TestFiles.pageTexts(out("Split PDF", "doc-1.pdf")));
        assertArrayEquals(new String[]{"Page 1", "Page 4", "Page 5"}, TestFiles.pageTexts(out("Split PDF", "doc-2.pdf")));
        // A piece that isn't a number is named in a toast and left out; the rest still split.
        split = open(Split_Pdf.class, doc.getPath(), null);
        run(split, R.id.splitButton, "2,/4");
        assertEquals("PDF does not contain Page No. /4", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"Page 2"}, TestFiles.pageTexts(out("Split PDF", "doc-1.pdf")));

        // An empty path is expected to be refused with a toast, whatever page text is typed.
        split = open(Split_Pdf.class, "", null);
        run(split, R.id.splitButton, "2");
        assertEquals("Please Select Files", ShadowToast.getTextOfLatestToast());
        split = open(Split_Pdf.class, doc.getPath(), null);
        run(split, R.id.splitButton, "");
        assertEquals("Please Enter Page Numbers", ShadowToast.getTextOfLatestToast());
        // A semicolon is not an accepted separator, while a page past the end (7 of 5) is reported
        // in the snackbar instead of a toast.
        run(split, R.id.splitButton, "2;4");
        assertEquals("Enter valid string format", ShadowToast.getTextOfLatestToast());
        run(split, R.id.splitButton, "2,7");
        assertEquals("PDF does not contain Page No. 7", snackbar(split));
        // A one-page file is refused even for a valid page, and no output file is written.
        split = open(Split_Pdf.class, TestFiles.pdf("one.pdf", 1).getPath(), null);
        run(split, R.id.splitButton, "1");
        assertEquals("PDF File must contain more than 1 pages.", snackbar(split));
        assertFalse(out("Split PDF", "one-1.pdf").exists());
    }

    @Test
    public void deletePages() throws Exception {
        Activity delete = open(ManipulatePages.class, doc.getPath(), "Delete");
        // Delete drops pages 2 and 5 and writes the remaining pages to Delete Pages under the New_
        // prefix. It then opens tab 1.
        run(delete, R.id.splitButton, "2, 5");
        assertArrayEquals(new String[]{"Page 1", "Page 3", "Page 4"}, TestFiles.pageTexts(out("Delete Pages", "New_doc.pdf")));
        assertOpensTab(delete, 1);
    }

    @Test
    public void extractPages() throws Exception {
        Activity extract = open(ManipulatePages.class, doc.getPath(), "Extract");
        // Extract keeps only pages 2 and 5, in order, and opens tab 2.
        run(extract, R.id.splitButton, "2,5");
        assertArrayEquals(new String[]{"Page 2", "Page 5"}, TestFiles.pageTexts(out("Extract Pages", "New_doc.pdf")));
        assertOpensTab(extract, 2);
    }

    @Test
    public void pageToolErrors() throws Exception {
        Activity tool = open(ManipulatePages.class, "", "Delete");
        run(tool, R.id.splitButton, "2");
        assertEquals("Please Select Files", ShadowToast.getTextOfLatestToast());
        tool = open(ManipulatePages.class, doc.getPath(), "Extract");
        run(tool, R.id.splitButton, "");
        assertEquals("Please Enter Page Numbers", ShadowToast.getTextOfLatestToast());
        // The dash form is refused by the delete and extract tool.
        run(tool, R.id.splitButton, "2-4");
        assertEquals("Enter valid string format", ShadowToast.getTextOfLatestToast());
        run(tool, R.id.splitButton, "2,6");
        assertEquals("PDF does not contain Page No. 6", snackbar(tool));
        tool = open(ManipulatePages.class, TestFiles.pdf("one.pdf", 1).getPath(), "Delete");
        run(tool, R.id.splitButton, "1");
        // Deleting the only page of a file is refused. The asserts below show that none of the
        // failed runs wrote a file.
        assertEquals("PDF does not have sufficient pages.", snackbar(tool));
        assertFalse(out("Extract Pages", "New_doc.pdf").exists());
        assertFalse(out("Delete Pages", "New_one.pdf").exists());
    }

    /** Also used by the viewer's password test, which starts the tool from a locked file. */
    static void watermark(Activity activity, String message, String pages) throws Exception {
        ((EditText) activity.findViewById(R.id.watermark_message_edittext)).setText(message);
        // A non-null list switches to chosen-pages mode before run types it. With null, all pages
        // are marked and the page field is left empty.
        if (pages != null)
            activity.findViewById(R.id.rb2).performClick();
        // The watermark button's id is rotatefButton.
        run(activity, R.id.rotatefButton, pages);
    }

    @Test
    public void watermarkAllPages() throws Exception {
        Activity wm = open(WaterMark_Pages.class, doc.getPath(), null);
        watermark(wm, "DRAFT", null);
        // Each page keeps its own "Page N" text and gains DRAFT. Tab 4 is where a watermark result
        // opens.
        String[] texts = TestFiles.pageTexts(out("Watermark", "WM_doc.pdf"));
        assertEquals(5, texts.length);
        for (int i = 0; i < 5; i++)
            assertTrue(texts[i], texts[i].contains("Page " + (i + 1)) && texts[i].contains("DRAFT"));
        assertOpensTab(wm, 4);
    }

    @Test
    public void watermarkPagesAndInputs() throws Exception {
        Activity wm = open(WaterMark_Pages.class, doc.getPath(), null);
        // The doubled comma yields an empty piece that is skipped, so only pages 2 and 4 (indexes
        // 1 and 3) carry the mark.
        watermark(wm, "DRAFT", "2,, 4");
        String[] texts = TestFiles.pageTexts(out("Watermark", "WM_doc.pdf"));
        assertEquals(5, texts.length);
        for (int i = 0; i < 5; i++)
            assertEquals(texts[i], i == 1 || i == 3, texts[i].contains("DRAFT"));

        wm = open(WaterMark_Pages.class, doc.getPath(), null);
        // An empty message is expected to be refused with a toast.
        watermark(wm, "", null);
        assertEquals("Please Enter Watermark Message", ShadowToast.getTextOfLatestToast());
        watermark(wm, "DRAFT", "");
        assertEquals("Please Enter Page Numbers", ShadowToast.getTextOfLatestToast());
        // The range form "1-2" is not accepted for watermark pages.
        watermark(wm, "DRAFT", "1-2");
        assertEquals("Enter valid string format", ShadowToast.getTextOfLatestToast());
        watermark(wm, "DRAFT", "2,9");
        assertEquals("PDF does not contain Page No. 9", snackbar(wm));
    }

    @Test
    public void everyFontChoiceGivesAFont() throws Exception {
        // Run i picks item i (wrapped) of each spinner, so every colour, family, style and size runs.
        for (int i = 0; ; i++) {
            // A fresh tool each round, so every spinner starts from its default before it is set.
            Activity wm = open(WaterMark_Pages.class, doc.getPath(), null);
            boolean more = false;
            for (int id : new int[]{R.id.fontcolor_spinner, R.id.fontfamily_spinner, R.id.fontstyle_spinner, R.id.fontsize_spinner}) {
                Spinner spinner = wm.findViewById(id);
                // i wraps per spinner, so shorter lists repeat their items while the longest list
                // is still being walked.
                spinner.setSelection(i % spinner.getCount());
                // more stays true until i reaches the last item of the longest spinner. For
                // example, with counts 3, 4, 2 and 5, rounds 0 to 4 run and round 4 ends the loop.
                more |= i + 1 < spinner.getCount();
            }
            File result = out("Watermark", "WM_doc.pdf");
            // Deleting the old output first means the page count below proves that this round
            // wrote the file.
            result.delete();
            watermark(wm, "DRAFT", null);
            assertOpensTab(wm, 4);
            assertEquals("run " + i, 5, TestFiles.pageTexts(result).length);
            if (!more)
                break;
        }
        // iText reads a style word it doesn't know as normal, so each item must give its own style.
        Spinner style = open(WaterMark_Pages.class, doc.getPath(), null).findViewById(R.id.fontstyle_spinner);
        Set<Integer> styles = new HashSet<>();
        for (int i = 0; i < style.getCount(); i++)
            styles.add(Font.getStyleValue(style.getItemAtPosition(i).toString()));
        assertEquals(style.getCount(), styles.size());
    }
}
