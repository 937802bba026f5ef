/*
 * Checks pieces of the location package directly, without LocationService: EventListener's event
 * order and clearing, SizeLimitedArrayDeque's eviction, LocationValidator's handling of mock
 * fixes, and LocationBroadcastReceiver's reporting of location switched off. All run against the
 * Robolectric application context, and the event and receiver tests share one EventListener built
 * over a validator.
 */
package com.selvador.locationservices.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.selvador.locationservices.definitions.ErrorType;
import com.selvador.locationservices.events.EventListener;
import com.selvador.locationservices.generics.SizeLimitedArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocationRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final EventListener events = new EventListener(new LocationValidator(context, false), false, false);

    private static Location at(double latitude, double longitude, boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setMock(mock);
        return location;
    }

    @Test
    public void queuedEventsComeBeforeTheLocationFlagWhichReadingClears() {
        // Only the RETRIEVAL error queues an event, -1, which comes out first; the FAILURE error
        // is kept only as a message.
        events.onNewHeadingAvailable(10);
        events.onNewLocationAvailable(at(10, 10, false));
        events.onError(ErrorType.RETRIEVAL, "lost");
        events.onError(ErrorType.FAILURE, "logged only");

        assertEquals(-1, events.getNextEvent());
        // 1 repeats until getLastLocation is called, then 9 repeats until getLastHeading is
        // called, then 0.
        assertEquals(1, events.getNextEvent());
        assertEquals(1, events.getNextEvent());
        assertEquals(10, events.getLastLocation().getLatitude(), 0);
        assertEquals(9, events.getNextEvent());
        events.getLastHeading();
        assertEquals(0, events.getNextEvent());
        // Both errors are kept as messages, and reading them empties the list.
        assertEquals(2, events.getErrorMessages().length);
        assertEquals(0, events.getErrorMessages().length);

        events.onNewLocationAvailable(at(10, 10, false));
        // After a new location and a permission request, only 2 comes out and then 0, so the
        // pending location is not reported.
        events.onPermissionsRequired();
        assertEquals(2, events.getNextEvent());
        assertEquals(0, events.getNextEvent());
    }

    @Test
    public void sizeLimitedDequeDropsTheOldest() {
        SizeLimitedArrayDeque<Integer> deque = new SizeLimitedArrayDeque<>(3);
        // With capacity 3, adding 1 to 4 drops the oldest, leaving 2, 3, 4.
        deque.addAll(Arrays.asList(1, 2, 3, 4));
        assertEquals(Arrays.asList(2, 3, 4), new ArrayList<>(deque));
    }

    @Test
    public void mockLocationBlocksNearbyReadingsUntilTwentyGoodOnes() {
        LocationValidator validator = new LocationValidator(context, false);
        // The mock fix at (0, 0) is rejected and a real fix 0.01 degrees away is accepted; real
        // fixes 0.005 degrees away are then rejected for readings 2 to 19, 18 times, and the 20th
        // is accepted.
        assertFalse(validator.isLocationValid(at(0, 0, true)));
        // 0.005 degrees of latitude is about 550 m, 0.01 about 1100 m.
        assertTrue(validator.isLocationValid(at(0.01, 0, false)));
        for (int reading = 2; reading < 20; reading++) {
            assertFalse(validator.isLocationValid(at(0.005, 0, false)));
        }
        assertTrue(validator.isLocationValid(at(0.005, 0, false)));

        // A validator built with true accepts a mock fix.
        assertTrue(new LocationValidator(context, true).isLocationValid(at(0, 0, true)));
    }

    @Test
    public void broadcastReceiverReportsLocationOffOnce() {
        LocationBroadcastReceiver receiver = new LocationBroadcastReceiver(context, events, new LocationSettings(context, events), false, false);
        Intent changed = new Intent(LocationManager.PROVIDERS_CHANGED_ACTION);

        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        // Two broadcasts with location off give a single 21.
        receiver.onReceive(context, changed);
        receiver.onReceive(context, changed);
        assertEquals(21, events.getNextEvent());
        assertEquals(0, events.getNextEvent());

        // Turning location back on and off again reports 21 once more.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        receiver.onReceive(context, changed);
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        receiver.onReceive(context, changed);
        assertEquals(21, events.getNextEvent());
    }
}
