/*
 * Robolectric tests for the screen of generated PDFs. files() builds a fixture tree in external
 * storage, start() opens the screen on a chosen tab and waits for its pager adapter, and list()
 * forces a fixed-size layout so row children exist to read and tap. Row actions go through the
 * sheet a row's click area opens (sheet, rename), and multi-select goes through real touch events
 * (touch) and the static action mode menu (action). The main looper is idled after each step so
 * posted work and dialogs settle before any assertion.
 */
package com.talsanor.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.talsanor.pdfviewer.appBase.models.NormalFile;
import com.talsanor.pdfviewer.appBase.view.PDFViewerActivity;
import com.talsanor.pdfviewer.pdftools.Activity.Generated_Pdf;
import com.talsanor.pdfviewer.pdftools.Fragment.PdfDisplayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GeneratedPdfTest {

    /**
     * Set only by files(); tests that skip it leave these null.
     */
    private File oldPdf, newPdf, watermark;

    @Before
    public void setUp() throws Exception {
        // Runs before every test so the screen can read and change external storage.
        TestFiles.grantStorageAndMedia();
    }

    private void files() throws Exception {
        oldPdf = TestFiles.pdf("PDFReader/Split PDF/old.pdf", 1);
        newPdf = TestFiles.pdf("PDFReader/Split PDF/new.pdf", 2);
        // Split PDF gets three files whose modification times are 30 seconds apart, old before mid
        // before new; they are set after creation so they are not overwritten.
        TestFiles.pdf("PDFReader/Split PDF/mid.pdf", 1).setLastModified(1500000030000L);
        oldPdf.setLastModified(1500000000000L);
        newPdf.setLastModified(1500000060000L);
        watermark = TestFiles.pdf("PDFReader/Watermark/w.pdf", 1);
        // A folder outside the five tab folders, which no tab count includes.
        TestFiles.pdf("PDFReader/Other/x.pdf", 1);
        // 1572864 bytes is exactly 1.5 × 1048576, so the Rotate tab should show 1.50 mb; the
        // upper-case .PDF checks that the extension match ignores case.
        Files.write(TestFiles.storage("PDFReader/Rotate PDF/big.PDF").toPath(), new byte[1572864]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Generated_Pdf start(int position) throws Exception {
        // PagerPosition chooses the tab the screen opens on.
        Intent intent = new Intent().putExtra("PagerPosition", position);
        Generated_Pdf activity = Robolectric.buildActivity(Generated_Pdf.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The adapter appears later than setup, so this polls up to 2000 rounds of 10 ms, about 20
        // seconds, idling the looper each round so work posted back to the main thread can run.
        for (int i = 0; i < 2000 && pager.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(pager.getAdapter());
        // One more idle after the adapter appears, so that work it posts also runs before the test
        // looks at pages.
        idle();
        return activity;
    }

    private static View page(Generated_Pdf activity, int tab) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>, so
        // this finds a page by tab index; a page not yet created gives null and getView fails.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    private static RecyclerView list(Generated_Pdf activity, int tab) {
        RecyclerView recycler = page(activity, tab).findViewById(R.id.pdflist);
        // An explicit measure and layout at 1000 × 2000 px makes the list attach its row children,
        // which getChildAt and touch rely on; rows below that height would not exist.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 2000);
        return recycler;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger on row i of the list: held past the long-press timeout when long is true. */
    private static void touch(RecyclerView recycler, int i, boolean longPress) {
        View row = recycler.getChildAt(i);
        // The point is 5 px in from the row's left edge at its vertical middle, in list
        // coordinates, so findChildViewUnder resolves this row.
        float x = row.getLeft() + 5, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving the looper clock 100 ms past the long-press timeout lets the detector's delayed
        // long-press message run; 50 ms stays short of it, so the up event counts as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? ViewConfiguration.getLongPressTimeout() + 100 : 50));
        long up = SystemClock.uptimeMillis();
        // The up event keeps the original down time so both belong to one gesture.
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void tabsListEachFolderNewestFirst() throws Exception {
        files();
        // Opens on the last tab, index 4, to check that the extra is honoured.
        Generated_Pdf activity = start(4);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(5, tabs.getTabCount());
        int[] titles = {R.string.split_pdf, R.string.delete_page, R.string.extract_page, R.string.rotate_pdf, R.string.add_watermark};
        for (int i = 0; i < 5; i++)
            assertEquals(activity.getString(titles[i]), tabs.getTabAt(i).getText().toString());

        // The order new, mid, old follows the modification times from files(), not the names or
        // the order of creation.
        RecyclerView split = list(activity, 0);
        assertEquals(3, split.getAdapter().getItemCount());
        View first = split.getChildAt(0);
        assertEquals("new.pdf", text(first, R.id.pdfname));
        assertEquals("mid.pdf", text(split.getChildAt(1), R.id.pdfname));
        assertEquals("old.pdf", text(split.getChildAt(2), R.id.pdfname));
        // The expected text uses the same pattern and the file's own lastModified, so it holds in
        // any time zone.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy HH:mm").format(newPdf.lastModified()), text(first, R.id.date));
        // Size is bytes / 1024 rounded to the nearest whole kb; a 1500-byte file would show as 1
        // kb.
        assertEquals(Math.round(newPdf.length() / 1024.0) + " kb", text(first, R.id.pdfsize));
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.default_msg).getVisibility());

        assertEquals(1, list(activity, 4).getAdapter().getItemCount());
        assertEquals("w.pdf", text(list(activity, 4).getChildAt(0), R.id.pdfname));
        assertEquals("1.50 mb", text(list(activity, 3).getChildAt(0), R.id.pdfsize));
        // Delete Page and Extract Page have no fixture folders, so their lists are empty and their
        // message shows.
        for (int tab = 1; tab <= 2; tab++) {
            assertEquals(0, list(activity, tab).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, page(activity, tab).findViewById(R.id.default_msg).getVisibility());
        }
    }

    @Test
    public void missingFolderToastsFolderIsEmpty() throws Exception {
        // No files() call here, so there are no fixture files; the screen toasts and shows an
        // empty list.
        Generated_Pdf activity = start(0);
        assertEquals("Folder is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity, 0).getAdapter().getItemCount());
    }
    private static Dialog sheet(RecyclerView recycler, int row, int action) {
        // The row's click area opens the action sheet as the latest dialog, and the chosen action
        // is clicked inside it.
        recycler.getChildAt(row).findViewById(R.id.click_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        idle();
        // Returns the dialog the action opened, or the sheet itself if it opened none.
        return ShadowDialog.getLatestDialog();
    }

    private static void rename(RecyclerView recycler, int row, String name) {
        Dialog input = sheet(recycler, row, R.id.rename1);
        ((EditText) input.findViewById(R.id.etInput)).setText(name);
        input.findViewById(R.id.btnOk).performClick();
        idle();
    }

    @Test
    public void rowActionsInfoShareRenameDeleteOpen() throws Exception {
        files();
        Generated_Pdf activity = start(0);
        RecyclerView split = list(activity, 0);

        // The info dialog must repeat the row's formatted date and size and show the absolute
        // path.
        split.getChildAt(0).findViewById(R.id.info_button).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("new.pdf", ((TextView) info.findViewById(R.id.f_name)).getText().toString());
        assertEquals(newPdf.getAbsolutePath(), ((TextView) info.findViewById(R.id.f_path)).getText().toString());
        assertEquals(text(split.getChildAt(0), R.id.date), ((TextView) info.findViewById(R.id.f_date)).getText().toString());
        assertEquals(text(split.getChildAt(0), R.id.pdfsize), ((TextView) info.findViewById(R.id.f_size)).getText().toString());

        sheet(split, 0, R.id.share1);
        // Share goes through a chooser wrapping an intent whose stream is a content URI under the
        // app's provider authority.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talsanor.pdfviewer.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/PDFReader/Split PDF/new.pdf"));

        // Renaming mid to new clashes with new.pdf, giving a toast and leaving mid.pdf in place.
        // The next try, with a free name, moves the file and the row at position 1 shows it.
        rename(split, 1, "new");
        assertEquals("File name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(newPdf.getParentFile(), "mid.pdf").exists());
        rename(split, 1, "renamed");
        assertFalse(new File(newPdf.getParentFile(), "mid.pdf").exists());
        assertTrue(new File(newPdf.getParentFile(), "renamed.pdf").exists());
        assertEquals("renamed.pdf", text(list(activity, 0).getChildAt(1), R.id.pdfname));

        // Row 2 is old.pdf, the oldest; the confirm dialog names it before anything is deleted.
        Dialog ask = sheet(split, 2, R.id.delete1);
        assertEquals("Are you sure want to delete old.pdf", ((TextView) ask.findViewById(R.id.txtDec)).getText().toString());
        ask.findViewById(R.id.btnOk).performClick();
        idle();
        assertFalse(oldPdf.exists());
        // Deleting removes both the file and its row, leaving two.
        assertEquals(2, list(activity, 0).getAdapter().getItemCount());

        // list() is called again after the change. Open hands PDFViewerActivity a NormalFile with
        // the absolute path and finishes this screen.
        sheet(list(activity, 0), 0, R.id.open);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newPdf.getAbsolutePath(), ((NormalFile) open.getParcelableExtra(PDFViewerActivity.EXTRA_DETAIL)).getPath());
        assertTrue(activity.isFinishing());

        // Emptying the Rotate PDF tab shows its own message, not the Watermark tab's.
        activity = start(3);
        // The Rotate tab holds only big.PDF, so deleting row 0 empties it.
        sheet(list(activity, 3), 0, R.id.delete1).findViewById(R.id.btnOk).performClick();
        idle();
        assertEquals(View.VISIBLE, page(activity, 3).findViewById(R.id.default_msg).getVisibility());
        // Tab 4 still holds w.pdf, so its message stays hidden.
        assertEquals(View.GONE, page(activity, 4).findViewById(R.id.default_msg).getVisibility());
    }

    private static void action(int id) {
        // mActionMode is static on the fragment, so its menu is reached without a view, and the id
        // runs that menu item.
        PdfDisplayFragment.mActionMode.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void longPressSelectsRowsForDelete() throws Exception {
        files();
        Generated_Pdf activity = start(0);
        RecyclerView split = list(activity, 0);
        // A long press starts selection with row 0, and later taps toggle rows, so tapping row 1
        // twice adds it and then removes it.
        touch(split, 0, true);
        assertEquals("1 Selected", PdfDisplayFragment.mActionMode.getTitle().toString());
        touch(split, 1, false);
        assertEquals("2 Selected", PdfDisplayFragment.mActionMode.getTitle().toString());
        touch(split, 1, false);
        assertEquals("1 Selected", PdfDisplayFragment.mActionMode.getTitle().toString());
        // Select all counts all three Split PDF rows; cancel ends the mode and clears the static
        // field.
        action(R.id.action_selectall);
        assertEquals("3 Selected", PdfDisplayFragment.mActionMode.getTitle().toString());
        action(R.id.action_cancle);
        assertNull(PdfDisplayFragment.mActionMode);

        touch(split, 0, true);
        // Rows 0 and 2 are new.pdf and old.pdf; confirming the alert deletes both and leaves
        // mid.pdf.
        touch(split, 2, false);
        action(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newPdf.exists());
        assertFalse(oldPdf.exists());
        assertTrue(new File(newPdf.getParentFile(), "mid.pdf").exists());
        assertEquals(1, list(activity, 0).getAdapter().getItemCount());
        // The action mode also ends after a delete.
        assertNull(PdfDisplayFragment.mActionMode);

        // Deleting the tab's last file shows that tab's message.
        touch(list(activity, 0), 0, true);
        // With one row left, a long press selects it and delete empties the tab.
        action(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list(activity, 0).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.default_msg).getVisibility());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        Generated_Pdf activity = start(0);
        activity.onBackPressed();
        // isFinishing is checked without idling, so the finish must happen inside onBackPressed
        // itself.
        assertTrue(activity.isFinishing());
    }
}
