package com.selvador.locationservices.definitions;

/**
 * Wi-Fi state; UNKNOWN until a change is observed.
 */
public enum WifiMode
{
    UNKNOWN,        // watch for state changes
    WIFI_OFF,       // State changed to DISABLED
    WIFI_ON         // State changed to ENABLED
}
