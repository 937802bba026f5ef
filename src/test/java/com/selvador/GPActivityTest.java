/*
 * Checks the answers GPActivity gives about the device, audio, network, push token, notification
 * channels and file hashes. Each test arranges device state through Robolectric shadows, then
 * launches the activity with create, start and resume. activityVisible and currentActivity are
 * static, so they reflect the last activity driven through its lifecycle.
 */
package com.selvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GPActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private GPActivity launch() {
        return Robolectric.buildActivity(GPActivity.class).setup().get();
    }

    @Test
    public void startsImmersiveAndVisibleUntilPausedAndReleasesTheCallbackAtDestroy() {
        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<GPActivity> controller = Robolectric.buildActivity(GPActivity.class).setup();
        GPActivity activity = controller.get();

        assertTrue(GPActivity.activityVisible);
        assertEquals(activity, GPActivity.currentActivity);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Immersive-sticky must be among the decor view's system UI flags after launch.
        assertTrue((flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Creating the activity registers exactly one network callback.
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());

        controller.pause();
        assertFalse(GPActivity.activityVisible);
        // Stop must come before destroy; destroy unregisters the callback, leaving the list empty.
        controller.stop().destroy();
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void answersDeviceData() {
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("X1");
        ShadowBuild.setDevice("x1_device");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        GPActivity activity = launch();

        // The manufacturer gets a capital first letter and is joined to the model with a space.
        assertEquals("Acme X1", activity.getDeviceName());
        assertEquals("a1b2c3", activity.getAndroidId());
        assertEquals("x1_device", activity.getDeviceId_2());
        assertEquals("FR", activity.getCountryCode());
        assertEquals("com.android.vending", activity.getInstallerPackageName());
    }

    @Test
    public void deviceNameDoesNotRepeatTheManufacturerThatPrefixesTheModel() {
        ShadowBuild.setManufacturer("acme");
        // When the model already starts with the manufacturer, only the model is used, still with
        // a capital first letter, so the name does not read "Acme acme X1".
        ShadowBuild.setModel("acme X1");
        assertEquals("Acme X1", launch().getDeviceName());
    }

    @Test
    public void installerIsUnknownWhenNoneIsRecorded() {
        assertEquals("unknown", launch().getInstallerPackageName());
    }

    @Test
    public void advertisingIdIsKeptForTheApp() {
        GPActivity activity = launch();
        String id = activity.getAdvertisingId();
        // The id must be non-empty and stay the same on a second call.
        assertNotEquals("", id);
        assertEquals(id, activity.getAdvertisingId());
    }

    @Test
    public void answersAudioStateAndVolumePercent() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setIsMusicActive(true);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        GPActivity activity = launch();
        // Music stops after launch, yet the answer stays true: the state is taken when the
        // activity starts.
        shadowOf(audio).setIsMusicActive(false);

        assertTrue(activity.wasMusicPlayingBeforeUnityStart());
        // Volume 7 against the shadow's default maximum of 15 gives 7 * 100 / 15 = 46 in integer
        // division.
        assertEquals(46, activity.getStreamVolume());

        shadowOf(audio).setStreamMaxVolume(0);
        // A maximum of 0 gives -1 instead of a division by zero.
        assertEquals(-1, activity.getStreamVolume());
    }

    @Test
    public void networkTypeComesFromTheNetworkCallback() {
        GPActivity activity = launch();
        // After launch the device counts as online, but no callback has reported a transport yet,
        // so isOnWifi is false.
        assertTrue(activity.isOnline());
        assertFalse(activity.isOnWifi());

        assertTrue(connectOver(NetworkCapabilities.TRANSPORT_WIFI, activity).isOnWifi());
        assertFalse(activity.isOnMobile());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            // onLost on every callback clears the Wi-Fi state; the cellular connection afterwards
            // sets only isOnMobile.
            callback.onLost(connectivity.getActiveNetwork());
        }
        assertFalse(activity.isOnWifi());
        assertTrue(connectOver(NetworkCapabilities.TRANSPORT_CELLULAR, activity).isOnMobile());
        assertFalse(activity.isOnWifi());
    }

    /**
     * Attaches capabilities with the given transport to the active network and then calls
     * onAvailable on each registered callback, so a callback reading the capabilities sees that
     * transport; returns the activity so a check can follow directly.
     */
    private GPActivity connectOver(int transport, GPActivity activity) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        return activity;
    }

    @Test
    public void pushTokenIsEmptyUntilSaved() {
        GPActivity activity = launch();
        assertEquals("", activity.getPushToken());

        GPActivity.saveFcmToken(activity, "token-1");
        assertEquals("token-1", activity.getPushToken());
    }

    @Test
    public void createsNotificationChannel() {
        launch().setNotificationChannel("news", "News", NotificationManager.IMPORTANCE_HIGH);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("News", notifications.getNotificationChannel("news").getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("news").getImportance());
    }

    @Test
    public void sha1OfAFileOrAnErrorText() throws Exception {
        GPActivity activity = launch();
        File file = new File(activity.getFilesDir(), "a.dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("UTF-8"));
        }

        // Expects the SHA-1 of the three bytes "abc" as uppercase hex.
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", activity.getSHA1FromFile(file.getPath()));
        // A path that cannot be read yields an error text naming the file instead of an exception.
        assertEquals("(ERROR: Cannot calculate SHA1 for filename='/none')", activity.getSHA1FromFile("/none"));
    }
}
