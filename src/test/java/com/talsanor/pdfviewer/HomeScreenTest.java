/*
 * Drives MainActivity's home screen under Robolectric through its real views: listing the PDFs in
 * storage, the storage permission flow, sorting, searching, the per-row menu, the drawer and the
 * back button. Each test begins from the setUp state and usually opens the screen with start(),
 * which keeps idling the main looper until the progress bar is gone. The helpers lay out a
 * RecyclerView at a fixed size so its child views exist, read the row titles, click row menus and
 * dialog buttons, and query the media content provider to check the results of a rename.
 */
package com.talsanor.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.talsanor.pdfviewer.appBase.appPref.AppPref;
import com.talsanor.pdfviewer.appBase.models.NormalFile;
import com.talsanor.pdfviewer.appBase.utils.Utills;
import com.talsanor.pdfviewer.appBase.view.AppPurchaseActivity;
import com.talsanor.pdfviewer.appBase.view.MainActivity;
import com.talsanor.pdfviewer.appBase.view.MainFragment;
import com.talsanor.pdfviewer.appBase.view.PDFViewerActivity;
import com.talsanor.pdfviewer.pdftools.Activity.Generated_Pdf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * This is the one permission the activity asks for at start, and denying it keeps home from
     * being placed.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() throws Exception {
        // Every test begins with storage and media access granted and a one-page report.pdf in
        // storage, so the home list is never empty unless a test denies the permission.
        TestFiles.grantStorageAndMedia();
        TestFiles.pdf("report.pdf", 1);
    }

    @Test
    public void homeListsThePdf() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the loading posted to the main looper run before the list is read; unlike idle(),
        // this runs the looper only once.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Without a layout pass the RecyclerView has no child views and getChildAt(0) below would
        // be null; measure(0, 0) passes UNSPECIFIED specs.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        assertEquals(1, recycler.getAdapter().getItemCount());
        TextView title = recycler.getChildAt(0).findViewById(R.id.tv_file_title);
        assertTrue(title.getText().toString().equals("report.pdf"));
    }

    // ---- helpers: drive the app through its views ----

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(activity);
        return activity;
    }

    /** Idles the main looper until the home list has loaded (progress bar gone), bounded. */
    private static void idle(MainActivity activity) {
        // The loop is bounded to 1000 passes of 300 ms of looper time plus 20 ms of real sleep, so
        // a load that never ends returns after about 20 s of sleeping instead of hanging the test.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            View progress = activity.findViewById(R.id.progressBar);
            // A missing progress bar counts as loaded, which covers a denied permission, where
            // home is never placed.
            if (progress == null || progress.getVisibility() == View.GONE)
                return;
            try {
                // The real sleep gives background threads time to post their results to the main
                // looper before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static RecyclerView laidOut(MainActivity activity, int id) {
        RecyclerView recycler = activity.findViewById(id);
        // Exact 1000x3000 specs make the RecyclerView create child views for the handful of rows
        // these tests use; a row below that height would have no child view to read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 3000);
        return recycler;
    }

    private static List<String> rows(MainActivity activity) {
        RecyclerView recycler = laidOut(activity, R.id.recycler);
        List<String> titles = new ArrayList<>();
        // Titles are read in child order, which follows adapter order from the top, so the list is
        // what the screen shows, extension included.
        for (int i = 0; i < recycler.getChildCount(); i++)
            titles.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_file_title)).getText().toString());
        return titles;
    }

    private static void search(MainActivity activity, String query) {
        ((SearchView) activity.findViewById(R.id.search)).setQuery(query, false);
        idle(activity);
    }

    /** Opens the row's action menu and picks the item. */
    private static void rowMenu(MainActivity activity, int row, int itemId) {
        // Clicking the row's cbx view opens a PopupMenu, and its listener is then called directly
        // with the chosen item, as a tap on that item would do.
        laidOut(activity, R.id.recycler).getChildAt(row).findViewById(R.id.cbx).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle(activity);
    }

    private static void dialogButton(int id) {
        // Clicks a button in the most recent dialog; the delete and rename dialogs use btn_ok and
        // btn_cancel.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static Fragment home(MainActivity activity) {
        // Returns null when no fragment was placed, which is how the tests see that home never
        // opened.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Checks that the started intent is a chooser, then returns the intent it offers.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String[] media(long id) {
        // Looks up one media store row by _id and returns its DATA path and TITLE, or null when no
        // row has that id.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Utills.uriGetFilesFromDir,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE}, "_id=?",
                new String[]{String.valueOf(id)}, null);
        String[] row = c.moveToFirst() ? new String[]{c.getString(0), c.getString(1)} : null;
        c.close();
        return row;
    }

    // ---- tests ----

    @Test
    public void startListsPdfsByNameWithToolbar() throws Exception {
        TestFiles.pdf("Zeta.PDF", 1);
        TestFiles.pdf("docs/alpha.pdf", 1);
        // Zeta.PDF checks that the extension is matched regardless of case and docs/alpha.pdf that
        // subfolders are searched, while notes.txt and a file named just pdf must not be listed.
        TestFiles.storage("notes.txt").createNewFile();
        TestFiles.storage("pdf").createNewFile();
        MainActivity activity = start();

        // Starting home creates the PDFReader folder in storage.
        assertTrue(TestFiles.storage("PDFReader").isDirectory());
        // Names sort regardless of case, so Zeta comes last and not first as it would in plain
        // code-point order.
        assertEquals(Arrays.asList("alpha.pdf", "report.pdf", "Zeta.PDF"), rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgDrawer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgBack).getVisibility());
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // There are six sort orders, and sortSpinnerReordersRows checks each of them.
        assertEquals(6, spinner.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search).getVisibility());
    }

    @Test
    public void permissionIsRequestedAndRefusalLeadsToSettings() {
        // Denying before start makes the activity request the permission and place no fragment.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(WRITE), Arrays.asList(request.requestedPermissions));
        assertNull(home(activity));
        // The PDFReader folder is made only once the permission is held.
        assertFalse(TestFiles.storage("PDFReader").exists());

        // a refusal that may be asked again asks again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        activity.onRequestPermissionsResult(request.requestCode, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A new request object shows that the activity asked again.
        assertNotSame(request, shadow.getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // a permanent refusal shows the alert whose OK opens the app's settings
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        activity.onRequestPermissionsResult(request.requestCode, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        while (shadow.getNextStartedActivityForResult() != null) ; // the permission requests
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        // 1005 is the request code the activity handles on its return from settings, as the second
        // activity below shows.
        assertEquals(1005, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.intent.getData());
        assertFalse(alert.isShowing());

        // coming back without it asks again; the grant opens home
        request = shadow.getLastRequestedPermission();
        // A cancelled return while the permission is still denied requests it again instead of
        // opening home.
        shadow.receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        assertNotSame(request, shadow.getLastRequestedPermission());
        assertNull(home(activity));
        activity.onRequestPermissionsResult(request.requestCode, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(activity);
        assertTrue(home(activity) instanceof MainFragment);
        assertTrue(TestFiles.storage("PDFReader").isDirectory());
        assertEquals(Arrays.asList("report.pdf"), rows(activity));

        // coming back from settings with the permission opens home
        MainActivity second = start();
        assertNull(home(second));
        // The grant happens outside the app, as it would in settings, and the result for request
        // code 1005 then finds the permission held and opens home.
        TestFiles.grantStorageAndMedia();
        shadowOf(second).callOnActivityResult(1005, android.app.Activity.RESULT_CANCELED, null);
        idle(second);
        assertTrue(home(second) instanceof MainFragment);
    }

    @Test
    public void sortSpinnerReordersRows() throws Exception {
        // Page counts of 4, 2 and 3 and modification times of 2000 s, 3000 s and 1000 s are in
        // orders unlike the names, so every ordering can be told apart; report.pdf keeps the
        // current time it got in setUp, the newest of all.
        TestFiles.pdf("alpha.pdf", 4).setLastModified(2000_000L);
        TestFiles.pdf("beta.pdf", 2).setLastModified(3000_000L);
        TestFiles.pdf("gamma.pdf", 3).setLastModified(1000_000L);
        MainActivity activity = start();
        Spinner spinner = activity.findViewById(R.id.spinner);
        // orders[i] is the list expected after selecting positions[i]: 1 is name descending, 2
        // follows the page counts 1 to 4, 3 reverses that, 4 is oldest first, 5 is newest first
        // and 0 is name ascending.
        String[][] orders = {
                {"report", "gamma", "beta", "alpha"}, {"report", "beta", "gamma", "alpha"},
                {"alpha", "gamma", "beta", "report"}, {"gamma", "alpha", "beta", "report"},
                {"report", "beta", "alpha", "gamma"}, {"alpha", "beta", "gamma", "report"}};
        // Position 0 comes last because it is the spinner's starting selection, and selecting the
        // current item fires no selection callback.
        int[] positions = {1, 2, 3, 4, 5, 0};
        for (int i = 0; i < positions.length; i++) {
            spinner.setSelection(positions[i]);
            idle(activity);
            List<String> expected = new ArrayList<>();
            for (String name : orders[i])
                expected.add(name + ".pdf");
            assertEquals("order " + positions[i], expected, rows(activity));
        }
    }

    @Test
    public void searchFiltersByNameAndClears() throws Exception {
        TestFiles.pdf("Zeta.pdf", 1);
        TestFiles.pdf("old REPORT.pdf", 1);
        MainActivity activity = start();
        // The filter ignores case, so rEp matches old REPORT and report but not Zeta.
        search(activity, "rEp");
        assertEquals(Arrays.asList("old REPORT.pdf", "report.pdf"), rows(activity));
        // An empty query brings back the full list in name order.
        search(activity, "");
        assertEquals(Arrays.asList("old REPORT.pdf", "report.pdf", "Zeta.pdf"), rows(activity));
    }

    @Test
    public void tappingRowOpensViewer() {
        MainActivity activity = start();
        // Tapping the row itself, not its cbx view, opens the viewer.
        laidOut(activity, R.id.recycler).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain(); // as it travels to the viewer
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        // The extras class loader lets the NormalFile extra be read back after the parcel round
        // trip.
        intent.setExtrasClassLoader(NormalFile.class.getClassLoader());
        NormalFile file = intent.getParcelableExtra(PDFViewerActivity.EXTRA_DETAIL);
        assertEquals(TestFiles.storage("report.pdf").getAbsolutePath(), file.getPath());
        // The name has no extension, while the path is the full file path.
        assertEquals("report", file.getName());
    }

    @Test
    public void rowMenuSharesAndShowsProperties() {
        MainActivity activity = start();
        File report = TestFiles.storage("report.pdf");

        // Sharing goes through a chooser that wraps an ACTION_SEND carrying a content URI from the
        // app's provider authority, not a file URI.
        rowMenu(activity, 0, R.id.shareAction);
        Intent send = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.talsanor.pdfviewer.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/report.pdf"));

        rowMenu(activity, 0, R.id.proAction);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("report", ((TextView) dialog.findViewById(R.id.f_name)).getText().toString());
        assertEquals(report.getAbsolutePath(), ((TextView) dialog.findViewById(R.id.f_path)).getText().toString());
        assertEquals(Utills.getFormattedDate(report.lastModified(), Utills.DATE_FORMAT_DATE),
                ((TextView) dialog.findViewById(R.id.f_date)).getText().toString());
        // Under 1024 bytes the size is shown as a plain byte count, and the next assertion depends
        // on that.
        assertTrue(report.length() < 1024);
        assertEquals(report.length() + " bytes", ((TextView) dialog.findViewById(R.id.f_size)).getText().toString());
    }

    @Test
    public void rowMenuDeletesOnlyOnOkAlsoWhileSearching() throws Exception {
        TestFiles.pdf("alpha.pdf", 1);
        TestFiles.pdf("beta.pdf", 1);
        MainActivity activity = start();

        // Row 1 is beta.pdf in name order, and cancelling must leave both the file and the list
        // unchanged.
        rowMenu(activity, 1, R.id.deleteAction);
        dialogButton(R.id.btn_cancel);
        assertTrue(TestFiles.storage("beta.pdf").exists());
        assertEquals(Arrays.asList("alpha.pdf", "beta.pdf", "report.pdf"), rows(activity));

        rowMenu(activity, 1, R.id.deleteAction);
        dialogButton(R.id.btn_ok);
        assertFalse(TestFiles.storage("beta.pdf").exists());
        assertEquals(Arrays.asList("alpha.pdf", "report.pdf"), rows(activity));

        // while searching, the shown row is deleted, not the one at its place in the full list
        TestFiles.pdf("beta.pdf", 1);
        activity = start();
        // P matches alpha and report but not beta, which shows the extension is not searched, so
        // the shown row 1 is report while row 1 of the full list is beta.
        search(activity, "P");
        assertEquals(Arrays.asList("alpha.pdf", "report.pdf"), rows(activity));
        rowMenu(activity, 1, R.id.deleteAction);
        dialogButton(R.id.btn_ok);
        assertFalse(TestFiles.storage("report.pdf").exists());
        assertEquals(Arrays.asList("alpha.pdf"), rows(activity));
        search(activity, "");
        assertEquals(Arrays.asList("alpha.pdf", "beta.pdf"), rows(activity));

        // and also after a sort that follows the search, which shows the whole list again
        TestFiles.pdf("report.pdf", 1);
        activity = start();
        search(activity, "P");
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        idle(activity);
        assertEquals(Arrays.asList("report.pdf", "beta.pdf", "alpha.pdf"), rows(activity));
        rowMenu(activity, 0, R.id.deleteAction);
        dialogButton(R.id.btn_ok);
        assertFalse(TestFiles.storage("report.pdf").exists());
        // After the delete the list is filtered by P again, so beta stays hidden and only alpha
        // shows.
        assertEquals(Arrays.asList("alpha.pdf"), rows(activity));
    }

    @Test
    public void rowMenuRenamesKeepingExtension() {
        MainActivity activity = start();
        File report = TestFiles.storage("report.pdf");
        // The media id is read before the rename so that the same row can be checked afterwards.
        long id = idOf(report);

        rowMenu(activity, 0, R.id.renameAction);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.renameText);
        // The rename box offers the name without its extension, and the extension is added back,
        // so typing summary gives summary.pdf.
        assertEquals("report", name.getText().toString());
        name.setText("summary");
        dialogButton(R.id.btn_ok);
        idle(activity);

        File renamed = TestFiles.storage("summary.pdf");
        assertTrue(renamed.exists());
        assertFalse(report.exists());
        // The media store row keeps its id and gets the new path and a title without the
        // extension.
        assertEquals(Arrays.asList(renamed.getAbsolutePath(), "summary"), Arrays.asList(media(id)));
        assertEquals(Arrays.asList("summary.pdf"), rows(activity));
    }

    private static long idOf(File file) {
        // Scans every row of the media query for the absolute path; id stays -1 when nothing
        // matches, and a later match overwrites an earlier one.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Utills.uriGetFilesFromDir,
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA}, null, null, null);
        long id = -1;
        while (c.moveToNext())
            if (c.getString(1).equals(file.getAbsolutePath()))
                id = c.getLong(0);
        c.close();
        return id;
    }

    @Test
    public void drawerRowsRunTheirActions() {
        MainActivity activity = start();
        activity.findViewById(R.id.imgDrawer).performClick();
        for (int i = 0; i < 3; i++) { // the drawer slides in as it is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawerLayout)).isDrawerVisible(Gravity.START));
        // There are five rows while the app is not ad-free: Home, Generated PDF Files, Feedback,
        // Rate us and the purchase row, in that order.
        assertEquals(5, laidOut(activity, R.id.recyclerDrawer).getAdapter().getItemCount());
        ShadowActivity shadow = shadowOf(activity);
        Fragment first = home(activity);

        laidOut(activity, R.id.recyclerDrawer).getChildAt(0).performClick(); // Home while home shows: nothing
        idle(activity);
        assertSame(first, home(activity));

        laidOut(activity, R.id.recyclerDrawer).getChildAt(2).performClick(); // Feedback
        Intent share = chosen(shadow.getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The feedback share text carries an id= parameter set to the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));

        laidOut(activity, R.id.recyclerDrawer).getChildAt(0).performClick(); // Home after another row reloads home
        idle(activity);
        assertTrue(home(activity) instanceof MainFragment);
        assertNotSame(first, home(activity));

        laidOut(activity, R.id.recyclerDrawer).getChildAt(3).performClick(); // Rate us
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        laidOut(activity, R.id.recyclerDrawer).getChildAt(1).performClick(); // Generated PDF Files
        idle(activity);
        Intent generated = shadow.getNextStartedActivity();
        assertEquals(Generated_Pdf.class.getName(), generated.getComponent().getClassName());
        // From the drawer Generated_Pdf gets PagerPosition 0, while the rotate screen passes 3.
        assertEquals(0, generated.getIntExtra("PagerPosition", -1));

        laidOut(activity, R.id.recyclerDrawer).getChildAt(4).performClick(); // purchase
        assertEquals(AppPurchaseActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // With the ad-free flag set, a newly started activity drops the purchase row and keeps
        // four rows.
        AppPref.setIsAdfree(activity, true);
        assertEquals(4, laidOut(start(), R.id.recyclerDrawer).getAdapter().getItemCount());
    }

    @Test
    public void backLeavesFromHomeAndWithoutPermission() {
        MainActivity activity = start();
        // Back pressed on the home screen finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // without the storage permission no home is shown, and back leaves instead of opening one
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
        activity = start();
        assertNull(home(activity));
        // With no home fragment, back still finishes the activity and does not place home.
        activity.onBackPressed();
        idle(activity);
        assertTrue(activity.isFinishing());
        assertNull(home(activity));
    }
}
