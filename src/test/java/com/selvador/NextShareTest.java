/*
 * Tests NextShare's static sharing helpers under Robolectric by launching a GPActivity, calling a
 * helper and reading the intent the activity was asked to start. Each result is a chooser, and
 * sharedIntent checks that before unwrapping the send intent inside it. Setup creates an empty
 * file under the app's files directory so the image tests have a real path to turn into a content
 * URI. The callback test installs a fake package, fires the chooser's result IntentSender by hand
 * and checks the mutable PendingIntent and the logged app label.
 */
package com.selvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NextShareTest {
    private GPActivity activity;
    private File image;

    @Before
    public void launch() throws Exception {
        activity = Robolectric.buildActivity(GPActivity.class).setup().get();
        image = new File(activity.getFilesDir(), "images/shot.jpg");
        image.getParentFile().mkdirs();
        image.createNewFile();
    }

    /**
     * Asserts the outer intent is a chooser and returns the intent it wraps; callers read the
     * title from the chooser and the action, type and extras from the wrapped intent.
     */
    private Intent sharedIntent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesTextThroughAChooser() {
        NextShare.ShareText("Level 5", "Share it", "https://example.com");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent text = sharedIntent(chooser);

        assertEquals("Share it", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertEquals("Level 5 https://example.com", text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Share it", text.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sharesImagesAsContentUrisWithReadPermission() {
        // The suffix is appended as given, so "Town" plus " #tag" gives "Town #tag", while the
        // three-argument call gives just "Town". Each started intent is read right after its call
        // because getNextStartedActivity consumes it.
        NextShare.ShareImage("Town", "Title", image.getPath(), " #tag");
        Intent tagged = sharedIntent(shadowOf(activity).getNextStartedActivity());
        NextShare.ShareImage("Town", "Title", image.getPath());
        Intent plain = sharedIntent(shadowOf(activity).getNextStartedActivity());

        assertEquals("Town #tag", tagged.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Town", plain.getStringExtra(Intent.EXTRA_TEXT));
        for (Intent intent : new Intent[] {tagged, plain}) {
            assertEquals("image/jpeg", intent.getType());
            assertEquals(Uri.parse("content://com.selvador.provider/images/shot.jpg"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
            // Each intent must carry the read grant so the receiving app can open the content URI.
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void fileOutsideTheDeclaredPathsIsRefused() {
        // A file in the cache directory has no path the provider maps, so building its URI throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> NextShare.ShareImage("x", "y", new File(activity.getCacheDir(), "a.jpg").getPath()));
    }

    @Test
    public void chooserCallbackLogsTheChosenApp() throws Exception {
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        // Installing the package gives the package manager a label, "Chat", to resolve from the
        // chosen component.
        shadowOf(activity.getPackageManager()).installPackage(chat);

        NextShare.ShareText("a", "b", "c");
        // The chooser carries an IntentSender that would report the picked component; the test
        // fires it itself with a component in the installed package.
        IntentSender callback = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        callback.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName(chat.packageName, "com.example.chat.Share")), null, null);
        // Idling the main looper delivers the broadcast before the logs and flags are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The chooser fills in the chosen component, which Android 12 allows only when the
        // PendingIntent is declared mutable.
        PendingIntent sent = PendingIntent.getBroadcast(activity.getApplicationContext(), 0,
                new Intent(activity, NextShare.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // FLAG_NO_CREATE returns only an existing PendingIntent for NextShare, so this lookup
        // finds the one the chooser used and its flags show how it was created.
        assertTrue((shadowOf(sent).getFlags() & PendingIntent.FLAG_MUTABLE) != 0);
        // The logged line ends with the label resolved from the installed package, not with the
        // package name.
        assertTrue(ShadowLog.getLogsForTag("NextShare").stream()
                .anyMatch(log -> log.msg.equals("Selected Application Name: Chat")));
    }
}
