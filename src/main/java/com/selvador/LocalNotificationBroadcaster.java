/*
 * Turns an alarm broadcast into a posted notification whose title is the app name and whose text
 * is the alarm's message extra. The alarm's id extra serves both as the PendingIntent request code
 * and as the notification id, so a later alarm with the same id replaces the shown entry.
 */
package com.selvador;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Receives the alarms that LocalNotifications sets and shows their notification.
 */
public class LocalNotificationBroadcaster extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an id extra falls back to 0.
        int id = intent.getIntExtra("id", 0);

        // Tapping the notification opens the app's launch activity with the notification's user data.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.putExtra("userData", intent.getStringExtra("userData"));
        // FLAG_UPDATE_CURRENT refreshes the userData extra when a request code is reused;
        // FLAG_IMMUTABLE is what LocalNotificationsTest checks.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationUtils utils = new NotificationUtils(context);
        Notification.Builder builder;
        // From Android O onward, a notification needs a channel, so the default one is created
        // before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            utils.createDefaultChannel();
            builder = new Notification.Builder(context, utils.DEFAULT_NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        builder.setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("message"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());
    }
}
