/*
 * Wraps a context to create notification channels, which exist only on API 26 and later; on older
 * versions every createChannel call does nothing. The overloads fill in public lock-screen
 * visibility and default importance, and createDefaultChannel uses the app's package name as
 * channel id and its label as channel name.
 */
package com.selvador;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

@SuppressWarnings("unused")
public class NotificationUtils extends ContextWrapper {
    /**
     * Field initializers run after super(base), so the wrapped context is already set when these
     * are read.
     */
    public final String DEFAULT_NOTIFICATION_CHANNEL_ID = getPackageName();
    public final String DEFAULT_NOTIFICATION_CHANNEL_NAME =
            getApplicationInfo().loadLabel(getPackageManager()).toString();

    public NotificationUtils(Context base) {
        super(base);
    }

    public void createChannel(String id,
                              String name,
                              int lockscreen_visibility,
                              int importance) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel with an id that already exists does not reset settings the user
            // has changed for it.
            NotificationChannel chan = new NotificationChannel(id, name, importance);
            chan.enableLights(true);
            chan.setShowBadge(true);
            chan.setLockscreenVisibility(lockscreen_visibility);

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(chan);}
    }

    public void createChannel(String id,
                              String name,
                              int importance) {
        createChannel (id, name, Notification.VISIBILITY_PUBLIC, importance);
    }

    public void createChannel(String id,
                              String name) {
        createChannel (id, name, Notification.VISIBILITY_PUBLIC, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public void createDefaultChannel() {
        createChannel (DEFAULT_NOTIFICATION_CHANNEL_ID, DEFAULT_NOTIFICATION_CHANNEL_NAME,
                Notification.VISIBILITY_PUBLIC, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
