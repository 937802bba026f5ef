package com.selvador.locationservices.definitions;

/**
 * Device location mode; UNKNOWN means no mode has been observed yet.
 */
public enum LocationMode
{
    UNKNOWN,                // watch for state changes
    LOCATION_MODE_OFF,                // State changed to non high-accuracy
    LOCATION_MODE_BATTERY_SAVING,     // State changed to non high-accuracy
    LOCATION_MODE_HIGH_ACCURACY,      // State changed to high-accuracy
    LOCATION_MODE_SENSORS_ONLY        // State changed to non high-accuracy
}
