/*
 * Keeps a persistent schedule of local notifications and turns it into system alarms only while
 * the app is in the background. setLocalNotification writes each entry as JSON into the "schedule"
 * preferences under its id and adds it to the in-memory notificationQueue; onAppBackground then
 * sets one exact alarm per future queued entry and empties the queue. onAppForeground reloads
 * every stored entry into the queue, cancels its alarm and dismisses all shown notifications, so
 * the next background pass schedules them again. Alarm intents target LocalNotificationBroadcaster
 * with the entry's id as request code, which lets the cancel paths rebuild a matching
 * PendingIntent. Every method takes its context from GPActivity.currentActivity, so one must be
 * set before any call.
 */
package com.selvador;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class LocalNotifications {
    /**
     * Shared by every alarm intent; the cancel paths find an alarm only if they build their intent
     * with this same action.
     */
    static public String NOTIFICATION_ACTION = ".LocalNotificationBroadcaster.LOCAL_NOTIFICATION_ACTION";
    private final String TAG = "LocalNotification";
    /**
     * Entries waiting to become alarms at the next onAppBackground; the queue is not persisted, so
     * the preferences are the record that survives, and enqueuePendingNotifications rebuilds the
     * queue from them.
     */
    List<NotificationData> notificationQueue = new ArrayList<>();

    /**
     * In-memory form of one stored entry; its fields mirror the JSON keys id, message, userData
     * and stime.
     */
    private class NotificationData {
        public int id; // Identifier
        public String msg, userData; // Action and message
        public long stime; // UTC Time stamp in milliseconds

        public NotificationData(int id, String msg, String userData, long stime) {
            this.id = id;
            this.msg = msg;
            this.userData = userData;
            this.stime = stime;
        }
    }

    /**
     * Scans every stored entry instead of reading the key directly, and returns the first whose id
     * matches, or null when none does. Entries whose JSON cannot be read are logged and skipped,
     * so one bad value does not stop the search.
     */
    private NotificationData getNotificationData(int id) {
        final Context context = (Context) GPActivity.currentActivity;
        SharedPreferences schedule = context.getSharedPreferences("schedule", Context.MODE_PRIVATE);
        Map<String, ?> notifications = schedule.getAll();

        //Loop through and find the correct notification data
        for (Map.Entry<String, ?> notif : notifications.entrySet()) {
            // Each value was written by setLocalNotification as a JSON string.
            String receivedData = notif.getValue().toString();

            try {
                JSONObject entry = new JSONObject(receivedData);
                
                int msgId = entry.getInt("id");
                String msg = entry.getString("message");
                String userData = entry.getString("userData");
                // stime is stored as a JSON number; getString turns it into its decimal text,
                // which Long.decode parses back, e.g. 1700000000000 becomes the string
                // "1700000000000" and then the long 1700000000000 again.
                long stime = Long.decode(entry.getString("stime"));

                if (Const.DEBUG) {
                    Log.d(TAG, "Inside the loop looking for id: " + id + " found " + msgId);
                }

                if (id == msgId) {
                    return new NotificationData(id, msg, userData, stime);
                }
            } catch (JSONException e) {
                Log.d(TAG, "EXCEPTION");
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Removes one entry everywhere it can live: the stored preference, its pending alarm, any
     * shown notification posted under the same id, and every queued copy.
     */
    private void cancelNotification(NotificationData data) {
        if (Const.DEBUG) {
            Log.d(TAG, "cancelNotification(" + data.id + ")");
        }

        final Context context = (Context) GPActivity.currentActivity;

        //Delete notification preference
        final SharedPreferences schedule = context.getSharedPreferences("schedule", Context.MODE_PRIVATE);
        // Keys are the id's decimal text, e.g. id 42 is stored under "42", matching the key
        // setLocalNotification wrote.
        schedule.edit().remove("" + data.id).apply();

        //Notification data found - cancel it and delete all the details
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // cancelAlarm rebuilds the intent from the entry's fields, so its PendingIntent matches
        // the one set in startAlarmBroadcastReceiver.
        this.cancelAlarm(data);

        try {
            notificationManager.cancel(data.id);

            // Stepping i back after a removal re-checks the element that shifted into slot i; e.g.
            // with queued ids [5, 5, 7] and id 5, both copies go and only [7] remains.
            for (int i = 0; i < notificationQueue.size(); i++) {
                if (notificationQueue.get(i).id == data.id) {
                    notificationQueue.remove(i);
                    i--;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "AlarmManager update was not canceled. " + e.toString());
        }
    }

    /**
     * When the id is not in the schedule only a debug line is logged, so cancelling the same id
     * twice changes nothing the second time.
     */
    public void cancelLocalNotification(int id) {
        if (Const.DEBUG) {
            Log.d(TAG, "Requested local notification deletion with id: " + id);
        }

        // Find the notified item and cancel associated alarm
        // theoretically only one should match
        NotificationData data = getNotificationData(id);
        if (data != null) {
            this.cancelNotification(data);
        } else if (Const.DEBUG) {
            Log.d(TAG, "Notification with id: " + id + " not found");
        }
    }

    public void cancelAllLocalNotifications() {
        // Fetch 'all' info, cancel all pending & delivered notifications
        if (Const.DEBUG) {
            Log.d(TAG, "cancelAllLocalNotifications()");
        }

        final Context context = (Context) GPActivity.currentActivity;
        final SharedPreferences schedule = context.getSharedPreferences("schedule", Context.MODE_PRIVATE);

        // Each stored key names one alarm to cancel in the loop below.
        Set<String> keys = schedule.getAll().keySet();
        schedule.edit().clear().apply();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (keys.size() == 0 && Const.DEBUG) {
            Log.d(TAG, "Nothing to cancel");
        }

        for (String key: keys) {
            // Keys are the decimal text of the id, so decoding "42" gives request code 42, the
            // code the alarm was set with.
            int keyInt = Integer.decode(key);
            if (Const.DEBUG) {
                Log.d(TAG, "Removing alarm with key: " + key);
                Log.d(TAG, "Removing alarm with id: " + keyInt);
            }

            // As in cancelAlarm, the intent has the action, class and category that the alarm was
            // set with, so together with the request code it matches that alarm.
            Intent intent = getNotificationIntent(keyInt, null, null);
            // FLAG_UPDATE_CURRENT creates a matching PendingIntent if none exists; cancelling an
            // alarm that was never set has no effect.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, keyInt, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (pendingIntent != null) {
                if (Const.DEBUG) {
                    Log.d(TAG, "Pending intent is not null, lets cancel it");
                }
                alarmManager.cancel(pendingIntent);
            } else {
                if (Const.DEBUG) {
                    Log.d(TAG, "Pending inteng is null");
                }
            }
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Dismisses every notification the app has shown, not only scheduled ones; clearing the
        // queue keeps cancelled entries from being scheduled at the next background pass.
        notificationManager.cancelAll();
        notificationQueue.clear();
    }

    /**
     * Set a local notification
     * @param stime    milliseconds since epoch
     * @param id       an id to associate with the message
     * @param msg      message to be delivered
     * @param userData extra data delivered with the notification
     */
    public void setLocalNotification(long stime, int id, String msg, String userData) {
        final Context context = (Context) GPActivity.currentActivity;

        if (Const.DEBUG) {
            Log.d(TAG, "setLocalNotification(" + stime + ", " + id + ", " + msg + ", " + userData + ")");
        }

        try {
            JSONObject entry = new JSONObject();
            entry.put("message", msg);
            entry.put("userData", userData);
            entry.put("stime", stime);
            entry.put("id", id);

            //Save notification preference
            SharedPreferences schedule = context.getSharedPreferences("schedule", Context.MODE_PRIVATE);
            // Writing under the same id replaces an earlier entry, so one id maps to at most one
            // stored notification.
            schedule.edit().putString("" + id, entry.toString()).apply();

            //Clear old stuff
            for (int i = 0; i < notificationQueue.size(); i++) {
                if (notificationQueue.get(i).stime < System.currentTimeMillis()) {
                    notificationQueue.remove(i);
                    i--;
                }
            }

            // The new entry is queued even if its time is already past; it stays in the
            // preferences but gets no alarm.
            notificationQueue.add(new NotificationData(id, msg, userData, stime));
        } catch (JSONException e) {
            Log.e(TAG, "JSONException", e);
        }
    }

    /**
     * Builds the explicit broadcast an alarm delivers. Only action, class and category take part
     * in PendingIntent matching, not extras, so callers passing null msg and userData still match
     * an alarm set with real extras, provided the request code is the same id.
     */
    private Intent getNotificationIntent(int id, String msg, String userData) {
        Context context = (Context) GPActivity.currentActivity;
        Intent notificationIntent = new Intent(NOTIFICATION_ACTION);
        notificationIntent.setClass(context, LocalNotificationBroadcaster.class);
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
        notificationIntent.putExtra("id", id);
        notificationIntent.putExtra("message", msg);
        notificationIntent.putExtra("userData", userData);
        return notificationIntent;
    }

    /**
     * Request code id keeps each notification's PendingIntent distinct; FLAG_IMMUTABLE is always
     * added to the given flag. The null check only logs.
     */
    private PendingIntent getPendingNotificationIntent(Intent notificationIntent, Context context, int id, int flag) {
        PendingIntent pIntent = PendingIntent.getBroadcast(context.getApplicationContext(), id, notificationIntent, flag | PendingIntent.FLAG_IMMUTABLE);
        if (pIntent == null) {
            Log.d(TAG, "getPendingNotificationIntent IS NULL");
        }
        return pIntent;
    }

    /**
     * Schedules alarms for all the queued notifications
     */
    private void processNotificationQueue() {
        if (Const.DEBUG) {
            Log.d(TAG, "processNotificationQueue with " + notificationQueue.size() + " notifications");
        }
        final Context context = (Context) GPActivity.currentActivity;

        for (NotificationData d: notificationQueue) {
            //Only set the notification if it's not in the past
            if (d.stime > System.currentTimeMillis()) {
                // The extras carry id, message and userData, so they arrive with the broadcast
                // when the alarm fires.
                final Intent notificationIntent = getNotificationIntent(d.id, d.msg, d.userData);
                if (Const.DEBUG)
                    Log.d(TAG, " this alarm setting with id: " + d.id);
                startAlarmBroadcastReceiver(context, d.stime, notificationIntent, d.id);
            }
        }

        // After this a second background pass with no foreground pass in between sets no new
        // alarms; those already set stay in place.
        notificationQueue.clear();
    }

    /**
     * Setting an alarm with a PendingIntent that matches an existing one replaces that alarm, so
     * rescheduling an id moves its time instead of adding a second alarm.
     */
    public void startAlarmBroadcastReceiver(Context context, long stime, Intent notificationIntent, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingNotificationIntent(notificationIntent, context, id, PendingIntent.FLAG_UPDATE_CURRENT);

        boolean alarmUp = isAlarmBroadcastRegistered(context, NOTIFICATION_ACTION, LocalNotificationBroadcaster.class);
        if (!alarmUp) {
            if (Const.DEBUG) Log.d(TAG, "Registering action: " + NOTIFICATION_ACTION + " with id " + id);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Const.DEBUG) Log.d(TAG, "Set alarm with version code > than M");
            // RTC_WAKEUP treats stime as wall-clock milliseconds and wakes the device; the
            // allow-while-idle variant still fires during Doze on API 23 and later.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, stime, pendingIntent);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (Const.DEBUG) Log.d(TAG, "Set alarm with version code > than JELLY_BEAN_MR2");
            // From API 19 plain set may be delivered late, so setExact keeps the requested time.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, stime, pendingIntent);
        } else {
            if (Const.DEBUG) Log.d(TAG, "Set alarm with version code <= JELLY_BEAN_MR2");
            alarmManager.set(AlarmManager.RTC_WAKEUP, stime, pendingIntent);
        }
    }

    /**
     * FLAG_NO_CREATE makes getBroadcast return an existing match or null without creating one; the
     * lookup uses request code 0 and no category.
     */
    public boolean isAlarmBroadcastRegistered(Context context, String action, Class broadcastClass) {
        Intent intent = new Intent(action);
        intent.setClass(context, broadcastClass);
        PendingIntent pendingIntent = PendingIntent.getBroadcast( context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent != null;
    }

    /**
     * Queues all the stored notifications and cancels their alarms
     */
    private void enqueuePendingNotifications() {
        final Context context = (Context) GPActivity.currentActivity;
        int totalNotifications = 0;
        SharedPreferences schedule = context.getSharedPreferences("schedule", Context.MODE_PRIVATE);

        Map<String, ?> notifications = schedule.getAll();

        // Entries are appended to whatever the queue already holds.
        for (Map.Entry<String, ?> notif: notifications.entrySet()) {
            String receivedData = notif.getValue().toString();

            try {
                JSONObject entry = new JSONObject(receivedData);

                int id = entry.getInt("id");
                String msg = entry.getString("message");
                String userData = entry.getString("userData");
                // Same number-to-text round trip as in getNotificationData.
                long stime = Long.decode(entry.getString("stime"));

                NotificationData notificationData = new NotificationData(id, msg, userData, stime);

                notificationQueue.add(notificationData);
                totalNotifications++;

                if (Const.DEBUG) {
                    Log.d(TAG, "Pending intent wtih id: " + id);
                }

                // With its alarm removed while the app is in front, a stored entry fires only
                // after onAppBackground schedules it again.
                cancelAlarm(notificationData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (Const.DEBUG) {
            Log.d(TAG, "enqueuePendingNotifications with " + totalNotifications + " notifications");
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // All shown notifications are dismissed, including ones not in the schedule.
        notificationManager.cancelAll();
    }

    /**
     * Cancelling when no alarm matches does nothing; any exception from the cancel is logged
     * rather than thrown.
     */
    private void cancelAlarm(NotificationData data) {
        if (Const.DEBUG) {
            Log.d(TAG, "cancelNotification(" + data.id + ")");
        }

        final Context context = (Context) GPActivity.currentActivity;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent notificationIntent = getNotificationIntent(data.id, data.msg, data.userData);
        PendingIntent pendingIntent = getPendingNotificationIntent(notificationIntent, context, data.id, PendingIntent.FLAG_UPDATE_CURRENT);

        if (pendingIntent != null) {
            try {
                if (Const.DEBUG) {
                    Log.d(TAG, "Pending intent with id: " + data.id);
                }

                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                Log.e(TAG, "AlarmManager update was not canceled. " + e.toString());
            }
        }
    }

    /**
     * Only queued entries become alarms, so this must follow any setLocalNotification calls made
     * while in the foreground.
     */
    public void onAppBackground() {
        if (Const.DEBUG) {
            Log.d(TAG, "onAppBackground now process notifications");
        }

        processNotificationQueue();
    }

    /**
     * Pairs with onAppBackground: each foreground pass cancels the alarms and reloads the queue,
     * each background pass sets them again.
     */
    public void onAppForeground() {
        if (Const.DEBUG) {
            Log.d(TAG, "onAppForeground now enqueue");
        }

        enqueuePendingNotifications();
    }
}
