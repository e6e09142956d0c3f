/*
 * Runs the app's main screen: a navigation drawer whose rows open other screens or share or rate
 * the app, a toolbar whose sort spinner and search box act on the current MainFragment, and one
 * frame where fragments are swapped. Startup in initMethods loads a banner, builds the drawer,
 * then checks the storage write permission. Only when it is held, or below API 23, are the app
 * folder created and home shown through openHome. A denied request comes back through
 * onRequestPermissionsResult, which either asks again or sends the user to the app settings, and
 * returning from there retries the check in onActivityResult. currentFragment and drawerPosition
 * are shared state read by the drawer, the back key and the toolbar callbacks.
 */
package com.talsanor.pdfviewer.appBase.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.adapter.DrawerAdapter;
import com.talsanor.pdfviewer.appBase.appPref.AppPref;
import com.talsanor.pdfviewer.appBase.baseClass.BaseActivityBinding;
import com.talsanor.pdfviewer.appBase.baseClass.BaseFragmentRecyclerBinding;
import com.talsanor.pdfviewer.appBase.models.data.DataRowModel;
import com.talsanor.pdfviewer.appBase.models.drawer.DrawerRowModel;
import com.talsanor.pdfviewer.appBase.models.toolbar.ToolbarModel;
import com.talsanor.pdfviewer.appBase.utils.AdConstants;
import com.talsanor.pdfviewer.appBase.utils.AppConstants;
import com.talsanor.pdfviewer.appBase.utils.Constants;
import com.talsanor.pdfviewer.appBase.utils.RecyclerItemClick;
import com.talsanor.pdfviewer.appBase.utils.Utills;
import com.talsanor.pdfviewer.databinding.ActivityMainBinding;
import com.talsanor.pdfviewer.pdftools.Activity.Generated_Pdf;

import java.io.File;
import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * toolbarModel must be created by setToolbar before initMethods runs, because initMethods can
 * reach openHome, which writes to it.
 */
public class MainActivity extends BaseActivityBinding implements BaseFragmentRecyclerBinding.OnFragmentInteractionListener {


    /**
     * Holds four rows, or five when the app is not ad free, because the purchase row is added only
     * in that case.
     */
    public ArrayList<DrawerRowModel> drawerArrayList;
    private ActivityMainBinding binding;
    public ToolbarModel toolbarModel;
    /**
     * -1 means no drawer action has run yet. It is set to DRAWER_ITEM_HOME when home is shown.
     */
    public int drawerPosition = -1;
    /**
     * Set only by the picker result in onActivityResult, which resets it to null before reading
     * the returned data.
     */
    Uri uri;


    @Override
    protected void setBinding() {
        // Keeps the generated binding that every other method uses to reach the toolbar, drawer,
        // ad view and frame, so this must run before them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

    }

