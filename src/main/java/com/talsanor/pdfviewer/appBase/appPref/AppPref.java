/*
 * Stores and reads a few user settings in one private SharedPreferences file named by MyPref,
 * through paired static setters and getters keyed by the constants below. Each call resolves the
 * preferences through the application context, so any Context passed in reaches the same store.
 * Setters persist with commit(), and getters fall back to a fixed default when a key has never
 * been written.
 */
package com.talsanor.pdfviewer.appBase.appPref;

import android.content.Context;
import android.content.SharedPreferences;

import com.talsanor.pdfviewer.appBase.utils.Constants;

@SuppressWarnings("WeakerAccess")
public class AppPref {

    /**
     * Name of the preferences file that every accessor opens; renaming it leaves all values saved
     * under the old name unreachable.
     */
    static final String MyPref = "userPref";
    /**
     * The key strings below are what is written to disk, so changing one makes the value stored
     * under the old key invisible to its getter.
     */
    static final String PING_MSG = "pingMsg";
    static final String NOTIFICATION_TOGGLE = "isNotificationToggle";

    static final String IS_USER_SPECIFIED_SCREEN = "isUserSpecifiedScreen";
    static final String USER_SPECIFIED_SCREEN_TYPE = "userSpecifiedScreenType";

    static final String NEVER_SHOW_RATTING_DIALOG = "isNeverShowRatting";
    static final String IS_ADFREE = "IS_ADFREE";
    static final String SDCardUri = "sdCardUri";


    public static void setNeverShowRatting(Context context, boolean isNeverShowRating) {

        // context.MODE_PRIVATE reads the static constant through an instance and is the same value
        // as Context.MODE_PRIVATE used by the getters.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(AppPref.MyPref, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(NEVER_SHOW_RATTING_DIALOG, isNeverShowRating);
        // commit() writes to disk before returning, so the value is persisted once this method
        // ends; its success flag is not read.
        prefsEditor.commit();
    }

    public static boolean isNeverShowRatting(Context context) {

        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // Defaults to false, so the rating dialog counts as allowed until this is set.
        return prefs.getBoolean(NEVER_SHOW_RATTING_DIALOG, false);
    }

    public static void setNotificationToggle(Context context, boolean isNotificationToggle) {

        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(AppPref.MyPref, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(NOTIFICATION_TOGGLE, isNotificationToggle);
        prefsEditor.commit();
    }

    public static boolean isNotificationToggle(Context context) {

        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // Defaults to true, so notifications count as enabled on a fresh install;
        // NotificationHelper.getNotification reads this to post or cancel its notification.
        return prefs.getBoolean(NOTIFICATION_TOGGLE, true);
    }

    public static void setPingMsg(Context context, String pingMsg) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(AppPref.MyPref, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(PING_MSG, pingMsg);
        prefsEditor.commit();
    }

    public static String getPingMsg(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // Returns null when no message was ever stored, so callers must handle null.
        return prefs.getString(PING_MSG, null);
    }

    public static void setUserSpecifiedScreen(Context context, boolean b) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(AppPref.MyPref, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(IS_USER_SPECIFIED_SCREEN, b);
        prefsEditor.commit();
    }

    public static boolean isUserSpecifiedScreen(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // False until setUserSpecifiedScreen(true) has been called.
        return prefs.getBoolean(IS_USER_SPECIFIED_SCREEN, false);
    }

    public static void setUserSpecifiedScreenType(Context context, int screenType) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(AppPref.MyPref, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(USER_SPECIFIED_SCREEN_TYPE, screenType);
        prefsEditor.commit();
    }

    public static int getUserSpecifiedScreenType(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // Returns the default home type when no screen type has been stored.
        return prefs.getInt(USER_SPECIFIED_SCREEN_TYPE, Constants.USER_SPECIFIED_SCREEN_TYPE_DEFAULT_HOME);
    }

    public static boolean getIsAdfree(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // False until setIsAdfree(true) has been stored.
        return prefs.getBoolean(IS_ADFREE, false);
    }

    public static void setIsAdfree(Context context, boolean isAdfree) {

        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(AppPref.MyPref, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(IS_ADFREE, isAdfree);
        prefsEditor.commit();
    }

    public static String getSDCardUri(Context context) {

        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // Unlike getPingMsg, this returns an empty string rather than null when nothing was
        // stored.
        return prefs.getString(SDCardUri, "");
    }

    public static void setSDCardUri(Context context, String uri) {

        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(AppPref.MyPref, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Passing null makes putString remove the key, after which getSDCardUri returns the empty
        // default again.
        prefsEditor.putString(SDCardUri, uri);
        prefsEditor.commit();
    }


}
