/*
 * Lets the user stamp a text watermark onto a PDF and save the result as a separate copy. The
 * source path comes from the launching intent. The message, page choice, rotation, layer and font
 * settings come from radio groups and spinners, and the floating button checks them before
 * starting an AsyncTask. That task reads the PDF with iText, writes "WM_" plus the source name
 * into a folder under external storage, and drives a progress dialog. On success a snackbar offers
 * to open the file, and then either a loaded interstitial ad is shown or the activity moves on to
 * Generated_Pdf, which is also where dismissing the ad leads. The UI thread sets the shared fields
 * (page mode, rotation, layer, cancel flag, output folder) and the background task reads them.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity fields are filled in onCreate, changed by the radio listeners, and read by the
 * inner task, which runs on a worker thread.
 */
public class WaterMark_Pages extends AppCompatActivity {
	FloatingActionButton rotateButton;
	Button selectFileButtton;
	TextView selectedPdfName;
	/**
	 * filepath is the full path of the source PDF. destination is only the output file name, with
	 * no folder. The task sets destination and the snackbar action joins it to dir.
	 */
	String filepath, destination;
	RadioGroup r_group, roatation_group, overlay_group;
	RadioButton all_pages, rotation0, specific_page, rotation45, rotation90,
			rotation135, overcontent, undercontent;
	CoordinatorLayout coordinatorLayout_watermark;
	Spinner font_color, font_family, font_size, font_style;
	String FolderName;
	EditText pg_no, watermark_Message;
	RelativeLayout pageno_layout, pdfname_layout;
	/**
	 * Output folder for every stamped file. It is set once in onCreate and used for both writing
	 * and opening the result.
	 */
	File dir;
	addWatermarkasyntask watermarkTask;
	ProgressDialog pd;
	String TAG = "Rotate";
	/**
	 * Set by the dialog's cancel button. The page loop checks it once per page and stops as soon
	 * as it is true.
	 */
	boolean isCanceled = false;
	/**
	 * Angle in degrees passed to showTextAligned. The rotation radio listener sets it to 0, 45, 90
	 * or 135.
	 */
	int rotationValue = 0;
	private boolean specificpage = false;
	/**
	 * When true the text is drawn over the page content. When false it is drawn under it, so
	 * opaque page content can hide it.
	 */
	private boolean watermark_overlay = true;
	private NormalFile modelNormalFile;
	private boolean isOperationDone = false;

	/**
	 * Closes this screen and opens Generated_Pdf, passing the extra "PagerPosition" with the value
	 * 4.
	 */
	private void BackScreen() {
		finish();
		startActivity(new Intent(getApplicationContext(), Generated_Pdf.class)
				.putExtra("PagerPosition", 4));
	}

