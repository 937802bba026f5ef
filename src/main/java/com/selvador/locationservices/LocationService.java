/*
 * Single entry point that builds the location and sensor tracking pieces around one shared
 * EventListener, and forwards each public call to either the LocationAssistant or that listener.
 * The constructor wires the listener into the LocationAssistant, the SensorAssistant, DebugAssert
 * and Utils, so everything they report lands in one place. Control calls such as provider choice,
 * settings checks and permission requests go to the LocationAssistant. Results are pulled rather
 * than pushed: callers poll ProcessLocationEvents and the Get methods, which all read from the
 * listener. Start and Stop drive both assistants together, and OnPause maps onto them.
 */
package com.selvador.locationservices;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selvador.locationservices.debug.DebugAssert;
import com.selvador.locationservices.definitions.Accuracy;
import com.selvador.locationservices.definitions.ErrorType;
import com.selvador.locationservices.definitions.LocationProvider;
import com.selvador.locationservices.events.EventListener;
import com.selvador.locationservices.location.LocationAssistant;
import com.selvador.locationservices.location.LocationValidator;
import com.selvador.locationservices.location.Utils;
import com.selvador.locationservices.sensor.SensorAssistant;

public class LocationService {
    private static final String tag = "LocationService";
    /**
     * Fixed at false and handed to the LocationValidator at construction; nothing here changes it
     * at runtime.
     */
    private static final boolean ALLOW_MOCK = false;

    private final LocationAssistant locationAssistant;
    private final SensorAssistant sensorAssistant;
    /**
     * The same instance feeds every getter and also receives the error raised in
     * CheckLocationSettings.
     */
    private final EventListener eventListener;

    public LocationService(Activity activity,
                           int updateInterval,
                           boolean useHeading,
                           boolean verbose) {
        Log.i(tag, "Init");
        // The listener is created first because all the other parts take it as an argument; the
        // single verbose flag fills both of its boolean options.
        eventListener = new EventListener(new LocationValidator(activity.getApplicationContext(), ALLOW_MOCK), verbose, verbose);
        // Accuracy is always HIGH here, and updateInterval is passed through unchanged; the
        // activity itself goes in, while the sensor side gets only the application context.
        locationAssistant = new LocationAssistant(activity, eventListener, Accuracy.HIGH, updateInterval, verbose, verbose);
        sensorAssistant = new SensorAssistant(activity.getApplicationContext(), eventListener, useHeading, verbose, verbose);
        // These static init calls receive the same listener instance as the assistants.
        DebugAssert.init(eventListener, verbose);
        Utils.init(eventListener);
    }

    /**
     * The location assistant starts before the sensor assistant; Stop uses the same order.
     */
    public void Start() {
        Log.i(tag, "Start");
        locationAssistant.start();
        sensorAssistant.start();
    }

    public void Stop() {
        Log.i(tag, "Stop");
        locationAssistant.stop();
        sensorAssistant.stop();
    }

    /**
     * Pausing stops both assistants, and resuming (false) calls Start, which starts both again.
     */
    public void OnPause(boolean isPaused) {
        if (isPaused) {
            Stop();
        } else {
            Start();
        }
    }

    /**
     * Only the location assistant gets the new activity; the sensor assistant keeps the
     * application context it was given in the constructor.
     */
    public void SetActivity(Activity activity) {
        locationAssistant.setActivityAndContext(activity);
    }

    /**
     * Each of the six provider setters passes exactly one LocationProvider constant and does
     * nothing else.
     */
    public void SetProviderFused() {
        locationAssistant.setLocationProvider(LocationProvider.FUSED_LOCATION);
    }

    public void SetProviderFusedForced() {
        locationAssistant.setLocationProvider(LocationProvider.FUSED_LOCATION_FORCED);
    }

    public void SetProviderFusedSimulatedFailure() {
        locationAssistant.setLocationProvider(LocationProvider.FUSED_LOCATION_SIMULATED_FAILURE);
    }

    public void SetProviderLocationManager() {
        locationAssistant.setLocationProvider(LocationProvider.LOCATION_MANAGER);
    }

    public void SetProviderLocationManagerForced() {
        locationAssistant.setLocationProvider(LocationProvider.LOCATION_MANAGER_FORCED);
    }

    public void SetProviderLocationManagerSimulatedFailure() {
        locationAssistant.setLocationProvider(LocationProvider.LOCATION_MANAGER_SIMULATED_FAILURE);
    }

