/*
 * Displays a PDF taken either from a URI handed over by a view intent or from a NormalFile passed
 * in the extras, and offers a floating menu that passes that file on to page tools. load decides
 * the source: file URIs and extras give a path, while other URIs are read fully into a byte array
 * and flag the byte path, and showPDF later picks the matching loader. A password error from the
 * viewer opens a dialog, and its answer reloads the document at the last page seen. A back press
 * may first show an interstitial ad, whose dismissal then finishes the activity.
 */
package com.talsanor.pdfviewer.appBase.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.baseClass.BaseActivityBinding;
import com.talsanor.pdfviewer.appBase.models.NormalFile;
import com.talsanor.pdfviewer.appBase.models.toolbar.ToolbarModel;
import com.talsanor.pdfviewer.appBase.utils.AdConstants;
import com.talsanor.pdfviewer.appBase.utils.AppConstants;
import com.talsanor.pdfviewer.appBase.utils.TwoButtonInputDialogListener;
import com.talsanor.pdfviewer.databinding.ActivityPdfViewerBinding;
import com.talsanor.pdfviewer.pdftools.Activity.ManipulatePages;
import com.talsanor.pdfviewer.pdftools.Activity.RotatePdfPages;
import com.talsanor.pdfviewer.pdftools.Activity.Split_Pdf;
import com.talsanor.pdfviewer.pdftools.Activity.WaterMark_Pages;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.github.clans.fab.FloatingActionMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PDFViewerActivity extends BaseActivityBinding {

    private static final String TAG = "PDFViewer";
    /**
     * Intent extra key used both to receive the NormalFile and to pass it on to each tool screen.
     */
    public static String EXTRA_DETAIL = "extraDetails";
    /**
     * Static, so the last password given to showPDF is shared by every instance of this activity.
     */
    public static String pdfPass;
    public ToolbarModel toolbarModel;
    /**
     * Zero-based page kept current by the page change listener and used as the default page on
     * each reload, so a reload after a password prompt opens where the reader was.
     */
    private Integer pageNumber = 0;
    /**
     * True once a non-file URI has been read into buffer; showPDF then loads from these bytes
     * instead of from a path.
     */
    boolean pdfViewStatus = false;
    /**
     * Whole document held in memory; stays null when reading the stream fails.
     */
    byte[] buffer;
    private ActivityPdfViewerBinding binding;
    private NormalFile modelNormalFile;

    @Override
    protected void setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_viewer);
        // load runs as soon as the layout is set, because setToolbar and showPDF read
        // modelNormalFile, which it fills.
        load();
    }

    /**
     * Also runs on every resume, so the intent is parsed again each time and a content URI is
     * reread into a fresh buffer.
     */
    public void load() {
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            modelNormalFile = new NormalFile();
            if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                Log.i(TAG, "load: " + uri.getPath());
                modelNormalFile.setMimeType(getIntent().getType());
                modelNormalFile.setBucketId(getIntent().getType());
                // A file URI names a path on disk, so the name and path come straight from it and
                // the viewer later opens the file; any other scheme is read through the content
                // resolver.
                if (uri.getScheme().equals("file")) {
                    modelNormalFile.setName(uri.getLastPathSegment());
                    modelNormalFile.setPath(uri.getPath());
                } else {
                    pdfViewStatus = true;
                    // try-with-resources closes the input stream whether reading succeeds or
                    // fails.
                    try (InputStream iStream = getContentResolver().openInputStream(uri)) {
                        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

                        // Copies the stream in 16 KB chunks (1024 * 16 = 16384 bytes); read
                        // returns -1 at the end of the stream, and each write takes only the len
                        // bytes actually read.
                        int bufferSize = 1024 * 16;
                        byte[] readBuffer = new byte[bufferSize];

                        int len = 0;
                        while ((len = iStream.read(readBuffer)) != -1) {
                            byteBuffer.write(readBuffer, 0, len);
                        }
                        byteBuffer.flush();
                        buffer = byteBuffer.toByteArray();
                        return;
                    } catch (IOException e) {
                        // On failure the toast shows the exception message and buffer stays null,
                        // so showPDF returns without loading anything.
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Log.i(TAG, "load:1111 else");
            // Outside a view intent the file comes from the parcelable extra; without that extra
            // modelNormalFile keeps its earlier value, which is null on the first run.
            if (getIntent() != null && getIntent().hasExtra(EXTRA_DETAIL))
                modelNormalFile = getIntent().getParcelableExtra(EXTRA_DETAIL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    @Override
    protected void setToolbar() {
        toolbarModel = new ToolbarModel();
        // Requires modelNormalFile to be set; a null or empty name gives an empty title.
        toolbarModel.setTitle(modelNormalFile.getName() != null && modelNormalFile.getName().length() > 0 ? modelNormalFile.getName() : "");
        toolbarModel.setOtherEt(true);
        toolbarModel.setOtherEtHint(getString(R.string.goToPage));
        binding.includedToolbar.setModel(toolbarModel);
        binding.includedToolbar.etOther.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int page = 0;
                    try {
                        // The field takes 1-based page numbers while the view counts from 0, so
                        // typing 3 jumps to index 2 when the document has more than 2 pages.
                        page = Integer.parseInt(binding.includedToolbar.etOther.getText().toString()) - 1;
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "onEditorAction: NumberFormatException "+e.getMessage());
                        AppConstants.toastShort(PDFViewerActivity.this,"Page not found");
                        e.printStackTrace();
                    }
                    // Accepts indexes 0 to pageCount - 1; a non-numeric entry leaves page at 0, so
                    // after its toast the view still moves to the first page of a non-empty
                    // document.
                    if (page >= 0 && binding.pdfView.getPageCount() > page) {
                        binding.pdfView.jumpTo(page, true);
                    } else {
                        AppConstants.toastShort(PDFViewerActivity.this,"Page not found");
                    }
                }
                // Returning true consumes every editor action, not only DONE.
                return true;
            }
        });
    }


    @Override
    protected void setOnClicks() {
        binding.includedToolbar.imgBack.setOnClickListener(this);
        binding.fam.setOnClickListener(this);
        binding.fam.setClosedOnTouchOutside(true);
        binding.fabSplitPdf.setOnClickListener(this);
        binding.fabDeletePage.setOnClickListener(this);
        binding.fabExtractPage.setOnClickListener(this);
        binding.fabLockPdf.setOnClickListener(this);
        binding.fabUnlockPdf.setOnClickListener(this);
        binding.fabRotatePage.setOnClickListener(this);
        binding.fabAddWatermark.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressedAd();
                break;

            case R.id.fam:
                break;

                 case R.id.fabSplitPdf:
                     // Each tool entry closes the menu without animation, passes the same
                     // NormalFile on under EXTRA_DETAIL and finishes this screen, so the tool
                     // takes the viewer's place.
                     binding.fam.close(false);
                     startActivity(new Intent(this, Split_Pdf.class).putExtra(EXTRA_DETAIL, modelNormalFile));
                     finish();
                     break;

                 case R.id.fabDeletePage:
                     binding.fam.close(false);
                     // Delete and extract both start ManipulatePages; only the FindActivity value
                     // differs.
                     startActivity(new Intent(this, ManipulatePages.class).putExtra("FindActivity", "Delete").putExtra(EXTRA_DETAIL, modelNormalFile));
                     finish();
                     break;

                case R.id.fabExtractPage:
                    binding.fam.close(false);
                    startActivity(new Intent(this, ManipulatePages.class).putExtra("FindActivity", "Extract").putExtra(EXTRA_DETAIL, modelNormalFile));
                    finish();
                    break;

                 case R.id.fabLockPdf:
                     binding.fam.close(false);
                     finish();
                     break;

                 case R.id.fabUnlockPdf:
                     binding.fam.close(false);
                     finish();
                     break;

                case R.id.fabRotatePage:
                    binding.fam.close(false);
                    startActivity(new Intent(this, RotatePdfPages.class).putExtra(EXTRA_DETAIL, modelNormalFile));
                    finish();
                    break;

                case R.id.fabAddWatermark:
                    binding.fam.close(false);
                    startActivity(new Intent(this, WaterMark_Pages.class).putExtra(EXTRA_DETAIL, modelNormalFile));
                    finish();
                    break;
            }
        }


    @Override
    protected void initMethods() {

        /* request the new full ads*/
        requestNewFullAdd();

        /* show the PDF from the intent*/
        showPDF(null);

        /*FloatAnimation*/
        createCustomAnimation(binding.fam);


    }

    private void showPDF(String pdfPass) {
        // Records the password being tried in the shared static field; null means no password, as
        // on the first call from initMethods.
        PDFViewerActivity.pdfPass = pdfPass;
        Log.d("error ", "" +modelNormalFile.getPath());
        // The source chosen by load decides the loader: bytes for non-file URIs, a file for paths.
        if (pdfViewStatus) {
            // A failed read leaves nothing to show.
            if (buffer == null) return;
            binding.pdfView.fromBytes(buffer)
                    .defaultPage(pageNumber)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            pageNumber = page;
                        }
                    })
                    .enableAnnotationRendering(true)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            // The action menu appears only after the document loads, and a
                            // password error hides it again.
                            binding.fam.setVisibility(View.VISIBLE);
                        }
                    })
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(10) // in dp
                    .onPageError(new OnPageErrorListener() {
                        @Override
                        public void onPageError(int page, Throwable t) {
                            Log.e(TAG, "Cannot load page " + page);
                        }
                    })
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            // The library's password message asks for the password; any other
                            // load error, with or without a message, is shown as a toast. The
                            // menu is hidden while the document stays locked and shown again once
                            // it loads.
                            if (t.getMessage() != null && t.getMessage().contains("Password required or incorrect password")) {
                                Log.d("Error", "Password required or incorrect password");
                                binding.fam.setVisibility(View.GONE);
                                getPdfPass();
                            } else {
                                AppConstants.toastShort(PDFViewerActivity.this, "Cannot open this PDF file");
                            }
                        }
                    })
                    .pageFitPolicy(FitPolicy.BOTH)
                    .password(pdfPass)
                    .load();
        } else {
            // Needs a non-empty path; otherwise nothing is loaded.
            if (modelNormalFile == null || modelNormalFile.getPath() == null || TextUtils.isEmpty(modelNormalFile.getPath()))
                return;
            binding.pdfView.fromFile(new File(modelNormalFile.getPath()))
                    .defaultPage(pageNumber)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            pageNumber = page;
                        }
                    })
                    .enableAnnotationRendering(true)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            binding.fam.setVisibility(View.VISIBLE);
                        }
                    })
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(10) // in dp
                    .onPageError(new OnPageErrorListener() {
                        @Override
                        public void onPageError(int page, Throwable t) {
                            Log.e(TAG, "Cannot load page " + page);
                        }
                    })
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            if (t.getMessage() != null && t.getMessage().contains("Password required or incorrect password")) {
                                Log.d("Error", "Password required or incorrect password");
                                binding.fam.setVisibility(View.GONE);
                                getPdfPass();
                            } else {
                                AppConstants.toastShort(PDFViewerActivity.this, "Cannot open this PDF file");
                            }
                        }
                    })
                    .pageFitPolicy(FitPolicy.BOTH)
                    .password(pdfPass)
                    .load();
        }
    }


    /**
     * Asks for a password; OK reloads through showPDF with the typed text, and a wrong entry fails
     * again and reopens this dialog, so the prompt repeats until the right password is given or
     * cancel closes the viewer.
     */
    private void getPdfPass() {
        AppConstants.showTwoButtonInputDialog(PDFViewerActivity.this, "This PDF is Password Protected", "Password", false, true, true, new TwoButtonInputDialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onOk(EditText editText) {
                showPDF(editText.getText().toString());
            }
        });
    }

    /**
     * Builds the icon toggle animation: the icon shrinks from full size to 0.2 in 50 ms, then
     * grows back over 150 ms.
     */
    private void createCustomAnimation(final FloatingActionMenu fab) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(fab.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(fab.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(fab.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(fab.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The icon is swapped at the start of the grow phase, when it is smallest; an open
                // menu gets the menu icon back and a closed one shows the close icon.
                fab.getMenuIconView().setImageResource(fab.isOpened() ? R.drawable.menu : R.drawable.ic_close);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) starts the grow pair only when the shrink pair ends, 200 ms in total.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // A tension of 2 makes the icon overshoot past full size before settling.
        set.setInterpolator(new OvershootInterpolator(2));

        fab.setIconToggleAnimatorSet(set);
    }


    private void requestNewFullAdd() {
        // Only dismissal does anything: closing the ad then finishes the viewer through
        // backScreen.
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

    private void onBackPressedAd(){
        // Shows the ad only when it has loaded and ADD_COUNT is 0 or at least 5, then resets the
        // count; for example, a count of 3 finishes at once, while a count of 5 shows the ad and
        // the viewer closes when it is dismissed.
        if (AdConstants.interstitialAd != null && AdConstants.interstitialAd.isAdLoaded() && (AdConstants.ADD_COUNT >= 5||AdConstants.ADD_COUNT==0)) {
            AdConstants.interstitialAd.show();
            AdConstants.ADD_COUNT = 0;
        } else {
            backScreen(false);
        }
    }

    /* closes the activity, or requests a new full screen ad when asked to*/
    private void backScreen(boolean requestNewFullAdd){
        if (requestNewFullAdd) {
            requestNewFullAdd();
        } else {
            finish();
        }
    }
}
