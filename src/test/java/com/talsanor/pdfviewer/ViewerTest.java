/*
 * Opens PDFViewerActivity the ways the app reaches it and checks the PDFView's page count, the
 * go-to-page field, the password prompt, the tool menu and the ways out. The viewer is reached
 * either through a NormalFile extra from the home list, or through an ACTION_VIEW file or content
 * URI from another app. Every file is written by TestFiles, so each page count is known in
 * advance. open builds the activity and idles the main looper so that work posted during start-up
 * has run before any assertion. answer fills and submits the latest password dialog and idles the
 * same way.
 */
package com.talsanor.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.talsanor.pdfviewer.appBase.models.NormalFile;
import com.talsanor.pdfviewer.appBase.view.PDFViewerActivity;
import com.talsanor.pdfviewer.pdftools.Activity.ManipulatePages;
import com.talsanor.pdfviewer.pdftools.Activity.RotatePdfPages;
import com.talsanor.pdfviewer.pdftools.Activity.Split_Pdf;
import com.talsanor.pdfviewer.pdftools.Activity.WaterMark_Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * A three-page doc.pdf at the storage root, rewritten before every test.
     */
    private File doc;

    @Before
    public void setUp() throws Exception {
        TestFiles.grantStorageAndMedia();
        doc = TestFiles.pdf("doc.pdf", 3);
    }

    /**
     * Builds the extra the home list passes: a NormalFile holding the name and the absolute path.
     */
    private static Intent detail(File file) {
        NormalFile model = new NormalFile();
        model.setName(file.getName());
        model.setPath(file.getAbsolutePath());
        return new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra(PDFViewerActivity.EXTRA_DETAIL, model);
    }

    private static PDFViewerActivity open(Intent intent) {
        PDFViewerActivity activity = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static PDFView pdfView(Activity activity) {
        return activity.findViewById(R.id.pdfView);
    }

    @Test
    public void opensFromHomeList() {
        PDFViewerActivity activity = open(detail(doc));
        assertEquals("doc.pdf", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgBack).getVisibility());
        assertEquals(activity.getString(R.string.goToPage), ((EditText) activity.findViewById(R.id.etOther)).getHint().toString());
        // Three pages, matching the file written in setUp.
        assertEquals(3, pdfView(activity).getPageCount());
    }

    @Test
    public void opensFileAndContentUrisFromOtherApps() throws Exception {
        File two = TestFiles.pdf("Download/two.pdf", 2);
        // setDataAndType sets both values together, because setData on its own would clear the
        // type.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(two), "application/pdf");
        assertEquals(2, pdfView(open(view)).getPageCount());

        // The authority must match a provider the app declares, or getUriForFile throws.
        Uri content = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.talsanor.pdfviewer.provider",
                TestFiles.pdf("Download/four.pdf", 4));
        view = new Intent(Intent.ACTION_VIEW).setDataAndType(content, "application/pdf");
        assertEquals(4, pdfView(open(view)).getPageCount());
    }

    @Test
    public void goToPage() {
        PDFViewerActivity activity = open(detail(doc));
        EditText field = activity.findViewById(R.id.etOther);
        // Typed page numbers are 1-based while getCurrentPage is 0-based. "4" on a three-page file
        // is past the end, so a toast is shown and the view stays on index 0.
        field.setText("4");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Page not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pdfView(activity).getCurrentPage());

        // Cleared so the null check below proves that a valid page raises no toast.
        ShadowToast.reset();
        field.setText("3");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // "3" lands on index 2, the last page.
        assertEquals(2, pdfView(activity).getCurrentPage());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Text that is not a number gives the same toast as a page out of range.
        field.setText("x");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Page not found", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills and submits the newest dialog, then idles so the attempt with that password runs.
     */
    private static Dialog answer(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText(password);
        dialog.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void passwordProtectedPdf() throws Exception {
        File locked = TestFiles.pdf("locked.pdf", 2, "secret");
        PDFViewerActivity activity = open(detail(locked));
        // Until the right password is given, the tool menu (fam) stays hidden and no pages are
        // loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.fam).getVisibility());
        assertEquals(0, pdfView(activity).getPageCount());

        Dialog first = answer("wrong");
        // A wrong password is expected to bring up a new prompt rather than reuse the old one,
        // which is why the dialogs are compared by identity.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, pdfView(activity).getPageCount());

        Dialog second = answer("secret");
        assertTrue(!second.isShowing());
        assertEquals(2, pdfView(activity).getPageCount());
        // Once unlocked, both pages load and the tool menu appears.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fam).getVisibility());
        // The tool started from the menu opens the locked file with the viewer's password.
        File out = TestFiles.storage("PDFReader/Watermark/WM_locked.pdf");
        activity.findViewById(R.id.fabAddWatermark).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The tool is built from the exact intent the viewer fired, so it gets only what the
        // viewer passed, plus the static pdfPass.
        ToolsTest.watermark(Robolectric.buildActivity(WaterMark_Pages.class, started).setup().get(), "DRAFT", null);
        // Index 1 is page 2. The whole file is watermarked, so page 2 must carry DRAFT.
        assertTrue(TestFiles.pageTexts(out, "secret")[1].contains("DRAFT"));

        activity = open(detail(locked));
        // Cancelling the password prompt is expected to close the viewer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolMenuStartsEachTool() {
        // The three arrays line up by index: the button, the expected tool class, and the expected
        // FindActivity word (null where none is sent).
        int[] fabs = {R.id.fabSplitPdf, R.id.fabDeletePage, R.id.fabExtractPage, R.id.fabRotatePage, R.id.fabAddWatermark};
        Class<?>[] tools = {Split_Pdf.class, ManipulatePages.class, ManipulatePages.class, RotatePdfPages.class, WaterMark_Pages.class};
        String[] find = {null, "Delete", "Extract", null, null};
        for (int i = 0; i < fabs.length; i++) {
            PDFViewerActivity activity = open(detail(doc));
            activity.findViewById(fabs[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(tools[i].getName(), started.getComponent().getClassName());
            assertEquals(find[i], started.getStringExtra("FindActivity"));
            NormalFile passed = started.getParcelableExtra(PDFViewerActivity.EXTRA_DETAIL);
            assertEquals(doc.getAbsolutePath(), passed.getPath());
            // Starting a tool also finishes the viewer.
            assertTrue(activity.isFinishing());
        }
        // Lock and unlock are expected to start no activity, yet still finish the viewer.
        for (int fab : new int[]{R.id.fabLockPdf, R.id.fabUnlockPdf}) {
            PDFViewerActivity activity = open(detail(doc));
            activity.findViewById(fab).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backAndToolbarArrowClose() {
        PDFViewerActivity activity = open(detail(doc));
        // The system back and the toolbar arrow are both expected to finish the viewer.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = open(detail(doc));
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
