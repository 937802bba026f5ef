/*
 * Checks that AndroidGps listens only once location permission is granted, and that it keeps the
 * latest fix from each provider along with counts from the last GNSS status. Fixes and statuses
 * are simulated through the location manager shadow, and the main looper must be idled before the
 * listeners see them.
 */
package com.mapbox.android.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class AndroidGpsTest {
    /**
     * Only latitude and time are set: latitude tells the fixes apart, and time marks them as
     * current.
     */
    private static Location fix(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Builds one GPS satellite per argument, with svid 1, 2 and so on, marking it used in the fix
     * as given; status(true, false, true) means 3 in view and 2 used.
     */
    private static GnssStatus status(boolean... usedInFix) {
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (int i = 0; i < usedInFix.length; i++) {
            builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, 30, 45, 90, true, true, usedInFix[i], false, 0, false, 0);
        }
        return builder.build();
    }

    // AndroidGps keeps its listeners and manager in static fields, so its whole use runs in one test.
    @Test
    public void listensOnlyWithPermissionAndKeepsTheLatestFixesAndSatellites() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location lastGps = fix(LocationManager.GPS_PROVIDER, 1);
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, lastGps);
        AndroidGps gps = AndroidGps.instance(app);

        // Without any permission, no listener is registered and no last GPS fix is read.
        gps.startLocationListeners(0, 1000);
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
        assertNull(gps.lastKnownLocationGps);

        // Coarse permission alone registers no GPS listener and leaves lastKnownLocationGps null,
        // even though both providers report enabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        gps.startLocationListeners(0, 1000);
        assertTrue(gps.getIsGpsEnabled() && gps.getIsNetworkEnabled());
        assertTrue(locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        assertNull(gps.lastKnownLocationGps);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With fine permission, the stored GPS fix (latitude 1) is read; the network fix stays
        // null because none was stored for that provider.
        gps.startLocationListeners(0, 1000);
        assertEquals(1, gps.lastKnownLocationGps.getLatitude(), 0);
        assertNull(gps.lastKnownLocationNetwork);

        Location network = fix(LocationManager.NETWORK_PROVIDER, 2);
        locationManager.simulateLocation(network);
        Location newer = fix(LocationManager.GPS_PROVIDER, 3);
        locationManager.simulateLocation(newer);
        locationManager.simulateGnssStatus(status(true, false, true));
        // The newer fixes and the status reach the listeners only after the looper idles; then the
        // network fix is 2, the GPS fix is 3, and the satellites are 3 in view with 2 used.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, gps.lastKnownLocationNetwork.getLatitude(), 0);
        assertEquals(3, gps.lastKnownLocationGps.getLatitude(), 0);
        assertEquals(3, gps.satellitesInView);
        assertEquals(2, gps.satellitesUsedInFix);
        assertTrue(gps.hasGpsFix);

        // A status in which no satellite is used clears hasGpsFix.
        locationManager.simulateGnssStatus(status(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gps.hasGpsFix);

        // Stopping unregisters every location listener.
        gps.stopLocationListeners();
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
    }
}
