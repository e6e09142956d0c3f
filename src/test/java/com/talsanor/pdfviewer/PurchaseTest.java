/*
 * Checks the drawer's purchase and rate-us rows on MainActivity and what the ad-free flag in
 * AppPref changes. The tests reach AppPurchaseActivity either through the intent that the drawer
 * row starts or by building it directly. They then pass billing results to onPurchasesUpdated by
 * hand rather than through a billing service. Once the flag is set, activities started afterwards
 * read it: the drawer loses its purchase row and the ad container stays empty.
 */
package com.talsanor.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.talsanor.pdfviewer.appBase.appPref.AppPref;
import com.talsanor.pdfviewer.appBase.models.drawer.DrawerRowModel;
import com.talsanor.pdfviewer.appBase.view.AppPurchaseActivity;
import com.talsanor.pdfviewer.appBase.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The drawer's purchase and rating rows, and what being ad-free changes. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() {
        // Storage access is granted so that MainActivity opens home and its drawer.
        TestFiles.grantStorageAndMedia();
    }

    private static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This idles only once and does not wait for the home list, which these tests never read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clickDrawerRow(MainActivity activity, String title) {
        RecyclerView recycler = activity.findViewById(R.id.recyclerDrawer);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 600, 2000);
        // Finds the row by its title in drawerArrayList and clicks the child at the same index,
        // which relies on every drawer row having a child view after this layout pass.
        for (int i = 0; i < activity.drawerArrayList.size(); i++)
            if (activity.drawerArrayList.get(i).getName().equals(title))
                recycler.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AppPurchaseActivity openPurchase(MainActivity main) {
        clickDrawerRow(main, main.getString(R.string.drawerTitleAppPurchase));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppPurchaseActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is used to build the purchase activity, as the system would use it to
        // start that activity.
        return Robolectric.buildActivity(AppPurchaseActivity.class, intent).setup().get();
    }

    @Test
    public void unpaidPurchaseScreenHasNoPriceAndBuyReportsServerError() {
        AppPurchaseActivity purchase = openPurchase(startMain());
        // No price is loaded in the test, so the price text is empty, and Buy shows the server
        // error toast without setting the flag.
        assertEquals("", ((TextView) purchase.findViewById(R.id.textPrice)).getText().toString());
        purchase.findViewById(R.id.cardBuyPlan).performClick();
        assertEquals("Server Error try once again..", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPref.getIsAdfree(purchase));
        purchase.findViewById(R.id.imgBack).performClick();
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void purchaseResultMakesTheAppAdFree() {
        MainActivity main = startMain();
        ViewGroup adView = main.findViewById(R.id.adView);
        // Before the purchase the ad container holds one banner.
        assertEquals(1, adView.getChildCount());
        AppPurchaseActivity purchase = openPurchase(main);

        // Cancelled, or OK without purchases: nothing changes.
        purchase.onPurchasesUpdated(BillingClient.BillingResponse.USER_CANCELED, null);
        purchase.onPurchasesUpdated(BillingClient.BillingResponse.OK, null);
        assertFalse(AppPref.getIsAdfree(purchase));
        assertNull(ShadowDialog.getLatestDialog());

        // OK with a list, even an empty one, sets the flag, hides the banner in the main activity
        // that is already running and switches the purchase screen to its owned state.
        purchase.onPurchasesUpdated(BillingClient.BillingResponse.OK, new ArrayList<Purchase>());
        assertTrue(AppPref.getIsAdfree(purchase));
        assertEquals(View.GONE, adView.getChildAt(0).getVisibility());
        assertEquals("The item is purchased.(Ads Free)", ((TextView) purchase.findViewById(R.id.textDesc)).getText().toString());
        assertEquals(View.GONE, purchase.findViewById(R.id.cardPrice).getVisibility());
        assertEquals(View.GONE, purchase.findViewById(R.id.cardBuyPlan).getVisibility());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals("Purchased Successfully Done. Restart Application For Pro Version!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Once ad-free, the drawer has no purchase row, no banner is requested, and the purchase
        // screen opens in its owned state.
        MainActivity adFree = startMain();
        // A new activity started while ad-free adds no banner to the container.
        assertEquals(0, ((ViewGroup) adFree.findViewById(R.id.adView)).getChildCount());
        assertEquals(4, adFree.drawerArrayList.size());
        for (DrawerRowModel row : adFree.drawerArrayList)
            assertFalse(row.getName().equals(adFree.getString(R.string.drawerTitleAppPurchase)));
        // Built without an intent, the screen still shows the owned state, because it reads the
        // flag.
        AppPurchaseActivity owned = Robolectric.buildActivity(AppPurchaseActivity.class).setup().get();
        assertEquals("The item is purchased.(Ads Free)", ((TextView) owned.findViewById(R.id.textDesc)).getText().toString());
        assertEquals(View.GONE, owned.findViewById(R.id.cardPrice).getVisibility());
        assertEquals(View.GONE, owned.findViewById(R.id.cardBuyPlan).getVisibility());
    }

    @Test
    public void itemAlreadyOwnedAlsoMakesTheAppAdFree() {
        AppPurchaseActivity purchase = Robolectric.buildActivity(AppPurchaseActivity.class).setup().get();
        // ITEM_ALREADY_OWNED sets the flag even with a null list, but shows a different message.
        purchase.onPurchasesUpdated(BillingClient.BillingResponse.ITEM_ALREADY_OWNED, null);
        assertTrue(AppPref.getIsAdfree(purchase));
        assertEquals(View.GONE, purchase.findViewById(R.id.cardBuyPlan).getVisibility());
        assertEquals("The item already purchased. Restart Application For Pro Version!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void rateUsFeedbackIsMailedOnce() {
        MainActivity main = startMain();
        String rateUs = main.getString(R.string.drawerTitleRatting);
        clickDrawerRow(main, rateUs);
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // A rating under the threshold opens the feedback form.
        ((RatingBar) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar)).setRating(2);
        ((EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("Too slow");
        // A rating of 2 shows the feedback form, and its submit button starts the mail intent.
        dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit).performClick();

        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The mail text is the typed feedback, a blank line, then lines for the manufacturer, the
        // model and the Android version.
        assertTrue(text, text.startsWith("Too slow\n\nDevice Manufacturer : "));
        assertTrue(text, text.contains("\nDevice Model : ") && text.contains("\nAndroid Version : "));
        // Submitting sets the never-show flag and dismisses the dialog.
        assertTrue(AppPref.isNeverShowRatting(main));
        assertFalse(dialog.isShowing());

        clickDrawerRow(main, rateUs);
        // With the flag set, the row only shows a toast and creates no new dialog.
        assertEquals("Already Submitted", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }
}
