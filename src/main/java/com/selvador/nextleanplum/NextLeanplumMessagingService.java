/*
 * Intercepts Firebase push messages before Leanplum's own handling. Messages with origin
 * "helpshift" are shown as a local notification only when the Helpshift Unity proxy class is
 * present. Messages with a "service" key get their sent time added and are shown. Everything else
 * goes to the Leanplum superclass. sendNotification builds a notification that opens the app's
 * launch activity, with origin as the title and alert as the body, and uses NotificationUtils for
 * the channel on Android O and later.
 */
package com.selvador.nextleanplum;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.leanplum.LeanplumPushFirebaseMessagingService;

import java.util.Map;

public class NextLeanplumMessagingService extends LeanplumPushFirebaseMessagingService {
    private static final String TAG = "FCM Leanplum";

    // Override onMessageReceived to provide custom push notification handling.
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Map<String, String> data = remoteMessage.getData();

        Log.d(TAG, "NextLeanplumMessagingService OnMessageReceived throught Leanplum messaging");

        // The null check comes first, so a message without an origin falls through to the service
        // check. Helpshift messages never reach Leanplum's handler, even when the proxy class is
        // missing.
        if (data.get("origin") != null && data.get("origin").equals("helpshift")) {

            Log.d(TAG, "OnMessageReceived this is a helpshift notification");

            // Only shown when the Helpshift Unity proxy is present
            try {
                // Only the class lookup matters; if it fails, the message is dropped with a log
                // line and nothing is shown.
                Class.forName("com.helpshift.unityproxy.HelpshiftUnity");
                Log.d(TAG, "Helpshift message received");
                sendNotification(getApplicationContext(), data);

            } catch (ClassNotFoundException e) {
                Log.e(TAG, "helpshift class does not exist");
            }
        }
        // messages carrying a "service" key
        else if (data.get("service") != null) {
            Log.d(TAG, "OnMessageReceived from GaaS?");


            long time = remoteMessage.getSentTime();
            // The sent time, in milliseconds since the epoch, goes into the payload map so
            // sendNotification can use it as the notification time. Helpshift messages never get
            // this key.
            data.put("sentTime", Long.toString(time));

            sendNotification(getApplicationContext(), data);

        } else {
            super.onMessageReceived(remoteMessage);
        }

    }

    public void sendNotification(Context context, Map<String, String> data) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // SINGLE_TOP reuses the launch activity when it is already on top instead of stacking a
        // new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with UPDATE_CURRENT reuses a single PendingIntent for every notification.
        // Android 12 and later require a mutability flag such as IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* request code */,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String message = data.get("alert");
        String origin = data.get("origin");

        // 0 is the "no resource" id that getIdentifier returns.
        int smallIconResId = 0;


        int largeIconResId = 0;
        try {
            // getIdentifier returns 0 when the resource is missing rather than throwing, so that
            // case is thrown here to reach the fallback in the catch block.
            smallIconResId = context.getResources().getIdentifier("notification_icon",
                    "drawable", context.getPackageName());
            if (smallIconResId == 0) throw new Resources.NotFoundException("notification_icon");
        } catch (Resources.NotFoundException e) {
            // Fallback when notification_icon is absent: the app_icon drawable is used as the
            // small icon.
            smallIconResId = context.getResources().getIdentifier("app_icon",
                    "drawable", context.getPackageName());
            Log.e(TAG, e.getMessage());
        }
        try {
            largeIconResId = context.getResources().getIdentifier("ic_launcher",
                    "mipmap", context.getPackageName());
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, e.getMessage());
            largeIconResId = context.getResources().getIdentifier("app_icon",
                    "drawable", context.getPackageName());
        }
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        long timeStamp = 0;
        boolean isTimeSet = false;
        try {
            // parseLong(null) also throws NumberFormatException, so a missing sentTime on the
            // helpshift path lands in the catch just like a non-numeric value.
            timeStamp = Long.parseLong(data.get("sentTime"));
            isTimeSet = true;
        } catch (NumberFormatException ignored) {
            isTimeSet = false;
            // sentTime was not set or not a numeric value
        }
        NotificationUtils util = new NotificationUtils(context);
        Notification.Builder builder;

        // Channels exist only from Android O. Creating a channel whose id already exists just
        // updates it, so calling createDefaultChannel for every notification does not create
        // duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, util.DEFAULT_NOTIFICATION_CHANNEL_ID);
            util.createDefaultChannel();
            builder.setChannelId(util.DEFAULT_NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);

        }

        builder.setSmallIcon(smallIconResId);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId));
        builder.setContentTitle(origin); // Android bold title
        builder.setContentText(message); // body text
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent); // intent to launch when notification is tapped

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setShowWhen needs API 17. Without a parsed sentTime, no timestamp is shown at all.
            builder.setShowWhen(isTimeSet);
            if (isTimeSet) {
                builder.setWhen(timeStamp);
            }
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each notification posted here replaces the previous one.
        notificationManager.notify(0 /* ID of notification */, builder.build());
    }
}
