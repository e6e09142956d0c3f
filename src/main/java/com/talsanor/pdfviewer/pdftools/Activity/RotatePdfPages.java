/*
 * Activity that rotates pages of a PDF passed in through the EXTRA_DETAIL intent extra. onCreate
 * wires two radio groups, which keep specificpage and rotationValue current, and the rotate
 * button, which checks the input and starts RotatePagesAsyntask. The task runs under a progress
 * dialog, edits each chosen page's /Rotate entry with iText and writes the copy into dir. Its
 * result picks a toast or a snackbar, and the snackbar's action opens the written file. After a
 * success the screen moves on to Generated_Pdf, either at once or when a loaded interstitial is
 * dismissed.
 */
package com.talsanor.pdfviewer.pdftools.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.models.NormalFile;
import com.talsanor.pdfviewer.appBase.utils.AdConstants;
import com.talsanor.pdfviewer.appBase.utils.Constants;
import com.talsanor.pdfviewer.appBase.view.PDFViewerActivity;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that turns all or the listed pages of a PDF by 90, 180 or 270 degrees and writes the
 * result as "Rotate_<name>.pdf" into a folder under external storage.
 */
public class RotatePdfPages extends AppCompatActivity {
    FloatingActionButton rotateButton;
    TextView selectedPdfName;
    /**
     * filepath is the source PDF path from the intent. destination is the output file name; the
     * background task sets it and the snackbar's open action reads it.
     */
    String filepath, destination;
    RadioGroup r_group, rotation_group;
    RadioButton all_pages, specific_page, rotation90, rotation180, rotation270;
    CoordinatorLayout coordinatorLayout;
    String FolderName;
    EditText pg_no;
    RelativeLayout pageno_layout, pdfname_layout;
    /**
     * Output folder under external storage, created in onCreate. The task writes into it and the
     * snackbar action opens files from it.
     */
    File dir;
    RotatePagesAsyntask rotateTask;
    /**
     * Set by the dialog's cancel button and read by the page loop on the worker thread, which
     * stops at the next page once it is true. Each rotate tap resets it to false.
     */
    boolean isCanceled = false;
    /**
     * Degrees added to each chosen page; it stays 90 until the rotation group reports another
     * choice.
     */
    int rotationValue = 90;
    /**
     * True while the specific-page radio button is checked. It decides whether page numbers are
     * required and which pages the task touches.
     */
    private boolean specificpage = false;
    private NormalFile modelNormalFile;

    /**
     * Finishes this screen, then opens Generated_Pdf at pager position 3.
     */
    private void BackScreen() {
        finish();
        // Calling finish before startActivity keeps this screen out of the back stack, so Back
        // from the next screen does not return here.
        startActivity(new Intent(getApplicationContext(), Generated_Pdf.class)
                .putExtra("PagerPosition", 3));
    }

