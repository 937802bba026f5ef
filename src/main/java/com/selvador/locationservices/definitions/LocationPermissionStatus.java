package com.selvador.locationservices.definitions;

/**
 * Permission state; UNKNOWN until the first state change is seen.
 */
public enum LocationPermissionStatus
{
    UNKNOWN,    // watch for state changes
    DENIED,     // State changed to DENIED
    ALLOWED     // State changed to ALLOWED
}
