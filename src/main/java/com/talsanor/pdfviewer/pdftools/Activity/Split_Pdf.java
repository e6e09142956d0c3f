/*
 * Splits one PDF into two new files: the pages the user lists go into one file and all remaining
 * pages go into the other. The activity gets the source path from an intent extra. A radio group
 * chooses between a comma list and an a-b range, and the typed text is checked against a character
 * pattern before the SplitPDF task starts. That task splits the text on the UI thread in
 * onPreExecute, reads and copies pages in doInBackground, and reports each page to a progress
 * dialog. It then hands a result code to onPostExecute, whose success path ends on Generated_Pdf,
 * after an interstitial ad when one is loaded.
 */
package com.talsanor.pdfviewer.pdftools.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.models.NormalFile;
import com.talsanor.pdfviewer.appBase.utils.AdConstants;
import com.talsanor.pdfviewer.appBase.utils.Constants;
import com.talsanor.pdfviewer.appBase.utils.Utills;
import com.talsanor.pdfviewer.appBase.view.PDFViewerActivity;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;

public class Split_Pdf extends AppCompatActivity {
    /**
     * Output folder for both split files; createFolder sets it during onCreate, before the split
     * button can start a task.
     */
    File dir;

    String FolderName;
    CoordinatorLayout coordinatorLayout;
    InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;
    private NormalFile modelNormalFile;
    RadioButton r1, r2;
    /**
     * True means comma-list mode and false means range mode. It picks both the separator used in
     * onPreExecute and the pattern the split button checks.
     */
    boolean split_type = true;
    EditText page_no_editText;
    TextView selectedPdfName, hint_tv;
    String TAG = "Split pdf";
    LinearLayout pdfnamelayout;
    FloatingActionButton splitButton;
    ProgressDialog pd;
    /**
     * Source PDF path taken from the intent's NormalFile. setSelectedFile also shows it in
     * selectedPdfName, and the split button requires that text to be non-empty.
     */
    String filepath;
    RadioGroup radioGroup;
    /**
     * Set by the dialog's cancel button and read by the copy loop once per page. It is cleared
     * before each new task and after the loop handles a cancel.
     */
    private boolean isCanceled = false;
    Button selectFileButtton;
    /**
     * Kept as a field so the dialog's cancel button can cancel the running task.
     */
    SplitPDF splitPDF;


    /**
     * Finishes this screen and opens Generated_Pdf at pager position 0. Every snackbar action and
     * the success path through onBackPressedAd end here.
     */
    private void BackScreen() {
        finish();
        startActivity(new Intent(getApplicationContext(), Generated_Pdf.class).putExtra("PagerPosition", 0));
    }

    /**
     * Takes no task parameters; it reads filepath, dir, split_type and the page text from the
     * activity. It returns a result code string that onPostExecute turns into a message.
     */
    public class SplitPDF extends AsyncTask<String, String, String> {
        String[] PageNoList;
        private NumberProgressBar bnp;
        private Button cancle;
        String filename;
        private TextView header;
        int i;
        /**
         * Holds the last selected page number that is higher than the page count; it is used in
         * the not-found message.
         */
        int invalidpage;
        ProgressDialog main_dialog;
        int n;
        PdfReader reader;
        ArrayList<Integer> selectpages;
        private TextView progrss;
        /**
         * Starts true for each new task and is cleared once any selected page exceeds n.
         */
        boolean checkedPAge;
        private Timer timer;

        public SplitPDF() {
            checkedPAge = true;
        }

