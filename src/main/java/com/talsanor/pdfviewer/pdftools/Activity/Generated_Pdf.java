/*
 * Lists the PDFs made by the split, delete-page, extract-page, rotate and watermark tools, one tab
 * per tool. onCreate loads ads, sets the toolbar and creates five empty lists. A BackgroundAsync
 * then walks the app's root folder on external storage and files each PDF into the list whose name
 * matches its parent folder. When the walk ends, the pager gets one PdfDisplayFragment per list
 * and opens on the tab index passed in the intent. Back navigation first checks whether to show an
 * interstitial ad, and the activity finishes either right away or when that ad is dismissed.
 */
package com.talsanor.pdfviewer.pdftools.Activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.utils.AdConstants;
import com.talsanor.pdfviewer.appBase.utils.BackgroundAsync;
import com.talsanor.pdfviewer.appBase.utils.Constants;
import com.talsanor.pdfviewer.appBase.utils.OnAsyncBackground;
import com.talsanor.pdfviewer.pdftools.Adapter.ViewPagerAdapter;
import com.talsanor.pdfviewer.pdftools.Fragment.PdfDisplayFragment;
import com.talsanor.pdfviewer.pdftools.Model.AllFile;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class Generated_Pdf extends AppCompatActivity {

    /**
     * Set in onPreExecute and read in doInBackground, so it is in place before the walk starts.
     */
    File rootFolder;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Filled by get_directory and then handed to the fragments, in the same order as the tabs.
     */
    private ArrayList<AllFile> splitFileList, deletePageFileList, extractPageFileList, rotateFileList, addWatermarkFileList;
    /**
     * Tab to open first, from the "PagerPosition" intent extra; it defaults to 0, the split tab.
     */
    int PagerPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generated_pdf);
        // Requested at creation so the ad has time to load before the user presses back.
        requestNewFullAdd();
        AdConstants.loadBannerAd(this, (RelativeLayout) findViewById(R.id.adView));

        setToolbar("Generated PDF Files");
        // Must run before initViews, because the background walk adds to these lists and would
        // fail on null.
        setupArrayList();
        initViews();
    }

    private void initViews() {
        new BackgroundAsync(this, true, "dialogMessage", new OnAsyncBackground() {
            @Override
            public void onPreExecute() {
                PagerPosition = getIntent().getIntExtra("PagerPosition", 0);
                viewPager = findViewById(R.id.viewpager);
                tabLayout = findViewById(R.id.tabs);
                // The tabs are linked here but stay empty until setupViewPager sets the adapter
                // after the walk.
                tabLayout.setupWithViewPager(viewPager);
                rootFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.roootFolderName);
            }

            @Override
            public void doInBackground() {
                // The boolean result is ignored; an unreadable root has already shown its own
                // toast.
                get_directory(rootFolder.getPath());
            }

            @Override
            public void onPostExecute() {
                // Built only after the walk, so each fragment receives a list that is already
                // filled.
                setupViewPager(viewPager);
                viewPager.setCurrentItem(PagerPosition);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The action mode is static and shared by all fragments, so any swipe
                        // closes an open selection before another tab shows.
                        if (PdfDisplayFragment.mActionMode != null) {
                            PdfDisplayFragment.mActionMode.finish();
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        }).execute();
    }

    protected void setToolbar(String text) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = findViewById(R.id.title_text);
        textView.setText(text);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // setSupportActionBar was just called, so getSupportActionBar returns the toolbar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // Routed through onBackPressed so the toolbar arrow gets the same ad check as the system
        // back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setupArrayList() {
        splitFileList = new ArrayList<>();
        deletePageFileList = new ArrayList<>();
        extractPageFileList = new ArrayList<>();
        rotateFileList = new ArrayList<>();
        addWatermarkFileList = new ArrayList<>();
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFrag(new PdfDisplayFragment(splitFileList), getString(R.string.split_pdf));
            adapter.addFrag(new PdfDisplayFragment(deletePageFileList), getString(R.string.delete_page));
            adapter.addFrag(new PdfDisplayFragment(extractPageFileList), getString(R.string.extract_page));
            adapter.addFrag(new PdfDisplayFragment(rotateFileList), getString(R.string.rotate_pdf));
            adapter.addFrag(new PdfDisplayFragment(addWatermarkFileList), getString(R.string.add_watermark));
            viewPager.setAdapter(adapter);
            // A limit equal to the page count (five) keeps every fragment alive instead of
            // rebuilding them on swipe.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            // setupWithViewPager made one tab per page, so each page title gets the inflated
            // custom_tab view.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TextView tabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                tabLayout.getTabAt(i).setCustomView(tabView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed may finish the activity or show an ad that finishes it when dismissed.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Recursive walk from dir. It returns false only when listFiles gives null for this folder,
     * and each such folder shows its own toast, including nested ones.
     */
    private boolean get_directory(final String dir) {
        File Folder_file = new File(dir);
        final File[] file = Folder_file.listFiles();
        if (file != null) {
            if (file.length != 0) {
                // Newest first: the comparator returns -1 when lhs was modified later. Files are
                // appended in this order, so each folder's PDFs join their list newest first.
                Arrays.sort(file, new Comparator<File>() {
                    @Override
                    public int compare(File lhs, File rhs) {
                        if (lhs.lastModified() > rhs.lastModified()) {
                            return -1;
                        } else return lhs.lastModified() < rhs.lastModified() ? 1 : 0;
                    }
                });
                for (File f : file) {
                    // Hidden files and folders are skipped, along with everything inside them.
                    if (!f.isHidden()) {
                        if (f.isDirectory()) {
                            get_directory(f.getAbsolutePath());
                        } else if (f.getName().endsWith(".pdf") || f.getName().endsWith(".PDF")) {

                            // For example, 1,572,864 bytes is 1536 KB, which is 1.5 MB, giving
                            // "1.50 mb". 512,000 bytes is 500 KB, about 0.49 MB, giving "500 kb".
                            // Exactly 1,048,576 bytes gives 1.0 MB, which fails "> 1", so it shows
                            // "1024 kb".
                            double fileSizeInKB = f.length() / 1024.0;
                            double fileSizeInMB = fileSizeInKB / 1024.0;
                            String fileSize;
                            if (fileSizeInMB > 1)
                                fileSize = new DecimalFormat("0.00").format(fileSizeInMB).concat(" mb");
                            else
                                fileSize = new DecimalFormat("0").format(Math.round(fileSizeInKB)).concat(" kb");
                            String myFormat = "MM/dd/yyyy HH:mm";
                            // No locale is passed, so the date uses the device's default locale.
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                            // Only the immediate parent folder's name is checked against each
                            // tool's folder string, so a PDF in any other folder is walked but
                            // added to no list.
                            if (f.getParentFile().getName().equals(getString(R.string.split_pdf_folder)))
                                splitFileList.add(new AllFile(f.getName(), sdf.format(f.lastModified()),fileSize, f.getAbsolutePath()));

                            if (f.getParentFile().getName().equals(getString(R.string.delete_page_folder)))
                                deletePageFileList.add(new AllFile(f.getName(), sdf.format(f.lastModified()),fileSize, f.getAbsolutePath()));

                            if (f.getParentFile().getName().equals(getString(R.string.extract_page_folder)))
                                extractPageFileList.add(new AllFile(f.getName(), sdf.format(f.lastModified()), fileSize,f.getAbsolutePath()));

                            if (f.getParentFile().getName().equals(getString(R.string.rotate_pdf_folder)))
                                rotateFileList.add(new AllFile(f.getName(), sdf.format(f.lastModified()),fileSize, f.getAbsolutePath()));

                            if (f.getParentFile().getName().equals(getString(R.string.add_watermark_folder)))
                                addWatermarkFileList.add(new AllFile(f.getName(), sdf.format(f.lastModified()),fileSize, f.getAbsolutePath()));
                        }
                    }
                }
            }
        } else {
            // get_directory runs on the AsyncTask's worker thread, which has no Looper to toast on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Folder is empty", Toast.LENGTH_SHORT).show();
                }
            });
            // The caller in doInBackground ignores this value, so the pager is still built, with
            // empty tabs.
            return false;
        }

        return true;
    }

    private void requestNewFullAdd() {
        // Only dismissal is handled: closing the ad finishes the screen through backScreen(false).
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
        onBackPressedAd();
    }

    private void onBackPressedAd() {
        // The ad shows only if it is loaded and ADD_COUNT is 0 or at least 5; for example, a count
        // of 3 finishes at once. Showing resets the count to 0, and the finish then happens in
        // onInterstitialDismissed.
        if (AdConstants.interstitialAd != null && AdConstants.interstitialAd.isAdLoaded() && (AdConstants.ADD_COUNT >= 5 || AdConstants.ADD_COUNT == 0)) {
            AdConstants.interstitialAd.show();
            AdConstants.ADD_COUNT = 0;
        } else
            backScreen(false);
    }

    /**
     * true requests a fresh ad and stays on screen, and false finishes; the code here only ever
     * passes false.
     */
    private void backScreen(boolean isAdRequest) {
        if (isAdRequest)
            requestNewFullAdd();
        else
            finish();
    }
}
