package com.selvador.locationservices.definitions;

/**
 * States of the location flow; the check states are intermediate steps before REQUEST_UPDATES and
 * RUNNING.
 */
public enum LocationStatus
{
    CHECK_PROVIDERS,                    // check which providers are available

    ERROR,
    STOPPED,

    CHECK_PERMISSIONS,                  // check for permissions
    PERMISSIONS_REQUIRED,
    PERMISSIONS_PERMANENTLY_DECLINED,

    CHECK_LOCATION_MODE,                // check for location mode ('Location' ON/OFF)
    CHECK_SETTINGS,                     // check settings

    SETTINGS_CHANGE_REQUIRED,           // change location settings
    SETTINGS_CHANGE_UNAVAILABLE,        // change location settings not available

    REQUEST_UPDATES,
    RUNNING
}
