/*
 * Drives the app's helper code through Robolectric against a MainActivity that is built fresh for
 * each test. It covers the settings screen opened through FragmentActivity, the status-bar
 * notification and its toggle, the SD card tree choice, copying a URI into Download, the
 * two-button dialogs, and the binding and JSON helpers. setUp grants storage permission and
 * registers the media provider before building the activity. Each test then reads Robolectric
 * shadows instead of the real system: started intents, the latest dialog and toast, the
 * notification manager and the log. Where work is posted rather than run at once, the test idles
 * the main looper.
 */
package com.talsanor.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsanor.pdfviewer.appBase.appPref.AppPref;
import com.talsanor.pdfviewer.appBase.notificationManager.NotificationHelper;
import com.talsanor.pdfviewer.appBase.utils.AppConstants;
import com.talsanor.pdfviewer.appBase.utils.CustomBindingAdapter;
import com.talsanor.pdfviewer.appBase.utils.JsonData;
import com.talsanor.pdfviewer.appBase.utils.TwoButtonDialogListener;
import com.talsanor.pdfviewer.appBase.utils.TwoButtonInputDialogListener;
import com.talsanor.pdfviewer.appBase.utils.UriFileDownloader;
import com.talsanor.pdfviewer.appBase.utils.Utills;
import com.talsanor.pdfviewer.appBase.view.FragmentActivity;
import com.talsanor.pdfviewer.appBase.view.MainActivity;
import com.talsanor.pdfviewer.appBase.view.SettingFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Settings, the status-bar notification, the SD card choice, URI copies and the shared dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndHelpersTest {

    /**
     * Built anew before every test, and used as the launcher for each intent and dialog the tests
     * check.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The permissions and the media provider must be in place before the activity is built,
        // because setup() runs its create and resume straight away.
        TestFiles.grantStorageAndMedia();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the activity posted during start-up, so each test begins from a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets AppConstants.openFragmentActivity build its intent, then takes that intent from the
     * shadow instead of launching it. The FragmentActivity is built from that intent, so the type
     * extra reaches it as it would in the app.
     */
    private FragmentActivity openFragmentActivity(int type) {
        AppConstants.openFragmentActivity(main, type);
        Intent intent = shadowOf(main).getNextStartedActivity();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void settingsOpenWithTitleAndBackArrow() {
        // Type 3 is expected to place SettingFragment in frameContainer under the settings title.
        FragmentActivity settings = openFragmentActivity(3);
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof SettingFragment);
        assertEquals(settings.getString(R.string.drawerTitleSetting), ((TextView) settings.findViewById(R.id.textTitle)).getText().toString());
        View back = settings.findViewById(R.id.imgBack);
        assertEquals(View.VISIBLE, back.getVisibility());
        // The back arrow is expected to finish the activity.
        back.performClick();
        assertTrue(settings.isFinishing());

        // For type 1, which maps to no fragment, the container stays empty and an error is logged
        // instead of a crash.
        FragmentActivity other = openFragmentActivity(1);
        assertNull(other.getSupportFragmentManager().findFragmentById(R.id.frameContainer));
        boolean logged = false;
        // The match uses the whole tag string, prefix included. The |= keeps a hit from any entry,
        // so the order of log lines does not matter.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("customLogError --->>> openFragmentUsingType"))
            logged |= item.msg.contains("please check FRAGMENT_TYPE_CONS param");
        assertTrue(logged);
    }

    @Test
    public void notificationFollowsTheToggle() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the default preference this call is expected to post notification 8806 using the
        // white toolbox layout.
        NotificationHelper.getNotification();
        Notification notification = shadowOf(manager).getNotification(8806);
        assertEquals(R.layout.notification_wifi_toolbox_white, notification.contentView.getLayoutId());

        // The notification's Refresh button broadcasts to the receiver, which posts it again.
        manager.cancelAll();
        // Inflates the RemoteViews into a real view so its button can be clicked. The pending
        // broadcast that the click fires is delivered when the looper idles.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        content.findViewById(R.id.wifi_switcher).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After cancelAll the id is free, so finding the notification under 8806 again shows that
        // the receiver reposted it.
        assertEquals(notification, shadowOf(manager).getNotification(8806));

        // With the toggle off, the same call is expected to leave nothing posted under the id.
        AppPref.setNotificationToggle(app, false);
        NotificationHelper.getNotification();
        assertNull(shadowOf(manager).getNotification(8806));
    }

    @Test
    public void sdCardChoiceKeepsOnlyARemovableCardRoot() {
        // The dialog's OK button is expected to ask for a document tree. The picked tree comes
        // back through the activity's result handling.
        Utills.SDcardDialog(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_sd).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());

        // A volume's tree root ends in an encoded colon (%3A) with nothing after it. This one is
        // expected to be stored exactly as given.
        String card = "content://com.android.externalstorage.documents/tree/1A2B-3C4D%3A";
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse(card)));
        assertEquals(card, AppPref.getSDCardUri(main));

        // The internal storage root and a folder on the card are both refused.
        for (String wrong : new String[]{"content://com.android.externalstorage.documents/tree/primary%3A",
                "content://com.android.externalstorage.documents/tree/1A2B-3C4D%3ADocs"}) {
            // Storing the good card first lets each wrong pick show that it clears the stored
            // value to an empty string, rather than merely not saving.
            AppPref.setSDCardUri(main, card);
            // Resets toasts so the check below reads this round's message and not the previous
            // one.
            ShadowToast.reset();
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse(wrong)));
            assertEquals("", AppPref.getSDCardUri(main));
            assertEquals("Please Select Right SD Card.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void uriIsCopiedToDownloads() throws Exception {
        // Three sources are copied: a file URI, a FileProvider content URI and a file with no dot
        // in its name. The first two are expected to land in Download under their own names with
        // their bytes intact.
        File source = TestFiles.storage("Inbox/notes.pdf");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write("file body".getBytes());
        }
        String path = new UriFileDownloader().copyUriToDownloads(main, Uri.fromFile(source));
        assertEquals(TestFiles.storage("Download/notes.pdf").getAbsolutePath(), path);
        assertEquals("file body", new String(Files.readAllBytes(new File(path).toPath())));

        File shared = TestFiles.storage("Inbox/shared.txt");
        try (FileOutputStream out = new FileOutputStream(shared)) {
            out.write("content body".getBytes());
        }
        // The authority must match a provider the app declares, or getUriForFile throws.
        Uri content = FileProvider.getUriForFile(main, "com.talsanor.pdfviewer.provider", shared);
        // The same copy, this time from a content URI. The name shared.txt is still expected to
        // carry over.
        path = new UriFileDownloader().copyUriToDownloads(main, content);
        assertEquals(TestFiles.storage("Download/shared.txt").getAbsolutePath(), path);
        assertEquals("content body", new String(Files.readAllBytes(new File(path).toPath())));

        File bare = TestFiles.storage("Inbox/README");
        bare.createNewFile();
        // A name such as README, with no extension, is expected to make copyUriToDownloads return
        // null.
        assertNull(new UriFileDownloader().copyUriToDownloads(main, Uri.fromFile(bare)));
    }

    @Test
    public void twoButtonDialogsReachTheListener() {
        // Each callback appends a token, so the final string records both which callbacks ran and
        // in what order.
        final StringBuilder calls = new StringBuilder();
        TwoButtonDialogListener listener = new TwoButtonDialogListener() {
            public void onOk(boolean isChange) { calls.append("ok:").append(isChange).append(' '); }
            public void onCancel() { calls.append("cancel "); }
        };
        AppConstants.showTwoButtonDialog(main, "Title", "Sure?", true, true, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sure?", ((TextView) dialog.findViewById(R.id.txtDec)).getText().toString());
        // OK is expected to close the dialog and report isChange as false.
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // A second dialog is shown for the cancel path, because the first one is already
        // dismissed.
        AppConstants.showTwoButtonDialog(main, "Title", "Sure?", true, true, listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertEquals("ok:false cancel ", calls.toString());

        TwoButtonInputDialogListener input = new TwoButtonInputDialogListener() {
            public void onOk(EditText editText) { calls.append("input:").append(editText.getText()).append(' '); }
            public void onCancel() { calls.append("inputCancel"); }
        };
        AppConstants.showTwoButtonInputDialog(main, "Locked", "Password", false, true, true, input);
        dialog = ShadowDialog.getLatestDialog();
        // OK on an empty field is expected to raise a toast and keep the dialog open without
        // calling the listener. Only after text is typed does OK pass the EditText on and close
        // the dialog.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("Please enter Password", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etInput)).setText("secret");
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        AppConstants.showTwoButtonInputDialog(main, "Locked", "Password", false, true, true, input);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        // The full log shows that the refused empty OK added nothing.
        assertEquals("ok:false cancel input:secret inputCancel", calls.toString());
    }

    @Test
    public void placeholderAndMissingJsonKeys() throws Exception {
        ImageView image = new ImageView(main);
        ColorDrawable placeholder = new ColorDrawable();
        // A null URL is expected to leave the placeholder set. The check compares identity, so
        // this exact drawable object must be the one applied.
        CustomBindingAdapter.setImageUrl(image, null, placeholder);
        assertTrue(image.getDrawable() == placeholder);

        JSONObject json = new JSONObject("{\"a\":[1],\"o\":{\"k\":1},\"s\":\"v\"}");
        // A missing key "x" gives an empty array, an empty object or an empty string instead of
        // the exception that JSONObject's own getters throw. Present keys come back as stored.
        assertEquals(0, JsonData.getJSONArray(json, "x").length());
        assertEquals(0, JsonData.getJSONObject(json, "x").length());
        assertEquals("", JsonData.getString(json, "x"));
        assertEquals(1, JsonData.getJSONArray(json, "a").length());
        assertEquals(1, JsonData.getJSONObject(json, "o").getInt("k"));
        assertEquals("v", JsonData.getString(json, "s"));
    }
}
