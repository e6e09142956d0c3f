/*
 * Shared int codes, strings, preference keys and date formatters. The int codes within each group
 * only need to be distinct from one another. For example, CLICK_TYPE_ROW is what AppConstants'
 * spinner reports, and APP_EMAIL_ID and APP_EMAIL_SUBJECT feed the feedback emails.
 */
package com.talsanor.pdfviewer.appBase.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class Constants {
    /**
     * Screen type codes 1 to 3, each distinct within this group.
     */
    public static final int USER_SPECIFIED_SCREEN_TYPE_DEFAULT_HOME = 1;
    public static final int USER_SPECIFIED_SCREEN_TYPE_NETWORK_TOOLS = 2;
    public static final int USER_SPECIFIED_SCREEN_TYPE_DATA_USAGE = 3;

    /**
     * Screen codes 1 to 4, in the style of the int that AppConstants.openFragmentActivity passes
     * under FRAGMENT_TYPE_CONS.
     */
    public static final int FRAGMENT_ACTIVITY_TYPE_NETWORK_TOOL = 1;
    public static final int FRAGMENT_ACTIVITY_TYPE_DATA_USAGE = 2;
    public static final int FRAGMENT_ACTIVITY_TYPE_SETTING = 3;
    public static final int FRAGMENT_ACTIVITY_TYPE_ABOUT_US = 4;

    /**
     * Two distinct codes, 102 and 101, so results for the two requests can be told apart; the
     * string is an extra key.
     */
    public static final int SIGNAL_ACTIVITY_RESULT_CODE = 102;
    public static final int WRITE_SETTING_RESULT_CODE = 101;
    public static final String SIGNAL_ACTIVITY_SPEED = "SignalPercentage";

    ///    SORT ORDER FOR DATA USAGE
    public static final int SORT_BY_NAME_A_Z = 1;
    public static final int SORT_BY_NAME_Z_A = 2;
    public static final int SORT_BY_SIZE_A_Z = 3;
    public static final int SORT_BY_SIZE_Z_A = 4;
    public static final int SORT_BY_DATE_A_Z = 5;
    public static final int SORT_BY_DATE_Z_A = 6;

    /**
     * Row view type codes 1 to 4; the values matter only in that they differ from one another.
     */
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_ROW = 2;
    public static final int VIEW_TYPE_BOTTOM = 3;
    public static final int VIEW_TYPE_TOGGLE = 4;

    public static final int CLICK_TYPE_ROW = 1;
    public static final int CLICK_TYPE_BTN = 2;

    /**
     * Drawer item ids 1 to 8, one per menu action.
     */
    public final static int DRAWER_ITEM_RATTING = 1;
    public final static int DRAWER_ITEM_FEEDBACK = 2;
    public final static int DRAWER_ITEM_ABOUT = 3;
    public final static int DRAWER_ITEM_SETTING = 4;
    public final static int DRAWER_ITEM_HOME = 5;
    public final static int DRAWER_ITEM_OTHER = 6;
    public final static int DRAWER_ITEM_SHARE = 7;
    public final static int DRAWER_ITEM_APP_PURCHASE = 8;

    /**
     * Text suitable for the ratingTitle argument of AppConstants.showRattingDialog.
     */
    public static final String RATTING_BAR_TITLE = "If you enjoy using PDF Reader & PDF Viewer - PDF Tools App, would you mind taking a moment to rate it? It won’t take more than a minute.";
    public static final String APP_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.talsanor.pdfviewer&hl=en";
    public static final String APP_NAME = "Your Suggestion - PDF Reader & PDF Viewer \u2013 PDF Tools";
    /**
     * Recipient for the mailto URI built in EmailUs and EmailUsFeedback.
     */
    public static final String APP_EMAIL_ID = "support@pdfreader.example";
    /**
     * Subject used by EmailUs; EmailUsFeedback builds its own subject from the app label.
     */
    public static final String APP_EMAIL_SUBJECT = "Your Suggestion - PDF Reader & PDF Viewer \u2013 PDF Tools";

    //    Preference keys
    public static String PREFS_KEY = "info.appdev.autoap";
    /**
     * These keys are public and not final, so any code can reassign them, and a stored value can
     * only be read back with the key it was written under.
     */
    public static String PREFS_PASSWORD = "password";
    public static String PREFS_SSID = "ssid";
    public static String PREFS_SECURITY = "security";
    public static String PREFS_REFLECT_STATUS = "relection_status";

    /**
     * The date pattern uses a 24-hour clock and the time pattern a 12-hour clock with a marker, so
     * 14:05 shows as "02:05 PM".
     */
    private static String showDatePattern = "MM/dd/yyyy HH:mm";
    private static String showTimePattern = "hh:mm a";

    //    Date Time format for showing
    public static final DateFormat DATE_FORMAT_TIME = new SimpleDateFormat(showTimePattern);
    /**
     * Built once when the class loads, using the default locale at that moment.
     */
    public static final DateFormat DATE_FORMAT_DATE = new SimpleDateFormat(showDatePattern);

    /**
     * Same pattern as DATE_FORMAT_TIME, declared as SimpleDateFormat so callers can use its
     * specific methods.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT_TIME = new SimpleDateFormat(showTimePattern);

    /**
     * Name string for the app's root folder.
     */
    public static String roootFolderName = "PDFReader";

}
