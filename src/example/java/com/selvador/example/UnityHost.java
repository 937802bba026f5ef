/*
 * Runs the game's Java side end to end inside one Robolectric test and prints each answer to
 * standard output instead of asserting it. The steps share one Application, so their
 * system-service shadows, the installed package, and the granted permissions all carry over. The
 * order of the steps matters. gameActivity must come first, because it returns the activity that
 * later steps use and it creates the network callbacks that it then fires. gps relies on the
 * fine-location permission that location grants, since gps never grants it itself.
 */
package com.selvador.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import com.google.geo.gaming.unity.FactileClient;
import com.google.maps.vectortile.v1alpha.GetTileRequest;
import com.google.maps.vectortile.v1alpha.Tile;
import com.mapbox.android.unity.AndroidGps;
import com.selvador.GPActivity;
import com.selvador.LocalNotifications;
import com.selvador.NextShare;
import com.selvador.locationservices.LocationService;
import com.selvador.nextleanplum.NextLeanplumMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;

import tileserver.TileServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the Unity host's part under Robolectric. It sets up the device, launches
 * GPActivity as Android does, then makes the calls that the game's scripts make and prints what
 * they answer. Run it with the README's start command; the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * The one Application for the whole run; every system service below is fetched from it, so
     * state set on a shadow here is what the code under test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output to stdout, so the library's debug logs appear between the
        // printed results.
        ShadowLog.stream = System.out;
        GPActivity activity = gameActivity();
        // Each later step depends on what earlier ones left behind; for example, gps after
        // location finds ACCESS_FINE_LOCATION already granted.
        deviceCalls(activity);
        localNotifications(activity);
        sharing(activity);
        pushMessages();
        vectorTiles();
        location(activity);
        gps();
    }

    private GPActivity gameActivity() {
        // With the fr-rFR qualifiers, getCountryCode answers "FR", as GPActivityTest checks.
        RuntimeEnvironment.setQualifiers("fr-rFR");
        // Build values, the secure ANDROID_ID and the installer are set before launch;
        // getDeviceName turns manufacturer and model into "Acme X1", and getDeviceId_2 answers the
        // device value.
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("X1");
        ShadowBuild.setDevice("x1_device");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Without a recorded installer, getInstallerPackageName answers "unknown".
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music must be active before the activity starts: wasMusicPlayingBeforeUnityStart keeps
        // the state seen at launch, even if playback stops later.
        shadowOf(audio).setIsMusicActive(true);
        // With the shadow's default maximum of 15, getStreamVolume reports 7 * 100 / 15 = 46
        // percent, using integer division.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        // setup() drives create, start and resume; the activity registers its network callback
        // here, which the loop below relies on.
        GPActivity activity = Robolectric.buildActivity(GPActivity.class).setup().get();
        System.out.println("GPActivity started, visible: " + GPActivity.activityVisible);

        // The device joins a Wi-Fi network: Android calls the registered network callbacks.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi capabilities are attached to the active network before onAvailable is called,
        // so a callback that looks them up sees TRANSPORT_WIFI and isOnWifi turns true.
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

        // Before any token is saved, getPushToken answers an empty string.
        System.out.println("getPushToken before any save: '" + activity.getPushToken() + "'");
        // Saving the FCM token through the static helper is enough for getPushToken to return it
        // as well.
        GPActivity.saveFcmToken(activity, "fcm-token-123");
        System.out.println("getFcmToken: " + GPActivity.getFcmToken(activity) + ", getPushToken: " + activity.getPushToken());

        // Reads the channel back from NotificationManager to show that the name and importance
        // given here were kept.
        activity.setNotificationChannel("news", "News", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("setNotificationChannel: " + notifications.getNotificationChannel("news").getName()
                + ", importance " + notifications.getNotificationChannel("news").getImportance());

        // Writes the three bytes of "abc" into the app's files directory; getSHA1FromFile answers
        // the digest as uppercase hex. For a path that cannot be read, it answers an "(ERROR:
        // ...)" text instead of throwing.
        File file = new File(activity.getFilesDir(), "bundle.dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("getSHA1FromFile(\"abc\"): " + activity.getSHA1FromFile(file.getPath()));
    }

    private void localNotifications(GPActivity activity) throws Exception {
        LocalNotifications notifications = new LocalNotifications();
        // now is taken once, so the alarm offsets printed below come out as whole seconds: 60 and
        // 120.
        long now = System.currentTimeMillis();
        notifications.setLocalNotification(now + 60_000, 1, "Your crops are ready", "{\"screen\":\"farm\"}");
        notifications.setLocalNotification(now + 120_000, 2, "Come back for a bonus", "bonus");
        // A time already in the past is queued but gets no alarm when the app goes to the
        // background.
        notifications.setLocalNotification(now - 60_000, 3, "Already past", "past");

        // The game goes to the background: alarms are set for the queued notifications.
        notifications.onAppBackground();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // (trigger - now) / 1000 turns the trigger time into seconds from now; -1 marks an
            // alarm intent that carries no id extra.
            System.out.println("alarm in " + (alarm.getTriggerAtMs() - now) / 1000 + " s: id " + intent.getIntExtra("id", -1)
                    + ", message '" + intent.getStringExtra("message") + "', userData " + intent.getStringExtra("userData"));
        }

        // The first alarm comes due: Android delivers its broadcast.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        // Firing only queues the broadcast; idling the main looper runs
        // LocalNotificationBroadcaster, which posts notification 1.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the id given to setLocalNotification, so id 1 finds the first
        // alarm's notification.
        Notification shown = shadowOf(manager).getNotification(1);
        System.out.println("notification 1 shows: " + shown.extras.getString(Notification.EXTRA_TITLE)
                + " / " + shown.extras.getString(Notification.EXTRA_TEXT));

        // Cancelling id 2 removes its alarm, leaving one.
        notifications.cancelLocalNotification(2);
        System.out.println("after cancelLocalNotification(2): " + shadowOf(alarms).getScheduledAlarms().size() + " alarm(s) left");
        // Going to the foreground cancels the scheduled alarms and the notifications on screen, so
        // both counts print 0.
        notifications.onAppForeground();
        System.out.println("after onAppForeground: " + shadowOf(alarms).getScheduledAlarms().size() + " alarm(s), "
                + manager.getActiveNotifications().length + " notification(s) on screen");
        // Going to the background again schedules alarms from the stored entries that are still
        // due.
        notifications.onAppBackground();
        System.out.println("background again: " + shadowOf(alarms).getScheduledAlarms().size() + " alarm(s)");
        notifications.cancelAllLocalNotifications();
        System.out.println("after cancelAllLocalNotifications: " + shadowOf(alarms).getScheduledAlarms().size() + " alarm(s)");
    }

    private void sharing(GPActivity activity) throws Exception {
        // ShareText starts a chooser activity; getNextStartedActivity takes that chooser intent,
        // and the share intent sits inside it under EXTRA_INTENT.
        NextShare.ShareText("I reached level 5!", "Share your progress", "https://example.com/game");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("ShareText: chooser '" + chooser.getStringExtra(Intent.EXTRA_TITLE) + "' around " + text.getType()
                + " text '" + text.getStringExtra(Intent.EXTRA_TEXT) + "', subject '" + text.getStringExtra(Intent.EXTRA_SUBJECT) + "'");

        // ShareImage is given a path to a file that exists: an empty screenshot.jpg under
        // files/images.
        File images = new File(activity.getFilesDir(), "images");
        images.mkdirs();
        File screenshot = new File(images, "screenshot.jpg");
        new FileOutputStream(screenshot).close();
        NextShare.ShareImage("Look at my town", "Share screenshot", screenshot.getPath(), " #selvador");
        chooser = shadowOf(activity).getNextStartedActivity();
        Intent image = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("ShareImage: chooser '" + chooser.getStringExtra(Intent.EXTRA_TITLE) + "' around " + image.getType()
                + " stream " + image.getParcelableExtra(Intent.EXTRA_STREAM) + ", text '" + image.getStringExtra(Intent.EXTRA_TEXT) + "'");

        // The user picks an app in the chooser: Android sends the callback with the chosen component.
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(chat);
        // The chooser carries an IntentSender; sending it an intent with EXTRA_CHOSEN_COMPONENT is
        // what Android does once the user picks a target.
        IntentSender callback = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        Intent chosen = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(chat.packageName, "com.example.chat.Share"));
        callback.sendIntent(app, 0, chosen, null, null);
        // Idling delivers the sent callback on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pushMessages() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The extras mimic a data message; create() followed by startCommand hands this intent to
        // the messaging service as a system start would, and each start gets its own start id.
        Intent service = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("origin", "Events")
                .putExtra("service", "gaas")
                .putExtra("alert", "The harvest festival starts now")
                .putExtra("google.sent_time", 1_700_000_000_000L);
        Robolectric.buildService(NextLeanplumMessagingService.class, service).create().startCommand(0, 1);
        // A message with "service" set shows up as notification 0; its when value is printed so it
        // can be compared with the google.sent_time extra.
        Notification shown = shadowOf(manager).getNotification(0);
        System.out.println("\"service\" push shows notification 0: " + shown.extras.getString(Notification.EXTRA_TITLE)
                + " / " + shown.extras.getString(Notification.EXTRA_TEXT) + ", when " + shown.when);

        Intent helpshift = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("origin", "helpshift")
                .putExtra("alert", "An agent replied to your question");
        // The second message also posts notification id 0, replacing the first; the print shows
        // whether the time is displayed.
        Robolectric.buildService(NextLeanplumMessagingService.class, helpshift).create().startCommand(0, 2);
        shown = shadowOf(manager).getNotification(0);
        System.out.println("helpshift push shows notification 0: " + shown.extras.getString(Notification.EXTRA_TITLE)
                + " / " + shown.extras.getString(Notification.EXTRA_TEXT)
                + ", time shown: " + shown.extras.getBoolean(Notification.EXTRA_SHOW_WHEN));

        // A message carrying only lp_ extras is delivered the same way; nothing is read back, so
        // only the printed line marks that it ran.
        Intent other = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("lp_version", "1").putExtra("lp_message", "Hello");
        Robolectric.buildService(NextLeanplumMessagingService.class, other).create().startCommand(0, 3);
        System.out.println("other push handed to leanplum-fcm");
    }

    private void vectorTiles() throws Exception {
        TileServer server = new TileServer();
        // start() returns the port that the server listens on; the client connects to it on
        // localhost.
        int port = server.start();
        FactileClient client = new FactileClient();
        client.connect("localhost:" + port);
        byte[] request = GetTileRequest.newBuilder().setName("tiles/15/16384/10895").build().toByteArray();
        // The request travels as serialized GetTileRequest bytes, and the reply bytes are parsed
        // back as a Tile whose name matches the one asked for.
        Tile tile = Tile.parseFrom(client.getTile("some-key", request));
        System.out.println("getTile from the stand-in tile server on port " + port + ": tile '" + tile.getName() + "'");
        // The server is stopped so that its port and threads do not outlive the run.
        server.stop();
    }

    /** One frame of the game: Android runs what is due on the main thread, then the game polls. */
    private static List<Integer> frame(LocationService service) {
        // Idling first runs everything posted to the main thread, such as location and sensor
        // deliveries, so their events are queued before polling.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> events = new ArrayList<>();
        // ProcessLocationEvents is polled until it answers 0, collecting each event code in order.
        for (int event = service.ProcessLocationEvents(); event != 0; event = service.ProcessLocationEvents()) {
            events.add(event);
            // After code 1 or 9 the loop stops, leaving any later events for the next frame.
            if (event == 1 || event == 9)
                break;
        }
        return events;
    }

    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Accuracy, wall-clock time and elapsed-realtime are all filled in, so the fix is complete
        // and current when it is delivered.
        location.setAccuracy(4);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private void location(GPActivity activity) {
        // The device: location on in high-accuracy mode, a rotation-vector sensor, permission granted.
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        // This grant stays in place for gps(), which follows.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);

        LocationService service = new LocationService(activity, 1000, true, false);
        service.Start();
        System.out.println("LocationService started: events " + frame(service) + ", permission " + service.GetLocationPermissionStatus()
                + ", mode " + service.GetLocationMode());

        // Delivers a GPS fix to the registered listeners; the next frame both runs the delivery
        // and polls the resulting events.
        locationManager.simulateLocation(fix(LocationManager.GPS_PROVIDER, 41.8902, 12.4922));
        System.out.println("fix reported: events " + frame(service));
        Location location = service.GetLocation();
        System.out.println("GetLocation: " + location.getLatitude() + ", " + location.getLongitude() + " (" + location.getProvider() + ")");

        // The phone turns 45 degrees counter-clockwise about the vertical axis.
        float half = (float) Math.toRadians(45) / 2;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[] {0, 0, (float) Math.sin(half), (float) Math.cos(half)}).build());
        // The heading is rounded to two decimals by scaling by 100, rounding, and dividing by
        // 100.0.
        System.out.println("rotation reported: events " + frame(service) + ", GetHeading: " + Math.round(service.GetHeading() * 100) / 100.0);
        service.Stop();
    }

    private void gps() {
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The last known network fix is set before listening starts, so startLocationListeners can
        // pick it up as lastKnownLocationNetwork.
        locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 41.89, 12.49));
        AndroidGps gps = AndroidGps.instance(app);
        gps.startLocationListeners(0, 1000);
        System.out.println("AndroidGps: gps " + gps.getIsGpsEnabled() + ", network " + gps.getIsNetworkEnabled()
                + ", last network fix " + gps.lastKnownLocationNetwork.getLatitude() + ", " + gps.lastKnownLocationNetwork.getLongitude());

        locationManager.simulateLocation(fix(LocationManager.GPS_PROVIDER, 41.8986, 12.4769));
        GnssStatus.Builder satellites = new GnssStatus.Builder();
        // Seven GPS satellites are reported and svid 1 to 5 are marked as used in the fix; by the
        // counting AndroidGpsTest checks, this gives 7 in view, 5 used, and a fix.
        for (int svid = 1; svid <= 7; svid++) {
            satellites.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 35, 40, 120, true, true, svid <= 5, false, 0, false, 0);
        }
        locationManager.simulateGnssStatus(satellites.build());
        // The simulated location and GNSS status reach the listeners only once the main looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("AndroidGps: last GPS fix " + gps.lastKnownLocationGps.getLatitude() + ", " + gps.lastKnownLocationGps.getLongitude()
                + ", satellites in view " + gps.satellitesInView + ", used in fix " + gps.satellitesUsedInFix + ", fix " + gps.hasGpsFix);
        // Unregisters the listeners; AndroidGps keeps them in static fields, and they would
        // otherwise stay registered.
        gps.stopLocationListeners();
    }
}
