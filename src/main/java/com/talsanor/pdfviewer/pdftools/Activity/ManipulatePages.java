/*
 * Builds a new PDF from an existing one, keeping or dropping the pages the user lists, with the
 * iText PdfCopy API. The path comes in through the intent's NormalFile extra. The "FindActivity"
 * extra picks the mode: "Delete" keeps the unlisted pages, and any other value keeps only the
 * listed ones. The floating button checks the inputs and starts ManipulatePagesAsyntask. That task
 * writes "New_<name>.pdf" into a mode-specific folder and reports back with a result string. On
 * success a snackbar can open the file, and the screen returns to Generated_Pdf, either right away
 * or after an interstitial is dismissed. The fields dir, filepath, pageAction, destination and
 * isCanceled are shared between the activity, the task and the listeners.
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
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;

public class ManipulatePages extends AppCompatActivity {

    CoordinatorLayout coordinatorLayout;
    LinearLayout pdfnamelayout;
    Button selectFileButtton;
    EditText page_no_editText;
    TextView selectedPdfName;
    FloatingActionButton splitButton;
    ProgressDialog pd;
    /**
     * Set by the progress dialog's cancel button and read on each pass of the background copy
     * loop.
     */
    private boolean isCanceled = false;
    String TAG = "Split pdf";
    /**
     * File name of the last output, set by the task and read later by the snackbar's open action
     * to rebuild the full path.
     */
    String destination;
    String getintent;
    ManipulatePagesAsyntask manipulatePagesAsyntask;
    File dir;
    String FolderName;
    /**
     * True in delete mode and false in extract mode, which decides which pages the copy loop
     * keeps.
     */
    private boolean pageAction = false;
    private NormalFile modelNormalFile;
    String filepath;
    /**
     * Tab index handed to Generated_Pdf as "PagerPosition": 1 for delete and 2 for extract.
     */
    int pagerPosition;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * If an interstitial is already loaded it is shown and the shared ad counter is reset. Leaving
     * the screen then waits for onInterstitialDismissed in requestNewFullAdd's listener. Otherwise
     * the screen is left at once.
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
     * With true a fresh interstitial is requested and the screen stays; with false the activity
     * leaves for Generated_Pdf.
     */
    private void backScreen(boolean isLoadAdd) {
        if (isLoadAdd) {
            requestNewFullAdd();
        } else {
            BackScreen();
        }
    }

    /**
     * Closes this screen and reopens Generated_Pdf on the tab that matches the mode.
     */
    private void BackScreen() {
        finish();
        startActivity(new Intent(getApplicationContext(), Generated_Pdf.class).putExtra("PagerPosition", pagerPosition));
    }

    /**
     * The title goes into a custom TextView, so the Toolbar's own title is blanked to avoid
     * showing it twice. The navigation arrow routes to onBackPressed.
     */
    protected void setToolbar(String name) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(name);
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
        try {
            setContentView(R.layout.activity_manipulate_pages);
            // The interstitial is requested on entry, so that by the time a run succeeds
            // onBackPressedAd may find it loaded.
            requestNewFullAdd();
            AdConstants.loadBannerAd(ManipulatePages.this, (RelativeLayout) findViewById(R.id.adView));

            if (getIntent() != null && getIntent().hasExtra(PDFViewerActivity.EXTRA_DETAIL)) {
                modelNormalFile = getIntent().getParcelableExtra(PDFViewerActivity.EXTRA_DETAIL);

                getintent = getIntent().getStringExtra("FindActivity");
                // Only the exact string "Delete" selects delete mode; any other value falls to the
                // extract branch.
                if (getintent.equals("Delete")) {
                    pageAction = true;
                    pagerPosition = 1;
                    setToolbar(getString(R.string.delete_page));
                    FolderName = getString(R.string.delete_page_folder);
                    dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                            Constants.roootFolderName + "/" + FolderName);
                } else {
                    FolderName = getString(R.string.extract_page_folder);
                    pageAction = false;
                    pagerPosition = 2;
                    setToolbar(getString(R.string.extract_page));
                    dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                            Constants.roootFolderName + "/" + FolderName);
                }
            } else
                modelNormalFile = new NormalFile();

            // mkdir makes only the last folder level, so the root folder above it has to exist
            // already for this to succeed.
            if (!dir.exists()) {
                dir.mkdir();
            }
            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
            pdfnamelayout = (LinearLayout) findViewById(R.id.pdfnamelayout);
            selectFileButtton = (Button) findViewById(R.id.select_pdf);
            page_no_editText = (EditText) findViewById(R.id.page_no_edittext);
            selectedPdfName = (TextView) findViewById(R.id.name_of_pdf);


            splitButton = (FloatingActionButton) findViewById(R.id.splitButton);
            splitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The three checks run in order: a file must be selected, the page field
                        // must not be empty, and its text must pass the character check.
                        if (selectedPdfName.getText().length() != 0) {
                            if (page_no_editText.getText().length() != 0) {

                                // Allows only digits, commas, spaces and slashes. "2, 5" passes
                                // and "2-5" is refused here. "1/3" passes this check but fails
                                // later in Integer.valueOf, which ends in the error toast.
                                if (page_no_editText.getText().toString().matches("[0-9, /,]+")) {
                                    isCanceled = false;
                                    manipulatePagesAsyntask = new ManipulatePagesAsyntask();
                                    manipulatePagesAsyntask.execute();
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            "Enter valid string format", Toast.LENGTH_SHORT).show();
                                }
                            } else
                                Toast.makeText(getApplicationContext(), "Please Enter Page Numbers",
                                        Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getApplicationContext(), "Please Select Files", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path is copied from the model after the view setup, so setSelectedFile can show it.
        // When no detail extra was sent, it comes from an empty NormalFile.
        filepath = modelNormalFile.getPath();
        setSelectedFile();
    }

    /**
     * A null path leaves the name text and its layout as inflated; an empty path clears the text
     * and hides the layout.
     */
    private void setSelectedFile() {
        if (filepath != null) {
            if (filepath.length() != 0) {
                selectedPdfName.setText(filepath);
                textView_Visiblity();
            } else {
                selectedPdfName.setText("");
                textView_Visiblity();
            }
        }
    }

    /**
     * The layout is shown only when the name text is non-empty. The same text is what the split
     * button checks to decide that a file is selected.
     */
    public void textView_Visiblity() {
        if (selectedPdfName.getText().toString().length() != 0) {
            pdfnamelayout.setVisibility(View.VISIBLE);
        } else {
            pdfnamelayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Shows a long dark snackbar with white text. Its action opens dir plus destination, so
     * destination must be set before the action is tapped. Callers that pass " " as the action get
     * a blank but still tappable button.
     */
    public void CustomSnakbar(String msg, String action, View view) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // open the generated PDF in an external viewer
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                        // From API 24 on, a content URI from the FileProvider authority is used,
                        // with read permission granted. Older releases get a plain file URI.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

                            intent.setDataAndType(
                                    FileProvider.getUriForFile(getApplicationContext(), "com.talsanor.pdfviewer.provider",
                                            new File(dir.getAbsolutePath() + "/" + destination)),
                                    "application/pdf");
                        } else {
                            intent.setDataAndType(Uri.fromFile(
                                    new File(dir.getAbsolutePath() + "/" + destination)),
                                    "application/pdf");
                        }
                        Intent intent1 = Intent.createChooser(intent, "Open File");
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "No app to read PDF File", Toast.LENGTH_LONG)
                                    .show();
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
     * Only the dismissal callback acts: it leaves for Generated_Pdf once the user closes an ad
     * shown by onBackPressedAd.
     */
    private void requestNewFullAdd() {

        AdConstants.requestNewFullScreenAd(ManipulatePages.this, false, new InterstitialAdListener() {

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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                backScreen(false);
            }
        });
    }


    /**
     * Builds the new PDF off the UI thread. The first page number outside 1 to the page count is
     * kept in invalidpage for the error message.
     */
    public class ManipulatePagesAsyntask extends AsyncTask<String, String, String> {
        /**
         * Entries of the page field split at commas, for example "2, 5" gives "2" and " 5".
         */
        String[] PageNoList;
        private Timer timer;
        /**
         * Holds the first out-of-range page found, read by onPostExecute for the "notfound"
         * message.
         */
        int invalidpage;
        private NumberProgressBar bnp;
        PdfReader reader;
        private Button cancle;
        int i;
        boolean checkedPAge = true;
        /**
         * Page count of the source, set in the background and read by onProgressUpdate for the
         * "i/count" label.
         */
        int pageCount;
        private TextView header, progrss;
        ProgressDialog main_dialog;

        @Override
        protected void onPreExecute() {
            try {
                Log.i(TAG, "onPreExecute: ");
                super.onPreExecute();
                main_dialog = new ProgressDialog(ManipulatePages.this);
                main_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                main_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog can't be dismissed by back or outside touches, so its cancel button
                // is the only way to stop a run.
                main_dialog.setCancelable(false);
                main_dialog.setCanceledOnTouchOutside(false);
                main_dialog.show();
                main_dialog.setContentView(R.layout.dialog);
                header = (TextView) main_dialog.findViewById(R.id.title);
                progrss = (TextView) main_dialog.findViewById(R.id.progress);
                cancle = (Button) main_dialog.findViewById(R.id.cancel_button);
                bnp = (NumberProgressBar) main_dialog.findViewById(R.id.number_progress_bar);
                // The field is read here on the UI thread, before doInBackground starts.
                PageNoList = page_no_editText.getText().toString().split(",");
                main_dialog.show();
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling sets the shared flag, interrupts the task and closes the
                        // screen. A cancelled AsyncTask gets onCancelled instead of onPostExecute,
                        // so no result message is shown.
                        main_dialog.dismiss();
                        isCanceled = true;
                        manipulatePagesAsyntask.cancel(true);
                        ManipulatePages.this.finish();
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            File file = null;
            FileOutputStream output = null;
            try {
                reader = new PdfReader(filepath);
                Log.d("Start", "Start1111");
                pageCount = reader.getNumberOfPages();
                // The progress bar is a view, so its maximum is set on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bnp.setMax(pageCount);
                    }
                });

                ArrayList<Integer> numberList = new ArrayList<>();
                for (int i = 0; i < PageNoList.length; i++) {

                    // Spaces around a number, as in "2, 5", are dropped. Integer.valueOf throws on
                    // any blank or other non-digit entry. The catch below then turns that into a
                    // null result.
                    numberList.add(Integer.valueOf(PageNoList[i].trim()));
                }
                // Values above the page count and below 1 are rejected here.
                for (int i = 0; i < numberList.size(); i++) {
                    if (numberList.get(i) > pageCount || numberList.get(i) < 1) {
                        invalidpage = numberList.get(i);
                        checkedPAge = false;
                        break;
                    }
                }

                // This test comes before the page-range test. A one-page file with input "3"
                // therefore reports "Nopages", not "notfound".
                if (pageCount <= 1) {

                    return "Nopages";
                }
                if (!checkedPAge) {

                    return "notfound";
                }

                // The name is cut at the last slash, then before the first ".pdf" in any letter
                // case. For example "/docs/Report.PDF" gives "Report" and the output
                // "New_Report.pdf". An existing file with that name is overwritten.
                String name = filepath.substring(filepath.lastIndexOf("/") + 1);
                name = name.substring(0, name.toLowerCase().indexOf(".pdf"));

                destination = "New_" + name + ".pdf";

                Document document = new Document();

                file = new File(dir.getAbsolutePath() + "/" + destination);
                output = new FileOutputStream(file);
                PdfCopy copy = new PdfCopy(document, output);
                document.open();

                // Every source page is visited and reported as progress, whether or not it is
                // copied, so the bar always runs up to pageCount.
                for (int i = 1; i <= pageCount; i++) {

                    publishProgress(String.valueOf(i));

                    if (!isCanceled) {
                        // delete mode keeps pages not listed, extract mode keeps listed pages
                        if (pageAction) {
                            // contains compares boxed Integers by value. Duplicates like "2,2"
                            // copy page 2 only once, and the output keeps source order: extracting
                            // "4,2" from a 5-page file gives pages 2 then 4, while deleting them
                            // gives 1, 3, 5.
                            if (!numberList.contains(i)) {
                                PdfImportedPage p = copy.getImportedPage(reader, i);
                                copy.addPage(p);
                            }
                        } else {
                            if (numberList.contains(i)) {
                                PdfImportedPage p = copy.getImportedPage(reader, i);
                                copy.addPage(p);
                            }
                        }
                    } else {
                        // On cancel the flag is reset for the next run, the partial output is
                        // deleted and the loop stops.
                        isCanceled = false;
                        if (file.exists()) {
                            file.delete();
                        }
                        break;
                    }
                }
                document.close();


                return "Successful";
            } catch (Exception e) {
                e.printStackTrace();
                // A run that fails once its output is open, such as one whose result has no pages
                // and so can't be closed as a PDF, leaves no open or half-written file.
                Utills.discardOutput(output, file);
            } finally {
                // Runs on every path, including the "Nopages" and "notfound" returns, so the
                // source file is always released.
                if (reader != null)
                    reader.close();
            }

            return null;
        }

        /**
         * Each value is the 1-based page index as a string; for page 3 of 10 the bar moves to 3
         * and the label reads "3/10".
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            String page = values[0];

            Log.i(TAG, "onProgressUpdate: " + page);
            bnp.setProgress(Integer.parseInt(page));
            progrss.setText(Integer.parseInt(page) + "/" + pageCount);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            main_dialog.dismiss();

            // A null result means an exception was caught in doInBackground, for example a page
            // entry Integer.valueOf can't parse.
            if (s == null) {
                Toast.makeText(getApplicationContext(), "Error When Creating", Toast.LENGTH_SHORT).show();
            } else {
                if (s.equals("notfound")) {
                    CustomSnakbar("PDF does not contain Page No. " + invalidpage, " ", coordinatorLayout);
                } else if (s.equals("Nopages")) {
                    CustomSnakbar("PDF does not have sufficient pages.", " ", coordinatorLayout);
                } else {
                    // On success the inputs are cleared and the name layout hidden. Then
                    // onBackPressedAd either shows the interstitial or returns to Generated_Pdf at
                    // once.
                    CustomSnakbar("Generated PDF File.", "VIEW FILES", coordinatorLayout);
                    page_no_editText.setText("");
                    selectedPdfName.setText("");
                    textView_Visiblity();
                    onBackPressedAd();
                }

            }
        }
    }


}
