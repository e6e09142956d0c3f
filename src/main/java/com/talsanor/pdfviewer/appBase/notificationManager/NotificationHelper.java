/*
 * Builds and posts a persistent notification with a custom layout when the stored notification
 * toggle is on, and cancels it when the toggle is off. getNotification keeps the context, the
 * RemoteViews and the built Notification in static fields, and NotifyNotification reposts that
 * stored notification under NOTIFICATION_ID. The class also acts as the BroadcastReceiver for the
 * wifi_switcher button, and each broadcast it receives reposts the notification. getNotification
 * must run first; before that, onReceive posts nothing.
 */
package com.talsanor.pdfviewer.appBase.notificationManager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.MyApplication;
import com.talsanor.pdfviewer.appBase.appPref.AppPref;
import com.talsanor.pdfviewer.appBase.utils.Constants;
import com.talsanor.pdfviewer.appBase.view.FragmentActivity;
import com.talsanor.pdfviewer.appBase.view.MainActivity;

public class NotificationHelper extends BroadcastReceiver {

    static String TAG = "NotificationHelper";
    public static String wifiAction = "com.example.demo.free.NotificationManager.Wifitoggle";
    public static String hotspotAction = "com.example.demo.free.NotificationManager.Hotspottoggle";
    public static String signalAction = "com.example.demo.free.NotificationManager.signalEnhance";
    /**
     * One id serves both notify and cancel, so each post replaces the previous notification
     * instead of stacking a new one.
     */
    public static int NOTIFICATION_ID = 8806;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static RemoteViews remoteViews;
    private static Notification notification;

    public static void getNotification() {

        context = MyApplication.getInstance();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Recreated on every call, so the click intents below are attached again each time the
        // notification is rebuilt.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_wifi_toolbox_white);

        if (AppPref.isNotificationToggle(context)) {

            Log.i(TAG, "getNotification: " + AppPref.isNotificationToggle(context));

            // From API 26 a notification must name a channel; recreating an existing channel only
            // updates its name and description, so calling this on every refresh keeps the user's
            // channel settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // IMPORTANCE_LOW shows the notification without a sound.
                NotificationChannel mChannel = new NotificationChannel("FreeWiFi1234", context.getPackageName(), NotificationManager.IMPORTANCE_LOW);
                mChannel.setLightColor(Color.BLUE);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(mChannel);

                // The channel id here must match the one passed to NotificationChannel above, or
                // the notification has no valid channel.
                notification = new Notification.Builder(context, "FreeWiFi1234")
                        .setAutoCancel(true)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(context.getString(R.string.app_name))
                        .setWhen(System.currentTimeMillis())
                        .build();
            } else {
                notification = new Notification.Builder(context).setAutoCancel(true)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(context.getString(R.string.app_name))
                        .setWhen(System.currentTimeMillis())
                        .build();
            }

            // Assigning contentView replaces the standard layout with the custom RemoteViews built
            // above.
            notification.contentView = remoteViews;
            // FLAG_NO_CLEAR keeps the notification when the user clears all notifications.
            notification.flags |= Notification.FLAG_NO_CLEAR;

            // Request codes 0, 3 and 1 keep the three PendingIntents distinct; with
            // FLAG_UPDATE_CURRENT, a matching intent with the same code would share one
            // PendingIntent and have its extras overwritten. This one broadcasts wifiAction back
            // to this receiver.
            remoteViews.setOnClickPendingIntent(R.id.wifi_switcher, PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationHelper.class).setAction(wifiAction), PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setOnClickPendingIntent(R.id.data_usage, PendingIntent.getActivity(context, 3, new Intent(context, FragmentActivity.class).putExtra(FragmentActivity.FRAGMENT_TYPE_CONS, Constants.FRAGMENT_ACTIVITY_TYPE_DATA_USAGE), PendingIntent.FLAG_UPDATE_CURRENT));
            // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, replacing any
            // activities already in it, and passes the extra "Flag" as true.
            remoteViews.setOnClickPendingIntent(R.id.hotspot_switcher, PendingIntent.getActivity(context, 1, new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("Flag", true), PendingIntent.FLAG_UPDATE_CURRENT));

            NotifyNotification();
        } else {
            // Removes a posted notification, but the static notification field keeps its old
            // value, so a later broadcast to onReceive would post it again.
            notificationManager.cancel(NOTIFICATION_ID);
        }


    }

    @Override
    public void onReceive(Context context1, Intent intent) {
        String intentAction = intent.getAction();
        Log.i(TAG, "onReceive: " + intentAction);

        if (!TextUtils.isEmpty(intentAction) && intentAction.equals(wifiAction)) {

        }

        // Runs for every received broadcast whatever its action, reposting the stored notification
        // if one exists.
        NotifyNotification();

    }

    private static void NotifyNotification() {
        // notification stays null until getNotification runs with the toggle on, and until then
        // nothing is posted. context is assigned in that same method, so it is set whenever
        // notification is.
        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, notification);

        }
    }

}
