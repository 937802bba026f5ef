/*
 * Robolectric tests of how NextLeanplumMessagingService handles a push: each one builds an Intent
 * whose extras are the push data, delivers it as a Firebase messaging event, then checks the
 * shadow NotificationManager or the log. Pushes with an origin extra are expected to post
 * notification 0, titled from origin and worded from alert; the push with lp_ keys is expected to
 * post nothing and to log its data.
 */
package com.selvador.nextleanplum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selvador.GPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NextLeanplumMessagingServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager notifications;

    @Before
    public void launch() {
        Robolectric.buildActivity(GPActivity.class).setup();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void deliver(Intent push) {
        // The messaging service base hands only intents with this action to onMessageReceived;
        // with any other action the push would be dropped and the service only stopped.
        push.setAction("com.google.firebase.MESSAGING_EVENT");
        Robolectric.buildService(NextLeanplumMessagingService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void servicePushShowsNotificationZero() {
        // google.sent_time is put as a long, so it never reaches the string-only data map; it is
        // read only through getSentTime, which the notification's when must match.
        deliver(new Intent().putExtra("origin", "Events").putExtra("service", "gaas")
                .putExtra("alert", "Festival").putExtra("google.sent_time", 1_700_000_000_000L));

        Notification shown = notifications.getNotification(0);
        assertEquals("Events", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Festival", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1_700_000_000_000L, shown.when);
        assertTrue(shown.extras.getBoolean(Notification.EXTRA_SHOW_WHEN));
        assertEquals(GPActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
    }

    @Test
    public void helpshiftPushShowsNotificationZeroWithoutTime() {
        deliver(new Intent().putExtra("origin", "helpshift").putExtra("alert", "Reply"));

        Notification shown = notifications.getNotification(0);
        assertEquals("helpshift", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Reply", shown.extras.getString(Notification.EXTRA_TEXT));
        // Without google.sent_time the sent time reads as 0, and the notification is expected not
        // to show a time.
        assertFalse(shown.extras.getBoolean(Notification.EXTRA_SHOW_WHEN));
    }

    @Test
    public void otherPushGoesToLeanplum() {
        deliver(new Intent().putExtra("lp_version", "1").putExtra("lp_message", "Hello"));

        assertNull(notifications.getNotification(0));
        // The logged data is a map's text such as {lp_version=1, lp_message=Hello}; its key order
        // is not fixed, so the test looks for each piece on its own.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Received: {")
                && log.msg.contains("lp_message=Hello")));
    }

}