    protected void setToolbar(String header_text) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is emptied because the heading is shown in the layout's own
        // title_text view.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.title_text)).setText(header_text);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate_pdf_pages);
        try {
            // Requested first, so the interstitial has the whole task's duration to load before
            // onBackPressedAd checks it.
            requestNewFullAdd();
            AdConstants.loadBannerAd(this, (RelativeLayout) findViewById(R.id.adView));

            // Without the extra, a new NormalFile is used, and the name row below is shown only if
            // its path is non-empty.
            if (getIntent() != null && getIntent().hasExtra(PDFViewerActivity.EXTRA_DETAIL))
                modelNormalFile = getIntent().getParcelableExtra(PDFViewerActivity.EXTRA_DETAIL);
            else
                modelNormalFile = new NormalFile();

            pg_no = (EditText) findViewById(R.id.page_no_edittext);
            selectedPdfName = (TextView) findViewById(R.id.name_of_pdf);
            r_group = (RadioGroup) findViewById(R.id.r_group);
            all_pages = (RadioButton) findViewById(R.id.rb1);
            specific_page = (RadioButton) findViewById(R.id.rb2);
            rotation_group = (RadioGroup) findViewById(R.id.rotation_group);
            rotation90 = (RadioButton) findViewById(R.id.rotation90);
            rotation180 = (RadioButton) findViewById(R.id.rotation180);
            rotation270 = (RadioButton) findViewById(R.id.rotation270);
            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
            pageno_layout = (RelativeLayout) findViewById(R.id.page_no_layout);
            pdfname_layout = (RelativeLayout) findViewById(R.id.pdf_name_layout);
            rotateButton = (FloatingActionButton) findViewById(R.id.rotatefButton);
            setToolbar(getString(R.string.rotate_pdf));

            r_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // Reads the button's state rather than the checked id, so any change in the
                    // group recomputes the mode and shows or hides the page-number row.
                    specificpage = specific_page.isChecked();
                    pageno_layout.setVisibility(specificpage ? View.VISIBLE : View.GONE);
                }
            });
            rotation_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // These are independent checks: whichever of the three buttons is checked
                    // wins, and if none is checked the previous value stays.
                    if (rotation90.isChecked()) {
                        rotationValue = 90;
                    }
                    if (rotation180.isChecked()) {
                        rotationValue = 180;
                    }
                    if (rotation270.isChecked()) {
                        rotationValue = 270;
                    }
                }
            });
            rotateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCanceled = false;
                    // The same checks as the other tools: a file, then page numbers only in
                    // specific-page mode.
                    if (selectedPdfName.getText().toString().trim().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Select Files", Toast.LENGTH_SHORT).show();
                    } else if (specificpage && pg_no.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Enter Page Numbers", Toast.LENGTH_SHORT).show();
                    } else if (specificpage && !pg_no.getText().toString().matches("[0-9, /,]+")) {
                        Toast.makeText(getApplicationContext(), "Enter valid string format", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new task is made each time, since an AsyncTask instance can run only
                        // once. It is kept in rotateTask so the dialog's cancel button can cancel
                        // it.
                        rotateTask = new RotatePagesAsyntask();
                        rotateTask.execute();
                    }
                }
            });
            FolderName = getString(R.string.rotate_pdf_folder);
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + Constants.roootFolderName + "/" + FolderName);
            if (!dir.exists()) {
                dir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, after the views are looked up. A non-empty path is shown in
        // the name view and its row made visible, and that view's text is what the rotate button's
        // file check reads.
        filepath = modelNormalFile.getPath();
        if (filepath != null && filepath.length() != 0) {
            selectedPdfName.setText(filepath);
            pdfname_layout.setVisibility(View.VISIBLE);
        }
    }

    public void CustomSnakbar(String msg, String action, View view) {
        Snackbar snackbar = Snackbar
                .make(view, msg, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File file = new File(dir.getAbsolutePath() + "/" + destination);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // On API 24 and above a FileProvider content URI with this authority is
                        // used, because file URIs cannot be shared with other apps there. Older
                        // versions use the file URI directly.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                            intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.talsanor.pdfviewer.provider", file), "application/pdf");
                        else
                            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                        // The read grant lets the chosen viewer open the content URI, and
                        // NO_HISTORY keeps that viewer out of the task's history.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        try {
                            startActivity(Intent.createChooser(intent, "Open File"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "No app to read PDF File", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.DKGRAY);
        Button button = (Button) sbView.findViewById(R.id.snackbar_action);
        button.setTextColor(getResources().getColor(R.color.alphablue));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Adds the chosen angle to the /Rotate of each chosen page in the background, and returns
     * "Successful", "notfound" for a listed page past the page count, or null on any exception.
     */
    public class RotatePagesAsyntask extends AsyncTask<String, String, String> {
        private TextView progrss;
        private NumberProgressBar bnp;
        ProgressDialog main_dialog;
        String[] PageNoList;
        int pageCount, invalidpage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            main_dialog = new ProgressDialog(RotatePdfPages.this);
            // Not cancelable by Back or by outside taps. setContentView comes after show, because
            // showing a ProgressDialog installs its own layout, which this call then replaces.
            main_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            main_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            main_dialog.setCancelable(false);
            main_dialog.setCanceledOnTouchOutside(false);
            main_dialog.show();
            main_dialog.setContentView(R.layout.dialog);
            progrss = (TextView) main_dialog.findViewById(R.id.progress);
            bnp = (NumberProgressBar) main_dialog.findViewById(R.id.number_progress_bar);
            // Read here on the UI thread, before doInBackground starts. For example, "2, 5" gives
            // "2" and " 5", which are trimmed later.
            PageNoList = pg_no.getText().toString().split(",");
            main_dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    main_dialog.dismiss();
                    // The flag stops the page loop, and cancel(true) interrupts the worker, so
                    // onPostExecute is not called; finish then closes the screen.
                    isCanceled = true;
                    rotateTask.cancel(true);
                    finish();
                }
            });
        }

        @Override
        protected String doInBackground(String... path) {
            PdfReader reader = null;
            try {
                // When a password is held in PDFViewerActivity.pdfPass, its bytes are passed to
                // PdfReader to open the encrypted file.
                if (PDFViewerActivity.pdfPass == null) {
                    reader = new PdfReader(filepath);
                } else {
                    reader = new PdfReader(filepath, PDFViewerActivity.pdfPass.getBytes());
                }
                pageCount = reader.getNumberOfPages();
                // The progress bar's maximum must be set on the UI thread, hence runOnUiThread
                // from the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bnp.setMax(pageCount);
                    }
                });
                List<Integer> pages = new ArrayList<Integer>();
                if (specificpage) {
                    for (String page : PageNoList) {
                        pages.add(Integer.valueOf(page.trim()));
                    }
                }
                // Every listed page is checked before any edit, so one bad number writes nothing.
                // With 10 pages, "3,12" returns "notfound" with invalidpage set to 12. A 0 passes
                // this check and simply matches no page below.
                for (int page : pages) {
                    if (page > pageCount) {
                        invalidpage = page;
                        return "notfound";
                    }
                }
                String input_filename = filepath.substring(filepath.lastIndexOf("/") + 1);
                // Cuts the name at the first ".pdf" in any letter case. "/sdcard/Docs/Report.PDF"
                // gives "Report.PDF", index 6, and then "Rotate_Report.pdf". A name without ".pdf"
                // makes indexOf return -1, the substring throws and the task returns null.
                destination = "Rotate_" + input_filename.substring(0, input_filename.toLowerCase().indexOf(".pdf")) + ".pdf";
                for (int i = 1; i <= pageCount && !isCanceled; i++) {
                    // Progress is published for every page, rotated or not, so the bar fills to
                    // pageCount in either mode.
                    publishProgress(String.valueOf(i));
                    if (!specificpage || pages.contains(i)) {
                        PdfDictionary pageDict = reader.getPageN(i);
                        PdfNumber rotate = pageDict.getAsNumber(PdfName.ROTATE);
                        int current = rotate == null ? 0 : rotate.intValue();
                        // The angle is added to the page's existing rotation, with a missing entry
                        // counted as 0, and the result is kept between 0 and 359. A page at 270
                        // turned by 180 gives 450 % 360 = 90.
                        pageDict.put(PdfName.ROTATE, new PdfNumber((current + rotationValue) % 360));
                    }
                }
                // The stamper writes the reader's objects to the output, so the page dictionaries
                // edited above carry their new /Rotate values into the file.
                PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(dir.getAbsolutePath() + "/" + destination));
                stamper.close();
                reader.close();
                return "Successful";
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null)
                    reader.close();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Runs on the UI thread: for page 3 of 10 the bar moves to 3 and the label reads
            // "3/10".
            bnp.setProgress(Integer.parseInt(progress[0]));
            progrss.setText(progress[0] + "/" + pageCount);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            main_dialog.dismiss();
            // The dialog is dismissed first. Then null means failure, "notfound" reports the first
            // listed page past the end, and anything else is success.
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Error When Creating", Toast.LENGTH_SHORT).show();
            } else if (result.equals("notfound")) {
                CustomSnakbar("PDF does not contain Page No. " + invalidpage, " ", coordinatorLayout);
            } else {
                CustomSnakbar("Generated PDF File.", "VIEW FILES", coordinatorLayout);
                // Only a success moves on: onBackPressedAd either shows the loaded interstitial,
                // whose dismissal calls BackScreen, or calls BackScreen at once.
                onBackPressedAd();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void requestNewFullAdd() {
        AdConstants.requestNewFullScreenAd(this, false, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The interstitial is shown only from onBackPressedAd, so its dismissal is the
                // point where this screen leaves after a successful run.
                BackScreen();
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

    private void onBackPressedAd() {
        if (AdConstants.interstitialAd != null && AdConstants.interstitialAd.isAdLoaded()) {
            AdConstants.interstitialAd.show();
            // Resets the static ad counter once an ad has been shown.
            AdConstants.ADD_COUNT = 0;
        } else
            BackScreen();
    }
}