        @Override
        protected void onPreExecute() {
            try {
                Log.i(TAG, "onPreExecute: ");
                super.onPreExecute();
                main_dialog = new ProgressDialog(Split_Pdf.this);
                // The transparent background lets the custom layout draw its own frame.
                main_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                main_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                main_dialog.setCancelable(false);
                main_dialog.setCanceledOnTouchOutside(false);
                main_dialog.show();
                main_dialog.setContentView(R.layout.dialog);
                header = (TextView) main_dialog.findViewById(R.id.title);
                progrss = (TextView) main_dialog.findViewById(R.id.progress);
                cancle = (Button) main_dialog.findViewById(R.id.cancel_button);
                bnp = (NumberProgressBar) main_dialog.findViewById(R.id.number_progress_bar);
                // The EditText is read here on the UI thread, so doInBackground only works on the
                // split pieces.
                if (split_type) {
                    Log.i(TAG, "onPreExecute: " + PageNoList);
                    PageNoList = page_no_editText.getText().toString().split(",");
                } else {
                    Log.i(TAG, "onPreExecute: 1" + PageNoList);
                    PageNoList = page_no_editText.getText().toString().split("-");
                }
                Log.i(TAG, "onPreExecute: 2" + PageNoList);
                main_dialog.show();
                // Cancelling also finishes the activity. Because cancel(true) is called, AsyncTask
                // skips onPostExecute, so no result message or ad follows. The copy loop sees
                // isCanceled on its next page.
                cancle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        main_dialog.dismiss();
                        isCanceled = true;
                        splitPDF.cancel(true);
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            File file1 = null, file2 = null;
            FileOutputStream out1 = null, out2 = null;
            try {
                reader = new PdfReader(filepath);
                n = reader.getNumberOfPages();
                // i keeps its default 0 here, so the first update shows 0/n once n is known.
                publishProgress(String.valueOf(i));
                // The progress bar belongs to the dialog's views, so its maximum is set through
                // runOnUiThread, not from this worker thread.
                runOnUiThread(new Runnable() {
                    public void run() {

                        bnp.setMax(n);
                    }
                });
                selectpages = new ArrayList<>();
                // A document with zero or one page stops here, before any output file is created.
                if (n <= 1) {
                    return "Nopages";
                }
                Log.i(TAG, "doInBackground: " + PageNoList);
                if (split_type) {
                    for (int j = 0; j < PageNoList.length; j++) {
                        try {
                            // Spaces around a number are dropped. Pieces that still don't parse
                            // as an integer, such as empty ones or ones with "/", are left out of
                            // the selection and the rest still proceed.
                            selectpages.add(Integer.valueOf(PageNoList[j].trim()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            Log.e(TAG, "doInBackground: NumberFormatException " + e.getMessage());
                            final String piece = PageNoList[j];
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(Split_Pdf.this, "PDF does not contain Page No. " + piece, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } else {
                    // Range mode keeps only the first two pieces of "a-b" and selects a through b
                    // inclusive, e.g. "4-12" selects pages 4 to 12 (9 pages). Input without a "-"
                    // leaves no second piece, the index throws, and the outer catch returns null.
                    // If a > b nothing is selected, so the first file gets no pages and the split
                    // ends with null too.
                    int p1 = Integer.parseInt(PageNoList[0].trim());
                    int p2 = Integer.parseInt(PageNoList[1].trim());
                    for (int p = p1; p <= p2; p++) {
                        selectpages.add(p);
                    }
                }
                // Each selected number is checked against n, and invalidpage ends up holding the
                // last one that is too large. For example, with 10 pages, "3,50,60" reports 60.
                // Numbers below 1 pass this check and then match no page in the copy loop.
                for (int j = 0; j < selectpages.size(); j++) {
                    if (selectpages.get(j) > n) {
                        invalidpage = selectpages.get(j);
                        checkedPAge = false;
                    }
                }
                if (!checkedPAge) {
                    return "notfound";
                }
                // Both output names take the source name up to its first ".pdf", ignoring case, so
                // "/x/Report.PDF" gives "Report-1.pdf" and "Report-2.pdf" in dir. A name without
                // ".pdf" makes indexOf return -1, the substring throws, and the task ends with
                // null. A FileOutputStream replaces an existing file of the same name.
                filename = filepath.substring(filepath.lastIndexOf("/") + 1);
                String resultfile1 = filepath.substring(filepath.lastIndexOf("/") + 1);
                String filename1 = resultfile1.substring(0, resultfile1.toLowerCase().indexOf(".pdf")) + "-1.pdf";
                Document document1 = new Document();
                file1 = new File(dir.getAbsolutePath() + "/" + filename1);
                out1 = new FileOutputStream(file1);
                PdfCopy pdfCopy = new PdfCopy(document1, out1);
                document1.open();
                String resultfile2 = filepath.substring(filepath.lastIndexOf("/") + 1);
                String filename2 = resultfile2.substring(0, resultfile2.toLowerCase().indexOf(".pdf")) + "-2.pdf";
                Document document2 = new Document();
                file2 = new File(dir.getAbsolutePath() + "/" + filename2);
                out2 = new FileOutputStream(file2);
                PdfCopy pdfCopy2 = new PdfCopy(document2, out2);
                document2.open();
                // Selected pages go to the first file, all others to the second
                for (int page = 1; page <= n; page++) {
                    // Progress is reported for every page, whichever file it goes to. With n = 20
                    // and "4,8,12", pages 4, 8 and 12 go to the -1 file, the other 17 go to the -2
                    // file, and the text runs from 1/20 to 20/20.
                    publishProgress(String.valueOf(page));
                    if (!isCanceled) {
                        if (selectpages.contains(page)) {
                            pdfCopy.addPage(pdfCopy.getImportedPage(reader, page));
                        } else {
                            pdfCopy2.addPage(pdfCopy2.getImportedPage(reader, page));
                        }
                    } else {
                        // On cancel, both partly written files are deleted and the flag is reset
                        // before the loop ends.
                        isCanceled = false;
                        if (file1.exists()) {
                            file1.delete();
                        }
                        if (file2.exists()) {
                            file2.delete();
                        }
                        break;
                    }
                }
                document2.close();
                document1.close();
                return "Successful";
            } catch (Exception e) {
                e.printStackTrace();
                // A file that got no pages (a range of every page, a reversed range, a cancel
                // before the first page) can't be closed as a PDF. Neither output is then left
                // open or half written.
                Utills.discardOutput(out1, file1);
                Utills.discardOutput(out2, file2);
                return null;
            } finally {
                // The reader is closed on every path, including the early "Nopages" and "notfound"
                // returns.
                if (reader != null)
                    reader.close();
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Values arrive as strings from publishProgress and are parsed back. For example, "5"
            // with n = 20 sets the bar to 5 and the text to 5/20.
            String info = progress[0];
            Log.i(TAG, "onProgressUpdate: " + info);
            bnp.setProgress(Integer.parseInt(info));
            progrss.setText(Integer.parseInt(info) + "/" + n);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            main_dialog.dismiss();
            // null stands for any exception in doInBackground, such as range text without "-", a
            // source name without ".pdf" or an output file with no pages.
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Error When Creating", Toast.LENGTH_SHORT).show();
            } else if (result.equals("Nopages")) {
                CustomSnakbar("PDF File must contain more than 1 pages.", " ", coordinatorLayout);
            } else if (result.equals("notfound")) {
                CustomSnakbar("PDF does not contain Page No. " + invalidpage, " ", coordinatorLayout);
            } else {
                // Success clears both fields, so the split button refuses to run again until a
                // file name and page text are present. It then moves on through onBackPressedAd.
                CustomSnakbar("Generated PDF", "OPEN FILE", coordinatorLayout);
                page_no_editText.setText("");
                selectedPdfName.setText("");
                textView_Visiblity();
                onBackPressedAd();
            }
        }
    }

    /**
     * The title goes into the custom title_text view while the toolbar's own title stays blank;
     * the navigation icon routes to onBackPressed.
     */
    protected void setToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.title_text)).setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_split_pdf);
            // The interstitial is requested as soon as the screen opens, so it can be ready when a
            // split finishes.
            requestNewFullAdd();
            AdConstants.loadBannerAd(this, (RelativeLayout) findViewById(R.id.adView));
            // Without the extra, a fresh NormalFile is used, and its path decides what
            // setSelectedFile shows.
            if (getIntent() == null || !getIntent().hasExtra(PDFViewerActivity.EXTRA_DETAIL)) {
                modelNormalFile = new NormalFile();
            } else {
                modelNormalFile = getIntent().getParcelableExtra(PDFViewerActivity.EXTRA_DETAIL);
            }
            createFolder();
            coordinatorLayout = findViewById(R.id.main_content);
            pdfnamelayout = findViewById(R.id.pdfnamelayout);
            selectFileButtton = findViewById(R.id.select_pdf);
            r1 = findViewById(R.id.rb1);
            r2 = findViewById(R.id.rb2);
            radioGroup = findViewById(R.id.radio_group);
            page_no_editText = findViewById(R.id.page_no_edittext);
            selectedPdfName = findViewById(R.id.name_of_pdf);
            hint_tv = findViewById(R.id.hint_tv);
            splitButton = findViewById(R.id.splitButton);
            setToolbar(getString(R.string.split_pdf));

            // Each radio button is checked separately, so the listener sets the mode and hint for
            // whichever one is now on.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    if (r1.isChecked()) {
                        split_type = true;
                        hint_tv.setText("*Insert commas for multiple numbers(e.g 4,8,12).Each file will start from these page numbers");
                    }
                    if (r2.isChecked()) {
                        split_type = false;
                        hint_tv.setText("*Insert range(e.g 4-12).Each file will start from these range");
                    }
                }
            });

            splitButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try {
                        if (selectedPdfName.getText().length() == 0) {
                            Toast.makeText(getApplicationContext(), "Please Select Files", Toast.LENGTH_SHORT).show();
                        } else if (page_no_editText.getText().length() == 0) {
                            Toast.makeText(getApplicationContext(), "Please Enter Page Numbers", Toast.LENGTH_SHORT).show();
                        } else {
                            // The patterns only screen characters: comma mode allows digits,
                            // commas, spaces and slashes, and range mode adds "-". For example,
                            // "4,,/" passes here; its empty and "/" pieces are rejected one by one
                            // in doInBackground while page 4 is still used.
                            String type;
                            if (split_type) {
                                type = "[0-9, /,]+";
                            } else {
                                type = "[0-9-, /,]+";
                            }
                            if (page_no_editText.getText().toString().matches(type)) {
                                // The flag is reset so a cancel from an earlier run doesn't stop
                                // the new one at its first page.
                                isCanceled = false;
                                splitPDF = new SplitPDF();
                                splitPDF.execute();
                                return;
                            }
                            Log.d("split", page_no_editText.getText().toString().matches(type) + " " + page_no_editText.getText());
                            Toast.makeText(getApplicationContext(), "Enter valid string format", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // filepath comes from the file model, and setSelectedFile shows it as the selected file
        // name.
        filepath = modelNormalFile.getPath();
        setSelectedFile();

    }

    /**
     * The file name row is visible only while selectedPdfName has text.
     */
    public void textView_Visiblity() {
        if (selectedPdfName.getText().toString().length() != 0) {
            pdfnamelayout.setVisibility(View.VISIBLE);
        } else {
            pdfnamelayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null path leaves the name view as it was, and an empty path clears the name and hides its
     * row.
     */
    private void setSelectedFile() {
        if (filepath != null) {
            if (filepath.length() != 0) {
                selectedPdfName.setText(filepath);
                textView_Visiblity();
                return;
            }
            selectedPdfName.setText("");
            textView_Visiblity();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The action calls BackScreen whatever its title. The error messages pass a single space as
     * the title, so their action shows a blank label but still leaves the screen.
     */
    public void CustomSnakbar(String msg, String title, View v) {
        Snackbar snack = Snackbar.make(v, msg, Snackbar.LENGTH_LONG).setAction(title, new View.OnClickListener() {
            public void onClick(View v) {

                BackScreen();
            }
        });
        View sbView = snack.getView();
        sbView.setBackgroundColor(Color.DKGRAY);
        ((Button) sbView.findViewById(R.id.snackbar_action)).setTextColor(getResources().getColor(R.color.alphablue));
        ((TextView) sbView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        snack.show();
    }

    /**
     * Builds the path from the external storage root, Constants.roootFolderName and the split
     * folder name. mkdir creates only the last level, so the parent folder has to exist already.
     */
    private void createFolder() {
        FolderName = getString(R.string.split_pdf_folder);
        dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.roootFolderName + "/" + FolderName);
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Of the listener's callbacks, only dismissal does anything: it sends the user on to
     * Generated_Pdf through backScreen(false).
     */
    private void requestNewFullAdd() {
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
        super.onBackPressed();
    }

    /**
     * Shows the interstitial only when one has loaded, and then resets AdConstants.ADD_COUNT; its
     * dismissal callback then leaves the screen. Otherwise it goes straight to Generated_Pdf.
     */
    private void onBackPressedAd() {
        if (AdConstants.interstitialAd != null && AdConstants.interstitialAd.isAdLoaded()) {
            AdConstants.interstitialAd.show();
            AdConstants.ADD_COUNT = 0;
        } else {
            backScreen(false);
        }
    }

    /**
     * Both calls in this class pass false, which leads to BackScreen; true would request a new
     * full-screen ad instead of leaving.
     */
    private void backScreen(boolean isAdLoaded) {
        if (isAdLoaded) {
            requestNewFullAdd();
        } else {
            BackScreen();
        }
    }
}
