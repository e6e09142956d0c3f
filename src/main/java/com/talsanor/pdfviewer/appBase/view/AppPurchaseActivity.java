/*
 * Sells one in-app product through the Play Billing library and marks the app ad-free once it is
 * owned. setViews builds a BillingClient with the activity as purchase listener. If AppPref does
 * not yet report ad-free, it connects, and a successful connection queries the product's price
 * into textPrice; otherwise the purchase cards are hidden. A tap on the buy card launches the
 * billing flow only while connected, and the outcome arrives in onPurchasesUpdated, which stores
 * the ad-free flag, removes the banner and asks for a restart.
 */
package com.talsanor.pdfviewer.appBase.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.appPref.AppPref;
import com.talsanor.pdfviewer.appBase.utils.AdConstants;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppPurchaseActivity extends AppCompatActivity
        implements View.OnClickListener, PurchasesUpdatedListener {

    ImageView imgBack;
    TextView textDesc, textPrice;
    CardView cardPrice, cardBuyPlan;
    Activity mactivity;
    private BillingClient mBillingClient;
    /**
     * Set true only by a successful setup and false on disconnect; buyPlan reads it to decide
     * between buying and reconnecting.
     */
    boolean isServiceConnected;
    final static String TAG = "INAPP";
    boolean mIsPremium = false;
    /**
     * The same product id is used for the price query, the price match and the billing flow.
     */
    String skuID = "pdfviewer_premium";

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                  Override Methods                                          //
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setViews();
        // The listeners go on views that setViews has just looked up, so the calls must run in
        // this order.
        setOnClicks();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                      Views Methods                                         //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected void setViews() {
        setContentView(R.layout.activity_app_purchase);
        mactivity = this;
        imgBack = (ImageView) findViewById(R.id.imgBack);
        textDesc = (TextView) findViewById(R.id.textDesc);
        textPrice = (TextView) findViewById(R.id.textPrice);
        cardPrice = (CardView) findViewById(R.id.cardPrice);
        cardBuyPlan = (CardView) findViewById(R.id.cardBuyPlan);
        try {
            if (mactivity != null) {
                // The client is built in both branches, since it delivers results to
                // onPurchasesUpdated; only the branch for an app that is not yet ad-free connects
                // it.
                mBillingClient = BillingClient.newBuilder(mactivity).setListener(this).build();
                if (!AppPref.getIsAdfree(this)) {
                    setUpBilling();
                } else {
                    changeAlreadyOwnItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeAlreadyOwnItem() {
        try {
            // Hiding both cards leaves no way to start a purchase for an item already owned.
            textDesc.setText("The item is purchased.(Ads Free)");
            cardPrice.setVisibility(View.GONE);
            cardBuyPlan.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUpBilling() {
        mBillingClient.startConnection((new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Zero is the OK response; any other code leaves isServiceConnected false, so a
                // later buy tap reconnects instead of buying.
                if (responseCode == 0) {
                    isServiceConnected = true;
                    Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                    OkBillingProcess();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag sends the next buy tap through setUpBilling again.
                Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                isServiceConnected = false;
            }
        }));
    }

    public void OkBillingProcess() {
        List skuList = new ArrayList();
        final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        skuList.add(skuID);
        // INAPP marks a one-time product, as opposed to a subscription.
        final SkuDetailsParams.Builder params2 = params.setSkusList((List) skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params2.build(), (new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                String sku;
                if (responseCode == 0 && skuDetailsList != null) {
                    Iterator iterator = skuDetailsList.iterator();

                    while (iterator.hasNext()) {
                        SkuDetails skuDetails = (SkuDetails) iterator.next();
                        sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        // Only the entry matching skuID sets the text; the price string comes from
                        // the store already formatted.
                        if (skuID.equals(sku)) {
                            if (textPrice != null) {

                                try {
                                    textPrice.setText(price);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }

            }
        }));
    }

    protected void setOnClicks() {
        imgBack.setOnClickListener(this);
        cardBuyPlan.setOnClickListener(this);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                      Listener Methods                                      //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.cardBuyPlan:
                buyPlan();
                break;
        }
    }

    private void buyPlan() {
        if (isServiceConnected) {
            try {
                // "inapp" is the same value as BillingClient.SkuType.INAPP, which the price query
                // uses.
                BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder().setSku(skuID).setType("inapp");
                BillingFlowParams mFlowParams = flowParamsBuilder.build();


                int responseCode;
                // The returned code only reports whether the flow started; the purchase result
                // comes later through onPurchasesUpdated.
                responseCode = mBillingClient.launchBillingFlow(mactivity, mFlowParams);

                Log.e("responseCode", responseCode + "==========>");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // This tap buys nothing: it starts a new connection, and the toast asks the user to
            // try again.
            setUpBilling();
            Toast.makeText(mactivity, "Server Error try once again..", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // Back just finishes the screen.
        finish();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {

        // Success needs both an OK code and a purchase list; a cancel is only logged and other
        // codes are ignored.
        if (responseCode == BillingClient.BillingResponse.OK
                && purchases != null) {
            mIsPremium = true;
            AppPref.setIsAdfree(mactivity, mIsPremium);
            Log.e(TAG, "Purchased Ok");
            AdConstants.removeaddbanner();
            changeAlreadyOwnItem();
            restartapp("Purchased Successfully Done.");
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.e(TAG, "Purchased Canceled");


        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {

            // An already-owned item is handled like a fresh purchase, so the ad-free state is
            // recorded even when the purchase was made earlier.
            mIsPremium = true;
            AppPref.setIsAdfree(mactivity, mIsPremium);
            AdConstants.removeaddbanner();
            changeAlreadyOwnItem();
            Log.e(TAG, "Purchased  alredy item");
            restartapp("The item already purchased.");


        }
    }


    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK starts the app's launch
     * activity in a cleared new task, finishes this screen and ends the process with System.exit,
     * so the app comes back up in a fresh process.
     */
    public void restartapp(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(msg + " Restart Application For Pro Version!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // launch mainwork activity
                            Intent mainwork = getBaseContext().getPackageManager()
                                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
                            mainwork.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mainwork);

                            finish();
                            System.exit(0);
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