    /**
     * Each Enable/Disable pair passes true or false to the same LocationAssistant setter.
     */
    public void EnableSettingsCheck() {
        locationAssistant.setSettingsCheckEnabled(true);
    }

    public void DisableSettingsCheck() {
        locationAssistant.setSettingsCheckEnabled(false);
    }

    public void EnableLocationModeCheck() {
        locationAssistant.setLocationModeCheckEnabled(true);
    }

    public void DisableLocationModeCheck() {
        locationAssistant.setLocationModeCheckEnabled(false);
    }

    public void EnableSettingsChangeUnavailableBypass() {
        locationAssistant.setSettingsChangeUnavailableBypass(true);
    }

    public void DisableSettingsChangeUnavailableBypass() {
        locationAssistant.setSettingsChangeUnavailableBypass(false);
    }

    public void EnabledUseLocationManagerOnResolutionRequired() {
        locationAssistant.setUseLocationManagerOnResolutionRequired(true);
    }

    public void DisableUseLocationManagerOnResolutionRequired() {
        locationAssistant.setUseLocationManagerOnResolutionRequired(false);
    }

    public void EnableProvidersChangedListener() {
        locationAssistant.setProvidersChangedListenerEnabled(true);
    }

    public void DisableProvidersChangedListener() {
        locationAssistant.setProvidersChangedListenerEnabled(false);
    }

    public void EnableAllowHighAccuracyMode() {
        locationAssistant.setAllowHighAccuracyMode(true);
    }

    public void DisableAllowHighAccuracyMode() {
        locationAssistant.setAllowHighAccuracyMode(false);
    }

    public void EnableAllowGpsOnlyMode() {
        locationAssistant.setAllowGpsOnlyMode(true);
    }

    public void DisableAllowGpsOnlyMode() {
        locationAssistant.setAllowGpsOnlyMode(false);
    }

    public void EnableAllowBatterySavingMode() {
        locationAssistant.setAllowBatterySavingMode(true);
    }

    public void DisableAllowBatterySavingMode() {
        locationAssistant.setAllowBatterySavingMode(false);
    }

    /**
     * The permission and settings-screen calls below are direct delegations with no extra checks.
     */
    public void RequestLocationPermission() {
        locationAssistant.requestLocationPermission();
    }

    public void RequestAndPossiblyExplainLocationPermission() {
        locationAssistant.requestAndPossiblyExplainLocationPermission();
    }

    public boolean HasLocationPermissions() {
        return locationAssistant.hasLocationPermissions();
    }

    public void OpenApplicationSettings() {
        locationAssistant.openApplicationSettings();
    }

    public void OpenLocationSettings() {
        locationAssistant.openLocationSettings();
    }

    public void ChangeLocationSettings() {
        locationAssistant.changeLocationSettings();
    }

    /**
     * An exception from the settings request is reported as a settings error.
     */
    public void CheckLocationSettings() {
        // Any exception type is caught, so a failing request never propagates to the caller.
        try {
            locationAssistant.sendLocationSettingsRequest();
        } catch (Exception e) {
            eventListener.onError(ErrorType.SETTINGS, "Error, location settings check failed", e);
        }
    }

    public boolean IsLocationSettingsChangeAvailable() {
        return locationAssistant.isLocationSettingsChangeAvailable();
    }

    /**
     * Returns whatever int the listener yields for its next event; callers poll this to drain
     * pending events.
     */
    public int ProcessLocationEvents() {
        return eventListener.getNextEvent();
    }

    /**
     * Location, heading and messages come from the listener's stored values, not from a fresh
     * query of the assistants.
     */
    public Location GetLocation() {
        return eventListener.getLastLocation();
    }

    public double GetHeading() {
        return eventListener.getLastHeading();
    }

    @NonNull
    public String GetLastErrorMessage() {
        return eventListener.getLastErrorMessage();
    }

    @NonNull
    public String[] GetErrorMessages() {
        return eventListener.getErrorMessages();
    }

    @NonNull
    public String[] GetInfoMessages() {
        return eventListener.getInfoMessages();
    }

    public boolean AreLocationSettingsValid() {
        return locationAssistant.areLocationSettingsValid();
    }

    @NonNull
    public String GetLocationPermissionStatus() {
        return locationAssistant.getLocationPermissionStatus();
    }

    @NonNull
    public String GetLocationMode() {
        return locationAssistant.getLocationMode();
    }

    @NonNull
    public String GetWifiMode() {
        return locationAssistant.getWifiMode();
    }

    @NonNull
    public String GetWifiScanMode() {
        return locationAssistant.getWifiScanMode();
    }
}
