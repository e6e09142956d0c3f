/*
 * Static helpers shared by screens. They cover logging and toasts, a version label, share and
 * feedback-email intents, the rating dialog, a styled snackbar, and activity launches with a slide
 * animation. They also cover a network check, a spinner whose selection is mirrored into
 * DataRowModel flags, date formatting, and two data-binding dialogs. The class keeps no state of
 * its own. The spinner and the dialogs report back through RecyclerItemClick and the two dialog
 * listener interfaces. The rating dialog stores a submitted form in AppPref, so later calls only
 * show a toast.
 */
package com.talsanor.pdfviewer.appBase.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.adapter.CustomSpinnerAdapter;
import com.talsanor.pdfviewer.appBase.appPref.AppPref;
import com.talsanor.pdfviewer.appBase.models.data.DataRowModel;
import com.talsanor.pdfviewer.appBase.view.FragmentActivity;
import com.talsanor.pdfviewer.databinding.AlertDialogTwoButtonBinding;
import com.talsanor.pdfviewer.databinding.AlertDialogTwoButtonInputBinding;
import com.codemybrainsout.ratingdialog.RatingDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppConstants {

    /**
     * Prefixes both tag and message with fixed markers so these entries stand out at error level
     * in logcat.
     */
    public static void logError(String msgTag, String msg) {
        Log.e("customLogError --->>> " + msgTag, " --------->>> " + msg);
    }

    public static void toastShort(Context context, String Msg) {
        Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns "Version " plus the manifest versionName, for example "Version 1.2". If the package
     * lookup fails, the text after "Version " is empty.
     */
    public static String getVersion(Context mContext) {
        String version = "";
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "Version " + version;
    }


    public static void shareApp(Context context, String text) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The store link is built from the running package name, so it always points at
            // whichever app id is installed.
            sendIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\n https://play.google.com/store/apps/details?id=" + context.getPackageName());

            sendIntent.setType("text/plain");
            // The chooser lets the user pick a target; a failure such as having no handler is
            // logged instead of thrown.
            context.startActivity(Intent.createChooser(sendIntent, "Share via"));
        } catch (Exception e) {
            logError("shareApp", e.toString());
        }
    }

    /**
     * Method used for show Rating Dialog
     *
     * @param context
     * @param playstoreUrl
     */
    public static void showRattingDialog(final Context context, final String ratingTitle, String playstoreUrl) {
        // session(1) and threshold(4) configure the library. Under its rules, low ratings lead to
        // the feedback form handled below and high ones to playstoreUrl. The builder runs on every
        // call, even when the dialog will not be shown.
        final RatingDialog ratingDialog = new RatingDialog.Builder(context)
                .session(1)
                .title(ratingTitle)
                .threshold(4)
                .icon(context.getResources().getDrawable(R.mipmap.ic_launcher))
                .titleTextColor(R.color.black)
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.start_color)
                .negativeButtonTextColor(R.color.end_color)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.end_color)
                .playstoreUrl(playstoreUrl)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        // Sends the text by email and then stores the never-show flag, so later
                        // calls take the toast branch.
                        EmailUsFeedback(context, feedback);
                        AppPref.setNeverShowRatting(context, true);
                    }
                }).build();

        // A stored submission replaces the dialog with an "Already Submitted" toast.
        if (AppPref.isNeverShowRatting(context))
            toastShort(context, "Already Submitted");
        else
            ratingDialog.show();
    }

    /**
     * Opens a mail app through a mailto URI to Constants.APP_EMAIL_ID. The subject holds the app
     * label and package name. The body adds device details after the user's text, for example
     * "text\n\nDevice Manufacturer : X\nDevice Model : Y\nAndroid Version : 9". Failures are only
     * logged at debug level.
     */
    public static void EmailUsFeedback(Context context, String feedback) {
        String manufacturer = "";
        String model = "";
        try {
            model = Build.MODEL;
            manufacturer = Build.MANUFACTURER;

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + Constants.APP_EMAIL_ID));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Your Suggestion - " + context.getString(R.string.app_name) + "(" + context.getPackageName() + ")");
            intent.putExtra(Intent.EXTRA_TEXT, feedback + "\n\nDevice Manufacturer : " + manufacturer + "\nDevice Model : " + model + "\nAndroid Version : " + Build.VERSION.RELEASE);


            context.startActivity(intent);
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    public static void EmailUs(Context context) {
        String manufacturer = "";
        String model = "";
        try {
            model = Build.MODEL;
            manufacturer = Build.MANUFACTURER;
            // Stores a ping message in AppPref before the mail app opens. Unlike EmailUsFeedback,
            // the subject comes from Constants and the body is fixed text plus device details.
            AppPref.setPingMsg(context, "Relax");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + Constants.APP_EMAIL_ID));
            intent.putExtra(Intent.EXTRA_SUBJECT, Constants.APP_EMAIL_SUBJECT);
            intent.putExtra(Intent.EXTRA_TEXT, "Kindly give us your precious feedback. \n If you have any query then let us know.\nTo : Meditation Music \u2013 Self Healing - Relax"
                    + "\n\nDevice Manufacturer : " + manufacturer + "\nDevice Model : " + model + "\nAndroid Version : " + Build.VERSION.RELEASE);


            context.startActivity(intent);
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    /**
     * Shows a short snackbar on a colorPrimary background, with white message and action text in
     * the bundled Limerick font. Any failure, such as a missing font asset or a null child view,
     * is printed and swallowed, so the call never throws.
     */
    public static void showCustomSnackBar(Context context, View view, String msg) {
        try {
            Snackbar snackbar = Snackbar
                    .make(view, msg, Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            // snackbar_action and snackbar_text are the support library's ids for the snackbar's
            // own button and message views.
            Button action = (Button) sbView.findViewById(R.id.snackbar_action);
            action.setTextColor(context.getResources().getColor(R.color.white));
            action.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Limerick-regular.ttf"));
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Limerick-regular.ttf"));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes activityNo under FragmentActivity.FRAGMENT_TYPE_CONS, the key that activity defines.
     * It uses the same slide-in-from-right animation as callNextActivity.
     */
    public static void openFragmentActivity(Context mContext, int activityNo) {
        Intent intent = new Intent(mContext, FragmentActivity.class);
        intent.putExtra(FragmentActivity.FRAGMENT_TYPE_CONS, activityNo);
        mContext.startActivity(intent,
                ActivityOptions.makeCustomAnimation(
                        mContext,
                        R.anim.slide_from_right,
                        R.anim.slide_to_left).toBundle());
    }

    /**
     * Started for a result, so the calling Activity receives requestCode back in onActivityResult.
     */
    public static void callNextActivity(Activity context, Class<?> activityName, int requestCode) {
        context.startActivityForResult(new Intent(context, activityName), requestCode,
                ActivityOptions.makeCustomAnimation(
                        context,
                        R.anim.slide_from_right,
                        R.anim.slide_to_left).toBundle());

    }

    /**
     * Only this app's FragmentActivity has toolbarModel. Any other host is silently ignored, so
     * fragments can call this without checking their activity type.
     */
    public static void makeVisibleToolbarPBFragment(android.support.v4.app.FragmentActivity fragmentActivity, boolean isVisible) {
        if (fragmentActivity instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) fragmentActivity;
            activity.toolbarModel.setProgressMenu(isVisible);
        }
    }

    public static void setEditTextSelection(final EditText editText) {
        if (editText != null) {
            // Posted so the cursor moves after the view has applied its pending text. For example,
            // with text "abc" the selection lands at index 3.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.setSelection(editText.getText().length());
                }
            });
        }
    }

    /**
     * Returns false for a null context or a missing service. Otherwise it returns true as soon as
     * any reported network is CONNECTED, and false if none is.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] info = manager.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
        }
        return false;
    }

    /**
     * The spinner opens on the first row flagged as selected, or on row 0. Each selection clears
     * every flag, flags the chosen row and reports its index as CLICK_TYPE_ROW, so after a
     * selection exactly one DataRowModel is flagged.
     */
    public static void showCustomSpinner(Context context, Spinner spinner, final ArrayList<DataRowModel> spinnerList, final RecyclerItemClick recyclerItemClick) {
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(context, spinnerList);
        spinner.setAdapter(customSpinnerAdapter);
        spinner.setSelection(getSelectedPosition(spinnerList));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setSelectionAll(spinnerList, false);
                spinnerList.get(i).setSelected(true);

                recyclerItemClick.onClick(i, Constants.CLICK_TYPE_ROW);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private static void setSelectionAll(ArrayList<DataRowModel> spinnerList, boolean isSelected) {
        for (int i = 0; i < spinnerList.size(); i++) {
            spinnerList.get(i).setSelected(isSelected);
        }
    }

    /**
     * Returns the first flagged index, so flags [false, true, true] give 1. When no row is
     * flagged, or the list is empty, it returns 0.
     */
    private static int getSelectedPosition(ArrayList<DataRowModel> spinnerList) {
        for (int i = 0; i < spinnerList.size(); i++) {
            if (spinnerList.get(i).isSelected())
                return i;
        }
        return 0;
    }

    /**
     * Formats epoch milliseconds with the given formatter. With Constants.DATE_FORMAT_DATE the
     * result looks like "03/07/2021 14:05" in the default time zone.
     */
    public static String getFormattedDate(long timeStamp, DateFormat format) {
        return format.format(new Date(timeStamp));
    }

    /**
     * Inflates the two-button layout into a plain Dialog. isShowCancel false removes the cancel
     * button from the layout. The listener is called before dismiss, and exceptions from dismiss
     * or show are printed rather than thrown.
     */
    public static void showTwoButtonDialog(Context context, String txtTitle, String txtDescription, boolean isCancelable, boolean isShowCancel, final TwoButtonDialogListener listener) {
        final AlertDialogTwoButtonBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.alert_dialog_two_button, null, false);

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(isCancelable);
        // A transparent window lets the inflated layout's own background and shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Initialise Views
        binding.txtTitle.setText(txtTitle);
        binding.txtDec.setText(txtDescription);
        binding.btnCancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);

        // Set Click Listneres
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog always reports false, so onOk can't tell callers whether anything
                // changed.
                listener.onOk(false);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same kind of dialog as showTwoButtonDialog with an added input field; the hint
     * doubles as the name used in the empty-input toast.
     */
    public static void showTwoButtonInputDialog(final Context context, String txtTitle, final String hint, boolean isCancelable, boolean isShowCancel, boolean isPassword, final TwoButtonInputDialogListener listener) {
        final AlertDialogTwoButtonInputBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.alert_dialog_two_button_input, null, false);

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(isCancelable);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Initialise Views
        binding.txtTitle.setText(txtTitle);
        binding.btnCancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        binding.etInput.setHint(hint);
        // The password variation is OR-ed with TYPE_CLASS_TEXT to mask the typed characters;
        // without it the field takes plain text.
        binding.etInput.setInputType(isPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);

        // Set Click Listneres
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open and shows a toast; hint "name" gives "Please
                // enter name". Any non-empty text, even only spaces, is accepted. The EditText
                // itself goes to the listener, which reads it before the dialog is dismissed.
                if (binding.etInput.getText().toString().length() > 0) {
                    listener.onOk(binding.etInput);
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppConstants.toastShort(context, "Please enter " + hint);
                }
            }
        });

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