	protected void setToolbar(String header_text) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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
		setContentView(R.layout.activity_water_mark__pages);
		// All view lookups and listener setup sit in this try. The source path is read after it,
		// so that step still runs if setup throws partway.
		try {
			requestNewFullAdd();
			AdConstants.loadBannerAd(this, (RelativeLayout) findViewById(R.id.adView));

			// Without the detail extra, a blank NormalFile stands in, so the getPath call below
			// always has an object to call.
			if (getIntent() != null && getIntent().hasExtra(PDFViewerActivity.EXTRA_DETAIL))
				modelNormalFile = getIntent().getParcelableExtra(PDFViewerActivity.EXTRA_DETAIL);
			else
				modelNormalFile = new NormalFile();

			selectFileButtton = (Button) findViewById(R.id.select_pdf);
			pg_no = (EditText) findViewById(R.id.page_no_edittext);
			watermark_Message = (EditText) findViewById(R.id.watermark_message_edittext);
			selectedPdfName = (TextView) findViewById(R.id.name_of_pdf);
			r_group = (RadioGroup) findViewById(R.id.r_group);
			all_pages = (RadioButton) findViewById(R.id.rb1);
			specific_page = (RadioButton) findViewById(R.id.rb2);
			roatation_group = (RadioGroup) findViewById(R.id.rotation_group);
			rotation0 = (RadioButton) findViewById(R.id.rotation0);
			rotation45 = (RadioButton) findViewById(R.id.rotation45);
			rotation90 = (RadioButton) findViewById(R.id.rotation90);
			rotation135 = (RadioButton) findViewById(R.id.rotation135);
			overlay_group = (RadioGroup) findViewById(R.id.content_overlay_group);
			overcontent = (RadioButton) findViewById(R.id.overcontent);
			undercontent = (RadioButton) findViewById(R.id.undercontent);
			font_color = (Spinner) findViewById(R.id.fontcolor_spinner);
			font_family = (Spinner) findViewById(R.id.fontfamily_spinner);
			font_size = (Spinner) findViewById(R.id.fontsize_spinner);
			font_style = (Spinner) findViewById(R.id.fontstyle_spinner);
			coordinatorLayout_watermark = (CoordinatorLayout) findViewById(R.id.main_content);
			pageno_layout = (RelativeLayout) findViewById(R.id.page_no_layout);
			pdfname_layout = (RelativeLayout) findViewById(R.id.pdf_name_layout);
			rotateButton = (FloatingActionButton) findViewById(R.id.rotatefButton);
			setToolbar(getString(R.string.add_watermark));
			setSpinner();

			// Each listener re-reads which button is checked instead of using the id it receives.
			// The flags therefore always match the visible selection. Choosing specific pages also
			// shows the page-number field.
			r_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
					if (specific_page.isChecked()) {
						specificpage = true;
						pageno_layout.setVisibility(View.VISIBLE);
					}
					if (all_pages.isChecked()) {
						specificpage = false;
						pageno_layout.setVisibility(View.GONE);
					}
				}
			});
			roatation_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
					if (rotation0.isChecked()) {
						rotationValue = 0;
					}
					if (rotation45.isChecked()) {
						rotationValue = 45;
					}
					if (rotation90.isChecked()) {
						rotationValue = 90;
					}
					if (rotation135.isChecked()) {
						rotationValue = 135;
					}
				}
			});

			overlay_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
					if (overcontent.isChecked()) {
						watermark_overlay = true;
					}
					if (undercontent.isChecked()) {
						watermark_overlay = false;
					}
				}
			});
			rotateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						isCanceled = false;
						// stays true while any input is missing or invalid
						boolean flag = true;
						// Checks run in a fixed order: file chosen, then message entered, then (in
						// specific-page mode only) a page list that is present and well formed.
						// Only the first failing check shows a toast.
						if (selectedPdfName.getText().toString().length() != 0) {
							if (watermark_Message.getText().toString().length() != 0) {
								if (specificpage) {
									if (pg_no.getText().toString().length() == 0) {
										Toast.makeText(
												getApplicationContext(),
												"Please Enter Page Numbers",
												Toast.LENGTH_SHORT).show();
									} else if (!pg_no.getText().toString()
											.matches("[0-9, /,]+")) {
										Toast.makeText(
												getApplicationContext(),
												"Enter valid string format",
												Toast.LENGTH_SHORT).show();
									} else {
										flag = false;
									}

								} else {
									flag = false;
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"Please Enter Watermark Message",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getApplicationContext(),
									"Please Select Files", Toast.LENGTH_SHORT)
									.show();
						}
						// The task starts only when every check above has cleared the flag, and
						// each click creates a new task instance.
						if (!flag) {
							watermarkTask = new addWatermarkasyntask();
							watermarkTask.execute();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			// The folder is built as external storage root / Constants.roootFolderName / the
			// watermark folder string. mkdir creates only that last folder level.
			FolderName = getString(R.string.add_watermark_folder);
			dir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ Constants.roootFolderName
					+ "/" + FolderName);
			if (!dir.exists()) {
				dir.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Read after setup so that setSelectedFile can fill the name row straight away.
		filepath = modelNormalFile.getPath();

		setSelectedFile();
	}

	/**
	 * A null path leaves the views as the layout defines them. An empty path hides the name row,
	 * and any other path is shown as it is.
	 */
	private void setSelectedFile() {
		if (filepath != null) {
			if (filepath.length() != 0) {
				selectedPdfName.setText(filepath);
				pdfname_layout.setVisibility(View.VISIBLE);
			} else {
				selectedPdfName.setText(" ");
				pdfname_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The color, family and style spinners show string resources. The task later matches them by
	 * name against BaseColor constants, Font.FontFamily.valueOf and Font.getStyleValue, so those
	 * array entries must use the iText names, such as TIMES_ROMAN. Font sizes are Integer items,
	 * and the task reads them back through toString.
	 */
	private void setSpinner() {
		ArrayAdapter<CharSequence> color_adapter = ArrayAdapter
				.createFromResource(this, R.array.color_array,
						R.layout.my_spinner_item);
		color_adapter
				.setDropDownViewResource(R.layout.my_spinner_item);
		font_color.setAdapter(color_adapter);

		ArrayAdapter<CharSequence> family_adapter = ArrayAdapter
				.createFromResource(this, R.array.fontfamily_array,
						R.layout.my_spinner_item);
		font_family.setAdapter(family_adapter);

		ArrayAdapter<CharSequence> style_adapter = ArrayAdapter
				.createFromResource(this, R.array.fontstyle_array,
						R.layout.my_spinner_item);
		font_style.setAdapter(style_adapter);

		final List<Integer> fontsize = new ArrayList<Integer>();
		int[] fontSizesArray = new int[] { 6, 8, 9, 10, 11, 12, 14, 18, 24, 30,
				36, 48, 60, 72 };
		for (int i = 0; i < fontSizesArray.length; i++) {
			fontsize.add(fontSizesArray[i]);
		}
		ArrayAdapter<Integer> font_adapter = new ArrayAdapter<Integer>(this,
				R.layout.my_spinner_item, fontsize);
		font_adapter
				.setDropDownViewResource(R.layout.my_spinner_item);
		font_size.setAdapter(font_adapter);
	}

	/**
	 * Shows a long snackbar whose action opens dir/destination in a PDF viewer chosen by the user.
	 * destination is read when the action is clicked, so the action opens the latest file name the
	 * task set.
	 */
	public void CustomSnakbar(String msg, String action, View view) {
		Snackbar snackbar = Snackbar
				.make(view, msg, Snackbar.LENGTH_LONG)
				.setAction(action, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Above Android M the file is shared as a content URI through FileProvider
						// with this authority, and on older versions as a file URI. The
						// read-permission flag lets the chosen viewer open the content URI.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
							intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.talsanor.pdfviewer.provider",
									new File(dir.getAbsolutePath() + "/"+ destination)),
									"application/pdf");
						else
							intent.setDataAndType(Uri.fromFile(new File(dir
									.getAbsolutePath()
									+ "/"
									+ destination)), "application/pdf");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						Intent intent1 = Intent.createChooser(intent,
								"Open File");
						// When no app can handle the chooser, a toast is shown instead of a crash.
						try {
							startActivity(intent1);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"No app to read PDF File", Toast.LENGTH_LONG)
									.show();
						}
					}
				});
		// Styles the snackbar by finding the support library's own action and text views inside
		// it.
		View sbView = snackbar.getView();
		sbView.setBackgroundColor(Color.DKGRAY);
		Button button = (Button) sbView.findViewById(R.id.snackbar_action);
		button.setTextColor(getResources().getColor(R.color.alphablue));
		TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		snackbar.show();
	}


	/**
	 * onPreExecute runs on the UI thread and copies every input out of the views. doInBackground
	 * stamps the pages. onProgressUpdate moves the bar. onPostExecute turns the result into
	 * feedback. The result is null when an exception is caught, "notfound" when a requested page
	 * is past the end, and otherwise "Successful".
	 */
	public class addWatermarkasyntask extends AsyncTask<String, String, String> {
		private TextView header;
		private TextView progrss;
		private Button cancle;
		private NumberProgressBar bnp;
		ProgressDialog main_dialog;
		String[] PageNoList;
		PdfReader reader;
		/**
		 * invalidpage keeps the last requested page number found above pageCount, and
		 * onPostExecute shows it.
		 */
		int pageCount, invalidpage;
		String message, fontstyle, fontcolor, fontfamily;
		/**
		 * currentPage starts at 0 and goes up by one for each page the loop reaches. It is the
		 * value published as progress.
		 */
		int fontsize, currentPage;
		boolean checkedPAge = true;

		@Override
		protected void onPreExecute() {

			try {
				Log.i(TAG, "onPreExecute: ");
				super.onPreExecute();
				main_dialog = new ProgressDialog(WaterMark_Pages.this);
				main_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				main_dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				main_dialog.setCancelable(false);
				main_dialog.setCanceledOnTouchOutside(false);
				main_dialog.show();

				// The title, counter, cancel button and progress bar are found in this custom
				// layout, so they exist only after it is set on the dialog.
				main_dialog.setContentView(R.layout.dialog);
				header = (TextView) main_dialog.findViewById(R.id.title);
				progrss = (TextView) main_dialog.findViewById(R.id.progress);
				cancle = (Button) main_dialog
						.findViewById(R.id.cancel_button);
				bnp = (NumberProgressBar) main_dialog
						.findViewById(R.id.number_progress_bar);
				// Inputs are copied here on the UI thread because doInBackground must not touch
				// views. Splitting on commas turns "2, 5" into "2" and " 5", and the background
				// step trims them.
				PageNoList = pg_no.getText().toString()
						.split(",");
				message = watermark_Message.getText().toString();
				fontstyle = font_style.getSelectedItem().toString();
				fontcolor = font_color.getSelectedItem().toString();
				fontfamily = font_family.getSelectedItem().toString();
				fontsize = Integer.valueOf(font_size.getSelectedItem()
						.toString());

				main_dialog.show();
				// Cancel closes the dialog, raises isCanceled, asks the task to cancel and
				// finishes the activity. The loop in doInBackground then stops at its next page
				// check.
				cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						main_dialog.dismiss();
						isCanceled = true;
						watermarkTask.cancel(true);
						finish();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... path) {
			File file = null;
			FileOutputStream output = null;
			try {
				// When PDFViewerActivity.pdfPass is set, its bytes are used as the password to
				// open the source file.
				if (PDFViewerActivity.pdfPass == null) {
					reader = new PdfReader(filepath);
				} else {
					reader = new PdfReader(filepath, PDFViewerActivity.pdfPass.getBytes());
				}
				pageCount = reader.getNumberOfPages();
				// bnp is a view, so its maximum is set through the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bnp.setMax(pageCount);
					}
				});
				List<Integer> selectedPages = new ArrayList<Integer>();
				// The list is filled only in specific-page mode. For all pages it stays empty, so
				// the range check below passes. Spaces around a number and empty entries, as in
				// "1, 3" or "1,,3", are passed over.
				if (specificpage) {
					for (int i = 0; i < PageNoList.length; i++) {
						if (PageNoList[i].trim().length() != 0)
							selectedPages.add(Integer.valueOf(PageNoList[i].trim()));
					}
				}
				// Any requested number above pageCount fails the run. For example, "2,9" on a
				// 5-page file sets invalidpage to 9, and the task returns "notfound" before any
				// output file is created.
				for (int j = 0; j < selectedPages.size(); j++) {
					if (selectedPages.get(j) > pageCount) {
						invalidpage = selectedPages.get(j);
						checkedPAge = false;
					}
				}
				if (!checkedPAge) {
					return "notfound";
				} else {
					// Example: "/docs/Report.PDF" gives "Report.PDF". The lowercase ".pdf" is
					// found at index 6, so destination becomes "WM_Report.pdf". A name without
					// ".pdf" makes indexOf return -1, and substring then throws. The catch below
					// turns that into a null result.
					String input_filename = filepath.substring(filepath.lastIndexOf("/") + 1);
					destination = "WM_"
							+ input_filename
									.substring(
											0,
											input_filename.toLowerCase()
													.indexOf(".pdf"))
							+ ".pdf";
					file = new File(dir.getAbsolutePath() + "/" + destination);
					output = new FileOutputStream(file);
					// The stamper copies the reader's pages into output and gives each page an
					// over layer and an under layer to draw on.
					PdfStamper stamper = new PdfStamper(reader, output);

					Rectangle pageSize;
					float x;
					float y;
					Phrase p = null;
					com.itextpdf.text.Font font = null;
					PdfContentByte over;
					// If the size is zero or any of the three names is empty, the font falls back
					// to 30-point normal blue Times Roman.
					if (fontsize == 0 || fontcolor.length() == 0
							|| fontfamily.length() == 0
							|| fontstyle.length() == 0) {
						font = new com.itextpdf.text.Font(
								com.itextpdf.text.Font.FontFamily.TIMES_ROMAN,
								30, com.itextpdf.text.Font.NORMAL,
								BaseColor.BLUE);
					} else {
						// The branches differ only in the BaseColor. FontFamily.valueOf throws
						// IllegalArgumentException for a name that is not an enum constant, and
						// the run then ends with a null result.
						if (fontcolor.equals("BLACK")) {
							font = new com.itextpdf.text.Font(Font.FontFamily
									.valueOf(fontfamily), fontsize, Font
									.getStyleValue(fontstyle), BaseColor.BLACK);
						} else if (fontcolor.equals("GRAY")) {
							font = new com.itextpdf.text.Font(Font.FontFamily
									.valueOf(fontfamily), fontsize, Font
									.getStyleValue(fontstyle), BaseColor.GRAY);
						} else if (fontcolor.equals("YELLOW")) {
							font = new com.itextpdf.text.Font(Font.FontFamily
									.valueOf(fontfamily), fontsize, Font
									.getStyleValue(fontstyle), BaseColor.YELLOW);
						} else if (fontcolor.equals("BLUE")) {
							font = new com.itextpdf.text.Font(Font.FontFamily
									.valueOf(fontfamily), fontsize, Font
									.getStyleValue(fontstyle), BaseColor.BLUE);
						} else if (fontcolor.equals("GREEN")) {
							font = new com.itextpdf.text.Font(Font.FontFamily
									.valueOf(fontfamily), fontsize, Font
									.getStyleValue(fontstyle), BaseColor.GREEN);
						} else if (fontcolor.equals("ORANGE")) {
							font = new com.itextpdf.text.Font(Font.FontFamily
									.valueOf(fontfamily), fontsize, Font
									.getStyleValue(fontstyle), BaseColor.ORANGE);
						} else if (fontcolor.equals("PINK")) {
							font = new com.itextpdf.text.Font(Font.FontFamily
									.valueOf(fontfamily), fontsize, Font
									.getStyleValue(fontstyle), BaseColor.PINK);
						} else if (fontcolor.equals("RED")) {
							font = new com.itextpdf.text.Font(Font.FontFamily
									.valueOf(fontfamily), fontsize, Font
									.getStyleValue(fontstyle), BaseColor.RED);
						} else if (fontcolor.equals("WHITE")) {
							font = new com.itextpdf.text.Font(Font.FontFamily
									.valueOf(fontfamily), fontsize, Font
									.getStyleValue(fontstyle), BaseColor.WHITE);
						}
					}

					// iText numbers pages from 1. Progress is published before the cancel check,
					// so the counter reaches the page where cancelling stopped.
					for (int i = 1; i <= pageCount; i++) {
						publishProgress(String.valueOf(++currentPage));
						if (isCanceled)
							break;
						if (specificpage) {
							if (selectedPages.contains(i)) {
								pageSize = reader.getPageSize(i);
								// The text is centred on the page box. For example, a 612 by 792
								// box starting at 0,0 gives x = 306 and y = 396.
								x = (pageSize.getLeft() + pageSize.getRight()) / 2;
								y = (pageSize.getTop() + pageSize.getBottom()) / 2;
								if (watermark_overlay) {
									over = stamper.getOverContent(i);
								} else {
									over = stamper.getUnderContent(i);
								}
								p = new Phrase(message, font);
								// saveState and restoreState limit the 50% fill opacity to this
								// text, so anything drawn later on the same layer keeps full
								// opacity.
								over.saveState();
								PdfGState gs1 = new PdfGState();
								gs1.setFillOpacity(0.5f);
								over.setGState(gs1);
								// The phrase is centred on (x, y) and turned by rotationValue
								// degrees around that point.
								ColumnText.showTextAligned(over,
										Element.ALIGN_CENTER, p, x, y,
										rotationValue);
								over.restoreState();
							}
						} else {
							// All-pages mode stamps every page in the same way as the branch
							// above.
							pageSize = reader.getPageSize(i);
							x = (pageSize.getLeft() + pageSize.getRight()) / 2;
							y = (pageSize.getTop() + pageSize.getBottom()) / 2;
							if (watermark_overlay) {
								over = stamper.getOverContent(i);
							} else {
								over = stamper.getUnderContent(i);
							}
							p = new Phrase(message, font);
							over.saveState();
							PdfGState gs1 = new PdfGState();
							gs1.setFillOpacity(0.5f);
							over.setGState(gs1);
							ColumnText.showTextAligned(over,
									Element.ALIGN_CENTER, p, x, y,
									rotationValue);
							over.restoreState();
						}
					}

					// Closing the stamper writes the finished PDF and closes the output stream. It
					// has to happen before the reader is closed.
					stamper.close();
					reader.close();
				}
				return "Successful";

			} catch (Exception e) {
				e.printStackTrace();
				// A run that fails once its output is open leaves no open or half-written file.
				Utills.discardOutput(output, file);
			} finally {
				// The reader is also closed here on every path, including the "notfound" return
				// and the error path.
				if (reader != null)
					reader.close();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
			Log.i(TAG, "onProgressUpdate: " + progress[0]);
			// The published string is the 1-based page count reached so far, shown as, for
			// example, "3/10".
			bnp.setProgress(Integer.parseInt(progress[0]));
			progrss.setText(Integer.parseInt(progress[0]) + "/" + pageCount);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed first, whatever the result.
			main_dialog.dismiss();
			if (result == null) {
				Toast.makeText(getApplicationContext(), "Error When Creating",
						Toast.LENGTH_SHORT).show();
			} else if (result.equals("notfound")) {
				// The message names the page number that lies beyond the end of the file. The
				// action label is blank.
				CustomSnakbar("PDF does not contain Page No. " + invalidpage,
						" ", coordinatorLayout_watermark);
			} else {
				CustomSnakbar("Generated PDF File.", "VIEW FILES",
						coordinatorLayout_watermark);
				// After a success the inputs are cleared, and onBackPressedAd either shows the
				// interstitial or leaves the screen at once.
				pg_no.setText("");
				selectedPdfName.setText("");
				watermark_Message.setText("");
				pdfname_layout.setVisibility(View.VISIBLE);
				onBackPressedAd();
			}
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return super.onSupportNavigateUp();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Loads a full-screen ad through AdConstants. Its dismissal callback calls backScreen(false),
	 * so closing the ad continues to Generated_Pdf. The other callbacks do nothing.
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
	 * Shows the interstitial only when it exists and has loaded, and then resets
	 * AdConstants.ADD_COUNT to 0. Otherwise it leaves the screen straight away.
	 */
	private void onBackPressedAd() {
		if (AdConstants.interstitialAd != null && AdConstants.interstitialAd.isAdLoaded()) {
			AdConstants.interstitialAd.show();
			AdConstants.ADD_COUNT = 0;
		} else
			backScreen(false);
	}

	/**
	 * true requests a new ad and stays on this screen. false leaves through BackScreen. The calls
	 * here all pass false.
	 */
	private void backScreen(boolean isAdLoad) {
		if (isAdLoad)
			requestNewFullAdd();
		else {
			BackScreen();
		}
	}
}
