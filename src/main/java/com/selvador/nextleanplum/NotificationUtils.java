/*
 * Creates notification channels through a ContextWrapper around the given context. The default
 * channel uses the package name as its id and the app label as its name. Each overload fills in
 * public lockscreen visibility and default importance and calls the four-argument version, which
 * does nothing below Android O.
 */
package com.selvador.nextleanplum;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class NotificationUtils extends ContextWrapper {
    /**
     * Field initializers run right after super(base) in the constructor, so getPackageName already
     * has a base context here.
     */
    public final String DEFAULT_NOTIFICATION_CHANNEL_ID = getPackageName();
    public final String DEFAULT_NOTIFICATION_CHANNEL_NAME = getApplicationInfo().loadLabel(getPackageManager()).toString();


    public NotificationUtils(Context base) {
        super(base);
    }


    public void createChannel(String channelId, String channelName, int visibility, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            // Lights and badges are turned on for every channel made here; only visibility and
            // importance vary between calls.
            notificationChannel.enableLights(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(visibility);

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
        }
    }

    public void createChannel(String channelId, String channelName, int importance) {
        // Lockscreen visibility defaults to public; the caller supplies the importance.
        createChannel(channelId, channelName, Notification.VISIBILITY_PUBLIC, importance);
    }

    public void createChannel(String channelId, String channelName) {
        createChannel(channelId, channelName, Notification.VISIBILITY_PUBLIC, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public void createDefaultChannel() {
        createChannel(
                DEFAULT_NOTIFICATION_CHANNEL_ID,
                DEFAULT_NOTIFICATION_CHANNEL_NAME,
                Notification.VISIBILITY_PUBLIC,
                NotificationManager.IMPORTANCE_DEFAULT);
    }
}
