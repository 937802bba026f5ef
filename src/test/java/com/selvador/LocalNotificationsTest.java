/*
 * Checks the whole local-notification cycle against a freshly launched GPActivity.
 * setLocalNotification queues entries, onAppBackground turns due ones into alarms, and firing an
 * alarm shows its notification through the broadcaster. onAppForeground cancels alarms and shown
 * notifications but keeps stored entries for the next background. Stored entries live in the
 * "schedule" shared preferences, and both cancel calls clear them.
 */
package com.selvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationsTest {
    private final LocalNotifications notifications = new LocalNotifications();
    /**
     * now is fixed when the test instance is created, so every trigger time in a test is measured
     * from the same moment.
     */
    private final long now = System.currentTimeMillis();
    private GPActivity activity;
    private ShadowAlarmManager alarms;
    private NotificationManager manager;

    @Before
    public void launch() {
        // Each test gets a newly launched activity; the alarm and notification handles are taken
        // from it.
        activity = Robolectric.buildActivity(GPActivity.class).setup().get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Reads the id extra from each scheduled alarm's saved intent, in the shadow's order, using -1
     * when the extra is missing.
     */
    private List<Integer> alarmIds() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            ids.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1));
        }
        return ids;
    }

    @Test
    public void backgroundSchedulesFutureOnesAndTheAlarmShowsTheNotification() {
        notifications.setLocalNotification(now + 60_000, 1, "Crops ready", "farm");
        notifications.setLocalNotification(now + 120_000, 2, "Bonus", "bonus");
        notifications.setLocalNotification(now - 60_000, 3, "Past", "past");
        notifications.onAppBackground();

        // The entry in the past (id 3) gets no alarm; ids 1 and 2 do.
        assertEquals(List.of(1, 2), alarmIds());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        // The alarm triggers at exactly the time that was given.
        assertEquals(now + 60_000, first.getTriggerAtMs());
        assertTrue(shadowOf(first.operation).isImmutable());
        Intent intent = shadowOf(first.operation).getSavedIntent();
        assertEquals("Crops ready", intent.getStringExtra("message"));
        assertEquals("farm", intent.getStringExtra("userData"));

        alarms.fireAlarm(first);
        // Firing queues the broadcast; idling runs the receiver, which posts notification 1 titled
        // with the app name.
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("Selvador", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Crops ready", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(GPActivity.class.getName(), opens.getComponent().getClassName());
        // The notification opens GPActivity and carries the entry's userData along.
        assertEquals("farm", opens.getStringExtra("userData"));
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
    }

    @Test
    public void cancelRemovesTheStoredEntryItsAlarmAndEveryQueuedCopy() {
        notifications.setLocalNotification(now + 60_000, 1, "One", "");
        // Two entries share id 1; cancelling 1 before going to the background must drop both
        // queued copies, leaving only the alarm for 2.
        notifications.setLocalNotification(now + 90_000, 1, "One again", "");
        notifications.setLocalNotification(now + 120_000, 2, "Two", "");
        notifications.cancelLocalNotification(1);
        notifications.onAppBackground();
        assertEquals(List.of(2), alarmIds());

        notifications.cancelLocalNotification(2);
        assertTrue(alarmIds().isEmpty());
        // After both cancels, the "schedule" preferences hold nothing.
        assertTrue(activity.getSharedPreferences("schedule", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void foregroundRequeuesStoredOnesAndCancelsTheirAlarmsAndShownNotifications() {
        notifications.setLocalNotification(now + 60_000, 1, "One", "");
        notifications.onAppBackground();
        // A notification posted by hand under id 1 stands in as the notification already on
        // screen.
        manager.notify(1, new Notification());

        notifications.onAppForeground();
        assertTrue(alarmIds().isEmpty());
        assertEquals(0, manager.getActiveNotifications().length);

        notifications.onAppBackground();
        // The stored entry survived the foreground, so the next background schedules id 1 again.
        assertEquals(List.of(1), alarmIds());
    }

    @Test
    public void cancelAllClearsStoreAlarmsShownNotificationsAndQueue() {
        notifications.setLocalNotification(now + 60_000, 1, "One", "");
        notifications.setLocalNotification(now + 120_000, 2, "Two", "");
        notifications.onAppBackground();
        // Id 3 is queued after the last background, so cancelAll must also clear entries that have
        // no alarm yet.
        notifications.setLocalNotification(now + 180_000, 3, "Three", "");
        manager.notify(1, new Notification());

        notifications.cancelAllLocalNotifications();
        assertTrue(alarmIds().isEmpty());
        assertEquals(0, manager.getActiveNotifications().length);
        assertTrue(activity.getSharedPreferences("schedule", Context.MODE_PRIVATE).getAll().isEmpty());
        notifications.onAppBackground();
        // A later background finds nothing left to schedule.
        assertTrue(alarmIds().isEmpty());
    }

    @Test
    public void storedEntryThatFailsToParseIsSkipped() {
        // A stored value that is not JSON is skipped while the store is read back; the valid id 1
        // is still scheduled.
        activity.getSharedPreferences("schedule", Context.MODE_PRIVATE).edit().putString("9", "not json").commit();
        notifications.setLocalNotification(now + 60_000, 1, "One", "");

        notifications.onAppForeground();
        notifications.onAppBackground();
        assertEquals(List.of(1), alarmIds());
        notifications.cancelLocalNotification(9);
        // Cancelling the id of the unparseable entry finishes without error, and no notification 9
        // is shown.
        assertNull(shadowOf(manager).getNotification(9));
    }
}
