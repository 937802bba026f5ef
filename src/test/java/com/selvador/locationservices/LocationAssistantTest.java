/*
 * Checks, through LocationService as the game calls it, which provider LocationAssistant ends up
 * using and which event codes it emits for given combinations of enabled providers, location mode
 * and opt-in calls. Each test sets device state with device(), configures and starts the service,
 * then compares the codes drained by LocationServiceTest.poll. The two listener helpers tell the
 * location-manager path from the fused path by the kind of the single listener registered for GPS.
 * A custom shadow makes the fused client's update request fail, either at once or through a failed
 * task, to check the fallback.
 */
package com.selvador.locationservices;

import static com.selvador.locationservices.LocationServiceTest.poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.selvador.GPActivity;
import com.selvador.locationservices.activity.PermissionsActivity;
import com.selvador.locationservices.location.standard.LocationManagerListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;
import java.util.List;

import playservices.ShadowFusedLocationProviderClient;

/** The decisions of LocationAssistant, driven through LocationService as the game drives it. */
@RunWith(RobolectricTestRunner.class)
public class LocationAssistantTest {
    private GPActivity activity;
    private ShadowLocationManager locationManager;
    private LocationService service;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(GPActivity.class).setup().get();
        locationManager = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // Fine location is granted before the service is built, so each test starts past the
        // permission step and reaches the settings decisions.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        service = new LocationService(activity, 1000, false, true);
    }

    /**
     * Provider switches and the LOCATION_MODE secure value are set separately, so each test states
     * both the providers and the mode it expects the service to read.
     */
    private void device(boolean gps, boolean network, int mode) {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, mode);
    }

    /**
     * Exactly one GPS listener is required; with none or with two, both this helper and
     * requestsFusedUpdates return false.
     */
    private boolean usesLocationManagerListener() {
        List<LocationListener> listeners = locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER);
        return listeners.size() == 1 && listeners.get(0) instanceof LocationManagerListener;
    }

    /**
     * Any single GPS listener that is not a LocationManagerListener is taken as the fused client's
     * registration.
     */
    private boolean requestsFusedUpdates() {
        List<LocationListener> listeners = locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER);
        return listeners.size() == 1 && !(listeners.get(0) instanceof LocationManagerListener);
    }

    /**
     * Calls ChangeLocationSettings, takes the intent it started and builds the PermissionsActivity
     * from it, so a test can feed that screen an activity result.
     */
    private PermissionsActivity settingsChangeScreen() {
        service.ChangeLocationSettings();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
    }

    @Test
    public void resolutionRequiredFallsBackToLocationManagerBeforeAllowingGpsOnly() {
        // GPS only with sensors-only mode; with both opt-ins the codes end in -2 and the
        // location-manager listener is used instead of the fused client.
        device(true, false, Settings.Secure.LOCATION_MODE_SENSORS_ONLY);
        service.EnableAllowGpsOnlyMode();
        service.EnabledUseLocationManagerOnResolutionRequired();
        service.Start();

        assertEquals(Arrays.asList(33, -2), poll(service));
        assertTrue(usesLocationManagerListener());
    }

    @Test
    public void resolutionRequiredIsSkippedForAnAllowedMode() {
        // The same device as above without EnabledUseLocationManagerOnResolutionRequired: only 33
        // is emitted and the fused request goes ahead.
        device(true, false, Settings.Secure.LOCATION_MODE_SENSORS_ONLY);
        service.EnableAllowGpsOnlyMode();
        service.Start();

        assertEquals(Arrays.asList(33), poll(service));
        assertTrue(requestsFusedUpdates());
    }

    @Test
    public void cancelIsSkippedWhenTheModeIsAllowed() {
        device(false, true, Settings.Secure.LOCATION_MODE_BATTERY_SAVING);
        service.Start();
        assertEquals(Arrays.asList(33, 5), poll(service));
        PermissionsActivity screen = settingsChangeScreen();

        // Battery saving is allowed after the change screen has opened; the cancel that follows
        // then gives only 34, the change stays available and fused updates are requested.
        service.EnableAllowBatterySavingMode();
        shadowOf(screen).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(34), poll(service));
        assertTrue(service.IsLocationSettingsChangeAvailable());
        assertTrue(requestsFusedUpdates());
    }

    @Test
    public void unknownSettingsResultChecksProvidersAndPicksLocationManager() {
        device(false, true, Settings.Secure.LOCATION_MODE_BATTERY_SAVING);
        service.Start();
        poll(service);
        PermissionsActivity screen = settingsChangeScreen();

        device(true, true, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // 7 is neither RESULT_OK nor RESULT_CANCELED; with both providers switched on just before,
        // the service ends with -1 and a location-manager listener.
        shadowOf(screen).callOnActivityResult(0, 7, null);
        assertEquals(Arrays.asList(-1), poll(service));
        assertTrue(usesLocationManagerListener());
    }

    @Test
    public void unsupportedLocationModeMakesTheChangeUnavailable() {
        device(false, true, Settings.Secure.LOCATION_MODE_BATTERY_SAVING);
        // With the settings check disabled, battery-saving mode yields 33, -2 and 20, an error
        // naming the mode and settings reported as invalid.
        service.DisableSettingsCheck();
        service.Start();

        assertEquals(Arrays.asList(33, -2, 20), poll(service));
        assertTrue(service.GetLastErrorMessage().endsWith("location mode is not supported: LOCATION_MODE_BATTERY_SAVING"));
        assertTrue(!service.AreLocationSettingsValid());
    }

    /** A fused client whose update request throws at once or, with failLater, whose task fails. */
    @Implements(FusedLocationProviderClient.class)
    public static class ShadowUnavailableFusedClient extends ShadowFusedLocationProviderClient {
        /**
         * Static because Robolectric creates the shadow instance itself; the test sets it before
         * building each service.
         */
        static boolean failLater;

        @Implementation
        protected void __constructor__(Context context) {
            super.__constructor__(context);
        }

        @Implementation
        protected Task<Location> getLastLocation() {
            return super.getLastLocation();
        }

        /**
         * Throws at once by default; with failLater set it returns an already-failed task, so both
         * the synchronous and the asynchronous failure paths are covered.
         */
        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            IllegalStateException unavailable = new IllegalStateException("fused provider unavailable");
            if (failLater)
                return Tasks.forException(unavailable);
            throw unavailable;
        }
    }

    @Test
    @Config(shadows = ShadowUnavailableFusedClient.class)
    public void fusedRequestThatThrowsOrFailsLaterFallsBackToLocationManager() {
        device(true, true, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Each round builds and starts a new service after setting the flag, and stops it so the
        // next round starts with no GPS listener left over.
        for (boolean failLater : new boolean[] {false, true}) {
            ShadowUnavailableFusedClient.failLater = failLater;
            service = new LocationService(activity, 1000, false, true);
            service.Start();
            poll(service);

            assertTrue(usesLocationManagerListener());
            service.Stop();
        }
    }

    @Test
    public void deviceWithoutGpsCannotChangeSettings() {
        // With no GPS provider at all, the codes are 33 then 20, and 5 never appears.
        locationManager.removeProvider(LocationManager.GPS_PROVIDER);
        service.Start();

        assertEquals(Arrays.asList(33, 20), poll(service));
    }
}
