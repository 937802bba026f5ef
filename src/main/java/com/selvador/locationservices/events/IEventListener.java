package com.selvador.locationservices.events;

import android.location.Location;

import com.selvador.locationservices.definitions.ErrorType;

/**
 * Callbacks from the location and heading services to whoever consumes them.
 */
public interface IEventListener
{
    // send when permission is required
    void onPermissionsRequired();
    void onExplainLocationPermission();
    void onPermissionPermanentlyDeclined();

    // send to change location settings
    void onSettingsChangeRequired();

    // location settings change not available
    void onSettingsChangeUnavailable();

    // send if falls back to (system) location settings change
    void onFallBackToSystemSettings();

    // send if new location is available
    void onNewLocationAvailable(Location location);

    // send if mock locations are detected
    void onMockLocationsDetected();

    // error events
    void onError(ErrorType type, String message);
    void onError(ErrorType type, String message, Exception ex);

    // info message
    void onInfo(String message);

    // heading events
    void onNewHeadingAvailable(double heading);
    void onHeadingSensorError();

    /**
     * Location has been switched off on the device.
     */
    void onLocationDisabled();

    /**
     * Outcomes of the user's response to permission and settings requests.
     */
    void onUserDeniedLocationPermissions();
    void onUserAllowedLocationPermissions();
    void onUserLocationPermissionsOK();

    void onUserDeniedLocationSettingsChange();
    void onUserAllowedLocationSettingsChange();
    void onUserLocationSettingsOK();
}
