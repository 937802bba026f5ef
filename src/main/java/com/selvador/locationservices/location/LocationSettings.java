/*
 * Reads the device's location mode from the secure system settings and classifies it.
 * getSecureSettingsLocationMode queries Settings.Secure and maps the raw integer to a
 * LocationMode. It returns UNKNOWN below KitKat, and also when the read fails, after reporting the
 * failure to the listener as a SETTINGS error. The mode predicates each query the settings afresh,
 * while isCurrentLocationModeSupported also stores its result, which getLocationMode and toString
 * return later.
 */
package com.selvador.locationservices.location;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.selvador.locationservices.definitions.ErrorType;
import com.selvador.locationservices.definitions.LocationMode;
import com.selvador.locationservices.events.IEventListener;

import java.util.Locale;

class LocationSettings {
    private final Context context;
    private final IEventListener listener;
    /**
     * Written only by isCurrentLocationModeSupported, so it stays UNKNOWN until that method has
     * run.
     */
    private LocationMode locationMode = LocationMode.UNKNOWN;
    /**
     * Raw integer from the last successful read, overwritten on every read; only toString uses it.
     */
    private int mode;

    LocationSettings(Context context, IEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public boolean isCurrentLocationModeSupported() {
        this.locationMode = getSecureSettingsLocationMode();

        return isLocationModeSupported(locationMode);
    }

    public boolean isHighAccuracy() {
        return getSecureSettingsLocationMode() == LocationMode.LOCATION_MODE_HIGH_ACCURACY;
    }

    public boolean isGpsOnly() {
        return getSecureSettingsLocationMode() == LocationMode.LOCATION_MODE_SENSORS_ONLY;
    }

    public boolean isBatterySaving() {
        return getSecureSettingsLocationMode() == LocationMode.LOCATION_MODE_BATTERY_SAVING;
    }

    /**
     * Off and battery saving are rejected; sensors only, high accuracy and UNKNOWN are all
     * accepted.
     */
    private boolean isLocationModeSupported(LocationMode mode) {
        switch (mode) {
            case LOCATION_MODE_OFF:
            case LOCATION_MODE_BATTERY_SAVING:
                return false;
        }
        return true;
    }

    public LocationMode getSecureSettingsLocationMode() {
        LocationMode mode = LocationMode.UNKNOWN;

        // The setting exists from Android 4.4 (KitKat). Below that it is not read and UNKNOWN is
        // returned, which isLocationModeSupported still treats as supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                this.mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                // Reached only if getInt did not throw, so the raw field and the returned mode
                // come from the same read.
                mode = convertToLocationMode(this.mode);
            } catch (Exception e) {
                this.listener.onError(ErrorType.SETTINGS, "Error, failed to read secure settings", e);
            }
        }

        return mode;
    }

    /**
     * Any integer other than the four platform constants maps to UNKNOWN.
     */
    private LocationMode convertToLocationMode(int mode) {
        switch (mode) {
            case Settings.Secure.LOCATION_MODE_OFF:
                return LocationMode.LOCATION_MODE_OFF;
            case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                return LocationMode.LOCATION_MODE_SENSORS_ONLY;
            case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                return LocationMode.LOCATION_MODE_BATTERY_SAVING;
            case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                return LocationMode.LOCATION_MODE_HIGH_ACCURACY;
        }

        return LocationMode.UNKNOWN;
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the number in Western digits whatever the device locale. The two
        // values can come from different reads, because mode changes on every read and
        // locationMode only in isCurrentLocationModeSupported.
        return String.format(Locale.ENGLISH, "Location mode is: %d - %s", mode, this.locationMode);
    }
}
