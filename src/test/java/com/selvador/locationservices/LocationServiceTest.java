/*
 * Exercises LocationService end to end under Robolectric: permission requests through
 * PermissionsActivity, settings-change results, fixes from the shadow location manager, mock-fix
 * rejection, the providers-changed broadcast, device-state queries, pause and stop, and heading
 * from a rotation-vector sensor. Tests drive it as the game does: call a public method, run the
 * main looper, drain ProcessLocationEvents with poll and compare the integer codes. poll and fix
 * are static so LocationAssistantTest reuses them. Setup enables both providers with the matching
 * mode but grants no permission, so tests that need fixes grant it first.
 */
package com.selvador.locationservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.selvador.GPActivity;
import com.selvador.locationservices.activity.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private GPActivity activity;
    private ShadowLocationManager locationManager;
    private LocationService service;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(GPActivity.class).setup().get();
        locationManager = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // Both providers on makes providers() write LOCATION_MODE_HIGH_ACCURACY.
        providers(true, true);
        service = new LocationService(activity, 1000, false, true);
    }

    /**
     * The mode follows the providers: both on gives high accuracy, network only gives battery
     * saving, GPS only gives sensors only, and neither gives off.
     */
    private void providers(boolean gps, boolean network) {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, gps && network
                ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY : network ? Settings.Secure.LOCATION_MODE_BATTERY_SAVING
                : gps ? Settings.Secure.LOCATION_MODE_SENSORS_ONLY : Settings.Secure.LOCATION_MODE_OFF);
    }

    /**
     * Idles the main looper first so posted callbacks reach the service, then collects codes until
     * ProcessLocationEvents returns 0. It stops at 1 or 9 because those codes repeat until the
     * location or heading is read, so without the break the loop would never end.
     */
    static List<Integer> poll(LocationService service) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> events = new ArrayList<>();
        for (int event = service.ProcessLocationEvents(); event != 0; event = service.ProcessLocationEvents()) {
            events.add(event);
            if (event == 1 || event == 9)
                break;
        }
        return events;
    }

    /**
     * Accuracy 5 and both clocks set to now give a fix with a current wall time and elapsed time;
     * the caller picks the provider and coordinates.
     */
    static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * The default of -1 makes a missing REQUEST_ID fail the comparison; the permission request
     * uses 1 and the settings change uses 0.
     */
    private PermissionsActivity startedPermissionsActivity(int requestId) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(requestId, intent.getIntExtra("REQUEST_ID", -1));
        return Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
    }

    @Test
    public void grantedPermissionLeadsToTheReportedFix() {
        service.Start();
        // Without the permission, Start emits only 2.
        assertEquals(Arrays.asList(2), poll(service));

        service.RequestLocationPermission();
        PermissionsActivity permissions = startedPermissionsActivity(1);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(permissions).getLastRequestedPermission().requestedPermissions[0]);
        // The shadow grant and the GRANTED result passed to the callback keep the real permission
        // state and the reported result in agreement.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(32, 36), poll(service));

        Location fix = fix(LocationManager.GPS_PROVIDER, 48.8584, 2.2945);
        locationManager.simulateLocation(fix);
        assertEquals(Arrays.asList(1), poll(service));
        assertEquals(48.8584, service.GetLocation().getLatitude(), 0);
        // Reading GetLocation cleared the flag, so a second poll returns nothing.
        assertEquals(Arrays.asList(), poll(service));
    }

    @Test
    public void deniedPermissionIsCountedAndAskedAgain() {
        service.Start();
        service.RequestLocationPermission();
        PermissionsActivity permissions = startedPermissionsActivity(1);
        poll(service);
        permissions.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});

        // A denial gives 31, -2 and then 2 again, and the error list records a declined count of
        // 1.
        assertEquals(Arrays.asList(31, -2, 2), poll(service));
        assertTrue(Arrays.asList(service.GetErrorMessages()).contains("SETTINGS: Permissions declined count: 1"));
    }

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    /**
     * Network only puts the device in battery-saving mode, so Start emits 33 then 5 and a change
     * is offered; ChangeLocationSettings then opens PermissionsActivity with REQUEST_ID 0, which
     * starts an intent-sender request.
     */
    private PermissionsActivity batterySavingAsksForAChange() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        providers(false, true);
        service.Start();
        assertEquals(Arrays.asList(33, 5), poll(service));
        assertTrue(service.IsLocationSettingsChangeAvailable());

        service.ChangeLocationSettings();
        PermissionsActivity permissions = startedPermissionsActivity(0);
        assertNotNull(shadowOf(permissions).getLastIntentSenderRequest());
        return permissions;
    }

    @Test
    public void acceptedSettingsChangeStartsTheUpdates() {
        PermissionsActivity permissions = batterySavingAsksForAChange();
        // Providers are switched on before the OK result so the updates it starts can receive the
        // network fix below.
        providers(true, true);
        shadowOf(permissions).callOnActivityResult(0, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(35), poll(service));

        locationManager.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 51.5007, -0.1246));
        assertEquals(Arrays.asList(1), poll(service));
        assertEquals(-0.1246, service.GetLocation().getLongitude(), 0);
    }

    @Test
    public void cancelledSettingsChangeIsASettingsError() {
        PermissionsActivity permissions = batterySavingAsksForAChange();
        shadowOf(permissions).callOnActivityResult(0, Activity.RESULT_CANCELED, null);

        // The cancel gives 34 then -2, and the last error message names RESULT_CANCELED.
        assertEquals(Arrays.asList(34, -2), poll(service));
        assertTrue(service.GetLastErrorMessage().startsWith("SETTINGS: Error, location settings change: RESULT_CANCELED"));
    }

    @Test
    public void locationManagerProviderDeliversFixes() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // Choosing the location-manager provider before Start registers one plain GPS listener,
        // which then delivers the fix.
        service.SetProviderLocationManager();
        service.Start();
        poll(service);

        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        locationManager.simulateLocation(fix(LocationManager.GPS_PROVIDER, 40.6892, -74.0445));
        assertEquals(Arrays.asList(1), poll(service));
        assertEquals(40.6892, service.GetLocation().getLatitude(), 0);
    }

    @Test
    public void mockFixIsReportedAndNotReturned() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        service.Start();
        poll(service);
        Location mock = fix(LocationManager.GPS_PROVIDER, -33.8568, 151.2153);
        // The fix is marked as mock, so the service emits 7 and GetLocation stays null.
        mock.setMock(true);
        locationManager.simulateLocation(mock);

        assertEquals(Arrays.asList(7), poll(service));
        assertNull(service.GetLocation());
    }

    @Test
    public void locationSwitchedOffWhileRunning() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        service.Start();
        poll(service);
        locationManager.setLocationEnabled(false);
        // The broadcast is sent by hand after switching location off, so the service's receiver
        // reports 21.
        activity.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));

        assertEquals(Arrays.asList(21), poll(service));
    }

    @Test
    public void answersDeviceStateOpensScreensAndStops() {
        assertEquals("DENIED", service.GetLocationPermissionStatus());
        // ACCESS_WIFI_STATE is granted alongside fine location for the Wi-Fi queries below.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        assertEquals("ALLOWED", service.GetLocationPermissionStatus());
        assertEquals("LOCATION_MODE_HIGH_ACCURACY", service.GetLocationMode());
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi off with scan-always available reads as WIFI_OFF and WIFI_SCAN_ON; turning the
        // scan off flips the scan answer to WIFI_SCAN_OFF.
        wifi.setWifiEnabled(false);
        shadowOf(wifi).setIsScanAlwaysAvailable(true);
        assertEquals("WIFI_OFF", service.GetWifiMode());
        assertEquals("WIFI_SCAN_ON", service.GetWifiScanMode());
        shadowOf(wifi).setIsScanAlwaysAvailable(false);
        assertEquals("WIFI_SCAN_OFF", service.GetWifiScanMode());

        service.OpenApplicationSettings();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.selvador", details.getDataString());
        service.OpenLocationSettings();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        service.Start();
        poll(service);
        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        // OnPause(true) removes the GPS listener; OnPause(false) followed by a poll registers it
        // again, and Stop removes it for good.
        service.OnPause(true);
        assertTrue(locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        service.OnPause(false);
        poll(service);
        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        service.Stop();
        assertTrue(locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /**
     * Builds a rotation-vector event as a unit quaternion about Z, [0, 0, sin(a/2), cos(a/2)]; for
     * 90 degrees, half is 45 degrees and the values are about [0, 0, 0.7071, 0.7071].
     */
    static SensorEvent rotationAboutZ(Sensor sensor, double degrees) {
        float half = (float) Math.toRadians(degrees) / 2;
        return SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[] {0, 0, (float) Math.sin(half), (float) Math.cos(half)}).build();
    }

    @Test
    public void headingComesFromTheRotationSensor() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        // Built with true as the third argument, unlike the service from setup, and after the
        // rotation sensor was added.
        LocationService withHeading = new LocationService(activity, 1000, true, true);
        withHeading.Start();
        poll(withHeading);

        shadowOf(sensors).sendSensorEventToListeners(rotationAboutZ(rotation, 90));
        assertEquals(Arrays.asList(9), poll(withHeading));
        // A 90 degree rotation about Z is reported as a heading of 270, within 0.01.
        assertEquals(270, withHeading.GetHeading(), 0.01);
    }

    @Test
    public void refusedSensorRegistrationIsAHeadingError() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // With sensor listener registration forced to fail, the drained codes include 11.
        shadowOf(sensors).setForceListenersToFail(true);
        LocationService withHeading = new LocationService(activity, 1000, true, true);
        withHeading.Start();

        assertTrue(poll(withHeading).contains(11));
    }
}
