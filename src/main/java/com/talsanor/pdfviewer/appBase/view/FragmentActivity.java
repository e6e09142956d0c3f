/*
 * Hosts one fragment, chosen by an int extra, under a data-bound toolbar, with a banner ad and an
 * interstitial that may play when the toolbar's back button is tapped. setToolbar and setOnClicks
 * read the binding made in setBinding, so setBinding has to run first; initMethods then loads the
 * ads and opens the requested fragment. Leaving through the toolbar goes through onBackPressedAd,
 * and when an interstitial is shown, the activity finishes only once the ad is dismissed.
 */
package com.talsanor.pdfviewer.appBase.view;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.baseClass.BaseActivityBinding;
import com.talsanor.pdfviewer.appBase.baseClass.BaseFragmentRecyclerBinding;
import com.talsanor.pdfviewer.appBase.models.toolbar.ToolbarModel;
import com.talsanor.pdfviewer.appBase.utils.AdConstants;
import com.talsanor.pdfviewer.appBase.utils.AppConstants;
import com.talsanor.pdfviewer.appBase.utils.Constants;
import com.talsanor.pdfviewer.databinding.ActivityFragmentBinding;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FragmentActivity extends BaseActivityBinding
        implements BaseFragmentRecyclerBinding.OnFragmentInteractionListener {

    //region===========================================Members=============================================
    private ActivityFragmentBinding binding;
    public ToolbarModel toolbarModel;
    /**
     * Key of the int extra that picks the fragment; its value is matched against Constants values
     * in openFragmentUsingType.
     */
    public static String FRAGMENT_TYPE_CONS = "fragmentType";
    private Fragment currentFragment;
    //endregion


    //region===========================================Life Cycle Methods==================================

    @Override
    protected void setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fragment);
    }

    @Override
    protected void setToolbar() {
        toolbarModel = new ToolbarModel();
        binding.includedMainView.includedToolbar.setModel(toolbarModel);
    }

    @Override
    protected void setOnClicks() {
        binding.includedMainView.includedToolbar.imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressedAd();
                break;
        }
    }

    @Override
    protected void initMethods() {
        requestNewFullAdd();
        AdConstants.loadBannerAd(this, binding.includedMainView.adView);
        // Without the extra no fragment is shown; an unknown value is only logged.
        if (getIntent() != null && getIntent().hasExtra(FragmentActivity.FRAGMENT_TYPE_CONS)) {
            openFragmentUsingType(getIntent().getIntExtra(FragmentActivity.FRAGMENT_TYPE_CONS, 0));
        }
    }

    //endregion


    //region===========================================Implemented Methods=================================

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    //endregion


    //region===========================================User Defined Methods================================
    private void openFragmentUsingType(int type) {
        switch (type) {
            case Constants.FRAGMENT_ACTIVITY_TYPE_SETTING:
                makeFragmentVisible(new SettingFragment());
                // Uses a title from resources, shows the back arrow and hides both filter menus.
                setToolbarAndMenu(getString(R.string.drawerTitleSetting), true, false, false);
                break;

            default:
                AppConstants.logError("openFragmentUsingType", "please check FRAGMENT_TYPE_CONS param");
                break;
        }
    }

    public void setToolbarAndMenu(String title, boolean isVisibleBack, boolean isVisibleWebFilter, boolean isVisibleProgressFilter) {
        toolbarModel.setTitle(title);
        toolbarModel.setBack(isVisibleBack);
        toolbarModel.setWifiMenu(isVisibleWebFilter);
        toolbarModel.setProgressMenu(isVisibleProgressFilter);
    }

    public void makeFragmentVisible(Fragment fragment) {
        currentFragment = fragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The whole back stack is popped before the replace, and the replace is not added to it,
        // so the new fragment is the only one left.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ft.replace(R.id.frameContainer, fragment);
        ft.commit();
    }

    private void requestNewFullAdd() {
        // Loaded at start so it can be ready for the back tap; its dismissal finishes the
        // activity, and a load error leaves it unloaded, so back then finishes directly.
        AdConstants.requestNewFullScreenAd(this, false, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                backScreen(false);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key finishes at once, without any ad.
        finish();
    }

    private void onBackPressedAd() {

        // The ad plays when it is loaded and the shared count is 0 or at least 5, and the count is
        // then reset to 0. With a count of 3 the activity finishes at once; with 5 the ad plays
        // and finishing waits for its dismissal.
        if (null != AdConstants.interstitialAd && AdConstants.interstitialAd.isAdLoaded()) {
            if (AdConstants.ADD_COUNT >= 5 || AdConstants.ADD_COUNT == 0) {
                AdConstants.interstitialAd.show();
                AdConstants.ADD_COUNT = 0;
            } else {
                backScreen(false);
            }
        } else {
            backScreen(false);
        }
    }

    private void backScreen(boolean isAdCheck) {
        // true requests another interstitial instead of finishing; every call here passes false.
        if (isAdCheck) {
            requestNewFullAdd();
        } else {
            finish();
        }
    }

    //endregion
}