    @Override
    protected void setToolbar() {
        toolbarModel = new ToolbarModel();
        toolbarModel.setBack(false);
        toolbarModel.setSpinnerMenu(true);
        binding.includedMainView.includedToolbar.setModel(toolbarModel);


        fillSpinnerList();
        // A spinner choice passes that row's sort constant to MainFragment; while another fragment
        // is current the choice is ignored.
        AppConstants.showCustomSpinner(this, binding.includedMainView.includedToolbar.spinner, spinnerList, new RecyclerItemClick() {
            @Override
            public void onClick(int position, int extra_Index) {

                if (currentFragment instanceof MainFragment)
                    ((MainFragment) currentFragment).sortBy(spinnerList.get(position).getConsType());

            }
        });
        binding.includedMainView.includedToolbar.search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false keeps SearchView's own close handling, so it still clears and
                // collapses after the search string is dropped.
                if (currentFragment instanceof MainFragment)
                    ((MainFragment) currentFragment).searchstr = null;
                return false;
            }
        });
        binding.includedMainView.includedToolbar.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering follows each keystroke rather than waiting for submit, and the false
                // return leaves SearchView's default handling in place.
                if (currentFragment instanceof MainFragment)
                    ((MainFragment) currentFragment).filterList(newText);

                return false;
            }
        });


    }

    /**
     * Built by fillSpinnerList; the spinner callback looks rows up by position, so entry order
     * must match the spinner's order.
     */
    public ArrayList<DataRowModel> spinnerList;

    /**
     * Taken from the launching intent's "Flag" extra, false when the extra is absent.
     */
    public boolean isFromNotification = false;

    /**
     * The six entries come in pairs that share a label and differ only in the sort constant and
     * the up or down icon; the first, name ascending, starts selected.
     */
    private void fillSpinnerList() {
        spinnerList = new ArrayList<>();
        DataRowModel dataRowModel = new DataRowModel();
        dataRowModel.setLabel("Sort by Name");
        dataRowModel.setSelected(true);
        dataRowModel.setConsType(Constants.SORT_BY_NAME_A_Z);
        dataRowModel.setImgResId(R.drawable.sort_up);

        spinnerList.add(dataRowModel);

        dataRowModel = new DataRowModel();
        dataRowModel.setLabel("Sort by Name");
        dataRowModel.setSelected(false);
        dataRowModel.setConsType(Constants.SORT_BY_NAME_Z_A);
        dataRowModel.setImgResId(R.drawable.sort_down);

        spinnerList.add(dataRowModel);

        dataRowModel = new DataRowModel();
        dataRowModel.setLabel("Sort by Size");
        dataRowModel.setSelected(false);
        dataRowModel.setConsType(Constants.SORT_BY_SIZE_A_Z);
        dataRowModel.setImgResId(R.drawable.sort_up);

        spinnerList.add(dataRowModel);

        dataRowModel = new DataRowModel();
        dataRowModel.setLabel("Sort by Size");
        dataRowModel.setSelected(false);
        dataRowModel.setConsType(Constants.SORT_BY_SIZE_Z_A);
        dataRowModel.setImgResId(R.drawable.sort_down);

        spinnerList.add(dataRowModel);


        dataRowModel = new DataRowModel();
        dataRowModel.setLabel("Sort by Date");
        dataRowModel.setSelected(false);
        dataRowModel.setConsType(Constants.SORT_BY_DATE_A_Z);
        dataRowModel.setImgResId(R.drawable.sort_up);

        spinnerList.add(dataRowModel);

        dataRowModel = new DataRowModel();
        dataRowModel.setLabel("Sort by Date");
        dataRowModel.setSelected(false);
        dataRowModel.setConsType(Constants.SORT_BY_DATE_Z_A);
        dataRowModel.setImgResId(R.drawable.sort_down);

        spinnerList.add(dataRowModel);

    }


    @Override
    protected void setOnClicks() {
        binding.includedMainView.includedToolbar.imgDrawer.setOnClickListener(this);
        binding.includedMainView.includedToolbar.imgWifi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in setOnClicks reach this switch; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.imgDrawer:
                openCloseDrawer(true);
                break;
            case R.id.imgWifi:
                onWifiOnOF();
                break;

        }
    }

    private void onWifiOnOF() {


    }

    @Override
    protected void initMethods() {
        AdConstants.loadBannerAd(this, binding.includedMainView.adView);
        setDrawer();
        // Either shows home now or starts a permission request whose answer shows it later.
        checkPermAndOpenHome();

        isFromNotification = getIntent().getBooleanExtra("Flag", false);
    }

    private void checkUserSpecifiedScreen() {
        // The default home type stays on home. The network tools type opens FragmentActivity with
        // the network tool type, and any other type opens it with the data usage type.
        if (AppPref.isUserSpecifiedScreen(this)) {
            if (AppPref.getUserSpecifiedScreenType(this) != Constants.USER_SPECIFIED_SCREEN_TYPE_DEFAULT_HOME) {
                // Closes the drawer before another screen is launched on top of this one.
                openCloseDrawer(false);
                if (AppPref.getUserSpecifiedScreenType(this) == Constants.USER_SPECIFIED_SCREEN_TYPE_NETWORK_TOOLS) {
                    AppConstants.openFragmentActivity(this, Constants.FRAGMENT_ACTIVITY_TYPE_NETWORK_TOOL);
                } else {
                    AppConstants.openFragmentActivity(this, Constants.FRAGMENT_ACTIVITY_TYPE_DATA_USAGE);
                }
            }
        }

    }

    private void setDrawer() {
        fillDrawerArray();
        setDrawerRecycler();

    }

    private void fillDrawerArray() {
        drawerArrayList = new ArrayList<>();
        // Rows appear in the order added here; the purchase row comes last, so leaving it out does
        // not move any other row.
        drawerArrayList.add(new DrawerRowModel(getString(R.string.drawerTitleHome), R.drawable.drawer_home, Constants.VIEW_TYPE_ROW, Constants.DRAWER_ITEM_HOME, false, true));

        drawerArrayList.add(new DrawerRowModel(getString(R.string.drawerTitleGeneratedPDFFiles), R.drawable.drawer_file, Constants.VIEW_TYPE_ROW, Constants.DRAWER_ITEM_OTHER, false, true));

        drawerArrayList.add(new DrawerRowModel(getString(R.string.drawerTitleFeedback), R.drawable.drawer_share, Constants.VIEW_TYPE_ROW, Constants.DRAWER_ITEM_FEEDBACK, false, true));
        drawerArrayList.add(new DrawerRowModel(getString(R.string.drawerTitleRatting), R.drawable.drawer_rate_us, Constants.VIEW_TYPE_ROW, Constants.DRAWER_ITEM_RATTING, false, true));
        if (!(AppPref.getIsAdfree(this))) {
            drawerArrayList.add(new DrawerRowModel(getString(R.string.drawerTitleAppPurchase), R.drawable.drawer_adsfree, Constants.VIEW_TYPE_ROW, Constants.DRAWER_ITEM_APP_PURCHASE, false, true));

        }


    }

    private void setDrawerRecycler() {
        binding.recyclerDrawer.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's clickIndex is a position in drawerArrayList and is used both to mark the
        // row and to choose its action.
        binding.recyclerDrawer.setAdapter(new DrawerAdapter(this, drawerArrayList, new RecyclerItemClick() {
            @Override
            public void onClick(int clickIndex, int extra_Index) {
                openFragment(clickIndex);
            }
        }));
    }

    private void openFragment(int position) {
        setDrawerSelection(position);
        openFragmentUsingType(position);
    }

    /**
     * Clears every row and then marks one, so exactly one row is selected afterward; a position
     * outside the list throws from ArrayList.get.
     */
    private void setDrawerSelection(int position) {
        for (int i = 0; i < drawerArrayList.size(); i++)
            drawerArrayList.get(i).setSelected(false);
        drawerArrayList.get(position).setSelected(true);
        binding.recyclerDrawer.getAdapter().notifyDataSetChanged();
    }

    /**
     * Checks the state first, so opening an open drawer or closing a closed one does nothing;
     * closeDrawers closes any open drawer, not just the start one.
     */
    private void openCloseDrawer(boolean isOpen) {
        if (isOpen) {
            if (!binding.drawerLayout.isDrawerOpen(Gravity.START))
                binding.drawerLayout.openDrawer(Gravity.START);
        } else {
            if (binding.drawerLayout.isDrawerOpen(Gravity.START))
                binding.drawerLayout.closeDrawers();

        }
    }

    private void openFragmentUsingType(int position) {
        switch (drawerArrayList.get(position).getConsPosition()) {
            // share
            case Constants.DRAWER_ITEM_FEEDBACK:
                AppConstants.shareApp(this, "PDF Reader & PDF Viewer \u2013 PDF Tools\n\nPDF Reader is a pdf reading tool. It can help you to easily manage, and open all the Pdf files on your phone.\n- Move, zoom in, and zoom out the PDF File with PDF Reader for perfect vision\n- PDF Tools: Split PDF, Delete PDF Pages, Extract PDF Pages, Rotate & Add Watermark to PDF.\n");
                openCloseDrawer(false);

                // Leaving the home value here means a later Home pick reloads home.
                drawerPosition = Constants.DRAWER_ITEM_FEEDBACK;

                break;

            // home
            case Constants.DRAWER_ITEM_HOME:

                // drawerPosition is DRAWER_ITEM_HOME only after openHome, so picking Home while
                // already home does nothing. The generated files and purchase rows leave it
                // unchanged, so home is not reloaded after them either.
                if (drawerPosition != Constants.DRAWER_ITEM_HOME) {
                    // The reload runs 200 ms later on the main thread, after openCloseDrawer below
                    // has already started closing the drawer.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkPermAndOpenHome();
                        }
                    }, 200);

                }
                openCloseDrawer(false);

                break;
            // rating
            case Constants.DRAWER_ITEM_RATTING:

                AppConstants.showRattingDialog(this, "If you enjoy using PDF Reader & PDF Viewer - PDF Tools App, would you mind taking a moment to rate it? It won\u2019t take more than a minute.", "https://play.google.com/store/apps/details?id=com.talsanor.pdfviewer&hl=en");
                openCloseDrawer(false);

                drawerPosition = Constants.DRAWER_ITEM_RATTING;

                break;
            // generated PDF files
            case Constants.DRAWER_ITEM_OTHER:
                openCloseDrawer(false);

                // Same 200 ms delay as for home: the drawer starts closing first, then the
                // generated files screen opens with pager position 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), Generated_Pdf.class).putExtra("PagerPosition", 0));
                    }
                }, 200);

                break;
            // app purchase
            case Constants.DRAWER_ITEM_APP_PURCHASE:
                // Opens at once without a delay and leaves drawerPosition unchanged.
                startActivity(new Intent(this, AppPurchaseActivity.class));
                openCloseDrawer(false);

                break;

        }
    }

    private void openHome() {
        // Set before the swap so Home picks in the drawer are ignored until another action changes
        // this value.
        drawerPosition = Constants.DRAWER_ITEM_HOME;
        // A new MainFragment is built on each call and replaces whatever the frame holds.
        makeFragmentVisible(MainFragment.newInstance(true, 1, new String[]{"pdf"}));
        setToolbarAndMenu("WiFi Master", true, false);
    }


    /**
     * isSpinnerMenu is passed to setProgressMenu; the spinner flag set in setToolbar is not
     * touched here.
     */
    public void setToolbarAndMenu(String title, boolean searchVisible, boolean isSpinnerMenu) {
        toolbarModel.setTitle(title);
        toolbarModel.setSearchMenu(searchVisible);
        toolbarModel.setProgressMenu(isSpinnerMenu);

    }


    /**
     * The fragment last passed to makeFragmentVisible, or null until home is first shown; the
     * toolbar callbacks and the back key test its type.
     */
    private Fragment currentFragment;

    // Change Frag Method

    public void makeFragmentVisible(Fragment targetFragment) {
        // Assigned before the commit so callbacks see the new fragment at once, even though the
        // transaction runs later; commitAllowingStateLoss lets the swap go through after state is
        // saved, as from a delayed Handler, at the cost of that change not being restored.
        currentFragment = targetFragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameContainer, targetFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onFragmentInteraction(Uri uri) {


    }


    @Override
    public void onBackPressed() {
        // Back on any other fragment goes to home. The home fragment, or none yet while the storage
        // permission is not granted, lets the activity finish.
        if (currentFragment != null && !(currentFragment instanceof MainFragment)) {
            openHome();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static int adCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1005 is the code show_alert uses for the settings screen; on return the permission is
        // checked again whatever the result code.
        if (requestCode == 1005) {
            checkPermAndOpenHome();
        } else if (requestCode == 555) {
            if (resultCode == RESULT_OK) {
                uri = null;
                if (data != null) {
                    uri = data.getData();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    if (Utills.checkIfSDCardRoot(uri)) {
                        AppPref.setSDCardUri(getApplicationContext(), uri.toString());
                    } else {
                        AppPref.setSDCardUri(getApplicationContext(), "");
                        Toast.makeText(getApplicationContext(), "Please Select Right SD Card.", Toast.LENGTH_SHORT).show();
                    }

                }
            }

        }

    }

    /**
     * Name of the folder createFolder makes directly under the external storage root.
     */
    public static String roootFolderName = "PDFReader";

    private void checkPermAndOpenHome() {
        // Below API 23 the permission is granted at install, so the folder and home are set up
        // directly; from API 23 a missing grant starts a request whose answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (!EasyPermissions.hasPermissions(MainActivity.this, perm)) {
                ActivityCompat.requestPermissions(this, new String[]{perm}, REQUEST);
            } else {
                createFolder();
                openHome();
            }
        } else {
            createFolder();
            openHome();
        }
    }

    private void createFolder() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + roootFolderName);

        if (!folder.exists()) {
            // mkdir creates only this last folder level, and an existing folder is left as is.
            folder.mkdir();
        }

    }

    /**
     * Matches the permission answer in onRequestPermissionsResult to the request made in
     * checkPermAndOpenHome.
     */
    private static final int REQUEST = 112;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            // Only the first result is checked, since checkPermAndOpenHome asks for exactly one
            // permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createFolder();
                openHome();

            } else if (grantResults.length > 0) {
                boolean showRationale = false;

                // a denial that can no longer be asked for sends the user to the settings screen
                for (int i = 0; i < permissions.length; i++)
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        boolean canAskAgain;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            canAskAgain = shouldShowRequestPermissionRationale(permissions[i]);
                        } else {
                            canAskAgain = false;
                        }
                        // With the single storage permission denied while a rationale can still be
                        // shown, canAskAgain is true, showRationale becomes true and the request
                        // repeats; after a denial that blocks further asks the rationale check is
                        // false, so show_alert runs and the loop stops before showRationale is
                        // set.
                        if (!canAskAgain) {
                            show_alert();
                            break;
                        }
                        showRationale = true;
                    }
                if (showRationale) {
                    // Asks again at once, so the system dialog keeps coming back until the user
                    // grants it or blocks further asks.
                    ActivityCompat.requestPermissions(this, permissions, REQUEST);
                }
            }
        }
    }


    /**
     * Kept so the OK handler can dismiss it; builder.show() assigns it before any click can
     * happen.
     */
    AlertDialog mMyDialog;

    public void show_alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue ");
        // Not cancelable, so only the OK button closes the dialog.
        builder.setCancelable(false);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Started for result with 1005, so coming back from settings runs
                        // checkPermAndOpenHome again through onActivityResult.
                        startActivityForResult(intent, 1005);
                        mMyDialog.dismiss();

                    }
                });

        mMyDialog = builder.show();


    }


}
