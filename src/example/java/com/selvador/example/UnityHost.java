package com.selvador.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import com.selvador.GPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The start: does the Unity host's part under Robolectric. It sets up the device, launches
 * GPActivity as Android does, then makes the calls that the game's scripts make and prints what
 * they answer. Run it with the README's start command; the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        GPActivity activity = gameActivity();
        deviceCalls(activity);
    }

    private GPActivity gameActivity() {
        RuntimeEnvironment.setQualifiers("fr-rFR");
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("X1");
        ShadowBuild.setDevice("x1_device");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setIsMusicActive(true);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        GPActivity activity = Robolectric.buildActivity(GPActivity.class).setup().get();
        System.out.println("GPActivity started, visible: " + GPActivity.activityVisible);

        // The device joins a Wi-Fi network: Android calls the registered network callbacks.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        return activity;
    }

    private void deviceCalls(GPActivity activity) throws IOException {
        System.out.println("getDeviceName: " + activity.getDeviceName());
        System.out.println("getAndroidId: " + activity.getAndroidId());
        System.out.println("getDeviceId_2: " + activity.getDeviceId_2());
        System.out.println("getCountryCode: " + activity.getCountryCode());
        System.out.println("getInstallerPackageName: " + activity.getInstallerPackageName());
        System.out.println("getAdvertisingId: " + activity.getAdvertisingId());
        System.out.println("wasMusicPlayingBeforeUnityStart: " + activity.wasMusicPlayingBeforeUnityStart());
        System.out.println("getStreamVolume: " + activity.getStreamVolume());
        System.out.println("isOnline: " + activity.isOnline() + ", isOnWifi: " + activity.isOnWifi()
                + ", isOnMobile: " + activity.isOnMobile());

        System.out.println("getPushToken before any save: '" + activity.getPushToken() + "'");
        GPActivity.saveFcmToken(activity, "fcm-token-123");
        System.out.println("getFcmToken: " + GPActivity.getFcmToken(activity) + ", getPushToken: " + activity.getPushToken());

        activity.setNotificationChannel("news", "News", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("setNotificationChannel: " + notifications.getNotificationChannel("news").getName()
                + ", importance " + notifications.getNotificationChannel("news").getImportance());

        File file = new File(activity.getFilesDir(), "bundle.dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("getSHA1FromFile(\"abc\"): " + activity.getSHA1FromFile(file.getPath()));
    }
}
