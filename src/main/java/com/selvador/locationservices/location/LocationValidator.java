/*
 * Decides whether a location fix should be used, rejecting fixes close to a recently seen mock
 * location unless mock locations are allowed. Each mocked fix is remembered and resets a count of
 * genuine fixes, and twenty genuine fixes in a row clear that memory. Until then a genuine fix is
 * accepted only if it lies more than 1000 meters from the remembered mock fix; a null fix is
 * always invalid.
 */
package com.selvador.locationservices.location;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

public class LocationValidator {
    private static final int GOOD_READINGS_TO_RE_ENABLE = 20;
    private static final int MAX_DISTANCE_OVERRIDDEN = 1000;
    /**
     * Static, so the remembered mock fix is shared by every validator instance, while the
     * good-reading count belongs to each instance.
     */
    private static Location lastMockLocation;
    private final Context context;
    private final boolean allowMockLocations;
    private int numGoodReadings;
    private boolean mockLocationsEnabled;

    public LocationValidator(Context context, boolean allowMockLocations) {
        this.context = context;
        this.allowMockLocations = allowMockLocations;

        checkMockLocations();
    }

    @SuppressWarnings("deprecation")
    private void checkMockLocations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // From Android 4.3 on, the device-wide setting is not read; each fix is instead
            // checked through isFromMockProvider.
            mockLocationsEnabled = false;
        } else {
            String mockLocationSetting = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
            mockLocationsEnabled = !mockLocationSetting.equals("0");
        }
    }

    public boolean isLocationValid(Location lastLocation) {
        if (lastLocation == null) {
            return false;
        }

        // On older releases an enabled device-wide mock setting marks every fix as mocked,
        // whatever its source.
        boolean isMocked = mockLocationsEnabled || isLocationMocked(lastLocation);

        if (isMocked) {
            if (allowMockLocations) {
                return true;
            }

            lastMockLocation = lastLocation;
            numGoodReadings = 0;
        } else {
            // Capped so that endless genuine fixes cannot overflow the int counter.
            numGoodReadings = Math.min(numGoodReadings + 1, 1000000);
        }

        // e.g. after one mocked fix, the twentieth genuine fix in a row clears the memory and is
        // accepted wherever it is.
        if (numGoodReadings >= GOOD_READINGS_TO_RE_ENABLE) {
            // reenable location updates if there have been a bunch of good locations
            lastMockLocation = null;
        }

        // only care about the last mock location for a little bit
        if (lastMockLocation == null) {
            return true;
        }

        // distanceTo gives meters; e.g. a fix 1200 m from the last mock fix passes, while one 800
        // m away is rejected.
        return ((lastLocation.distanceTo(lastMockLocation) > MAX_DISTANCE_OVERRIDDEN));
    }

    @TargetApi (Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean isLocationMocked(Location lastLocation) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && lastLocation.isFromMockProvider();
    }
}
