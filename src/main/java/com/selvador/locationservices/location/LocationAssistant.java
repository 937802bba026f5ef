/*
 * Drives location acquisition as a status machine. start() moves from STOPPED to
 * CHECK_PERMISSIONS, and acquireLocation() reads locationStatus, runs the matching check, and that
 * check sets the next status and calls acquireLocation() again. The chain pauses at statuses that
 * only notify the listener, or while a Play services task is pending; the SuccessListener and
 * FailureListener objects, each tagged with a TaskType, call back into onSuccess and onFailure,
 * which set a status and resume the chain. Permission and settings dialogs run through
 * PermissionsActivity, and their outcomes re-enter through onRequestPermissionsResult and
 * onActivityResult. Updates come from the fused client or LocationManager's GPS provider, chosen
 * by locationProvider, which error paths switch between.
 */
package com.selvador.locationservices.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.selvador.locationservices.Logger;
import com.selvador.locationservices.activity.IPermissionsActivityListener;
import com.selvador.locationservices.activity.PermissionsActivity;
import com.selvador.locationservices.activity.PermissionsActivityListener;
import com.selvador.locationservices.debug.DebugAssert;
import com.selvador.locationservices.definitions.Accuracy;
import com.selvador.locationservices.definitions.ErrorType;
import com.selvador.locationservices.definitions.LocationMode;
import com.selvador.locationservices.definitions.LocationProvider;
import com.selvador.locationservices.definitions.LocationStatus;
import com.selvador.locationservices.definitions.Request;
import com.selvador.locationservices.definitions.TaskType;
import com.selvador.locationservices.events.IEventListener;
import com.selvador.locationservices.generics.Generics;
import com.selvador.locationservices.location.fused.FailureListener;
import com.selvador.locationservices.location.fused.LocationResultCallback;
import com.selvador.locationservices.location.fused.SuccessListener;
import com.selvador.locationservices.location.standard.LocationManagerListener;

@SuppressWarnings("MissingPermission")
public class LocationAssistant {
    private static final String tag = "LocationAssistant";
    /**
     * Used only by logStates; all other reporting goes through listener.
     */
    private final Logger logger;
    private final IEventListener listener;
    /**
     * Play services priority derived from the Accuracy argument; it shapes locationRequest and,
     * through Utils.getUpdateDistance, the LocationManager minimum distance.
     */
    private final int priority;
    private final long updateInterval;
    private final boolean debug, verbose;
    private final LocationRequest locationRequest;
    private final LocationSettings locationSettings;
    /**
     * Looper of the constructing thread; both fused and LocationManager update requests deliver on
     * it.
     */
    private final Looper looper;
    private Activity activity;
    private Context context;
    private final WifiManager wifiManager;
    private final LocationManager locationManager;
    /**
     * Set while LocationManager updates are registered; stop() removes and clears it, and
     * requestUpdatesFromLocationManager refuses to register again while it is non-null.
     */
    private LocationManagerListener locationManagerListener;
    private final FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Same role for the fused client: set before the request, removed and cleared in stop(), and
     * checked by the double-request guard.
     */
    private LocationResultCallback locationResultCallback;
    private final SettingsClient settingsClient;
    /**
     * Task listeners are built once and reused for every request; each carries a TaskType so
     * onSuccess and onFailure can tell which task finished.
     */
    private final FailureListener settingsResponseOnFailure, initialLocationOnFailure, requestLocationUpdatesOnFailure;
    private final SuccessListener<LocationSettingsResponse> settingsResponseOnSuccess;
    private final SuccessListener<Location> initialLocationOnSuccess;
    private final SuccessListener<Void> requestLocationUpdatesOnSuccess;
    private final IPermissionsActivityListener permissionsActivityListener;
    /**
     * Registered on every acquireLocation call and unregistered in stop(), in both places only
     * while providersChangedListenerEnabled is true.
     */
    private final LocationBroadcastReceiver receiver;
    /**
     * Drives acquireLocation; every change goes through setStatus so the listener sees it.
     */
    private LocationStatus locationStatus = LocationStatus.STOPPED;
    /**
     * Picks the update source in requestLocationUpdates; the _FORCED values make
     * checkLocationSettings, checkLocationMode and checkProviders skip their work, and error paths
     * overwrite this field to switch source.
     */
    private LocationProvider locationProvider = LocationProvider.FUSED_LOCATION;
    /**
     * Last ApiException from a failed settings check, whatever its status code;
     * changeLocationSettings resolves it, isLocationSettingsChangeAvailable reports whether it is
     * set, and RESULT_OK or a failed resolution clears it.
     */
    private ApiException locationSettingsException;
    private int locationSettingsStatus;
    /**
     * Counts denials seen in onRequestPermissionsResult; it only grows and appears only in an
     * error message.
     */
    private int permissionsDeclinedCount;
    /**
     * Defaults: settings and mode checks on, SETTINGS_CHANGE_UNAVAILABLE reported rather than
     * bypassed, no LocationManager fallback on RESOLUTION_REQUIRED, providers receiver on, and of
     * the three mode allowances only high accuracy enabled.
     */
    private boolean
            settingsCheckEnabled = true,
            locationModeCheckEnabled = true,
            settingsChangeUnavailableBypass = false,
            useLocationManagerOnResolutionRequired = false,
            providersChangedListenerEnabled = true,
            allowHighAccuracyMode = true,
            allowGpsOnlyMode = false,
            allowBatterySavingMode = false;

    @SuppressWarnings("WeakerAccess")
    public LocationAssistant(Activity activity, IEventListener listener, Accuracy accuracy, long updateInterval, boolean debug, boolean verbose) {
        // Looper.myLooper() returns null on a thread that has no looper.
        this.looper = Looper.myLooper();
        this.activity = activity;
        this.context = activity;
        this.listener = listener;
        this.priority = Utils.convertToPriority(accuracy);
        this.updateInterval = updateInterval;
        this.debug = debug;
        this.verbose = verbose;
        this.logger = new Logger(tag, debug, verbose);
        this.locationRequest = Utils.buildLocationRequest(priority, updateInterval);
        this.locationSettings = new LocationSettings(context, listener);
        this.wifiManager = Utils.getWifiManager(context);
        this.locationManager = Utils.getLocationManager(context);
        this.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        this.settingsClient = LocationServices.getSettingsClient(context);
        this.receiver = new LocationBroadcastReceiver(context, listener, locationSettings, debug, verbose);

        this.settingsResponseOnSuccess = new SuccessListener<>(this, TaskType.SETTINGS_RESPONSE);
        this.settingsResponseOnFailure = new FailureListener(this, TaskType.SETTINGS_RESPONSE);
        this.initialLocationOnSuccess = new SuccessListener<>(this, TaskType.INITIAL_LOCATION);
        this.initialLocationOnFailure = new FailureListener(this, TaskType.INITIAL_LOCATION);
        this.requestLocationUpdatesOnSuccess = new SuccessListener<>(this, TaskType.LOCATION_UPDATES);
        this.requestLocationUpdatesOnFailure = new FailureListener(this, TaskType.LOCATION_UPDATES);

        // Handed to PermissionsActivity through a static setter, giving that activity, which
        // requestLocationPermission and changeSettings start, a route back to this assistant.
        this.permissionsActivityListener = new PermissionsActivityListener(this, listener);
        PermissionsActivity.setListener(permissionsActivityListener);
    }

    /**
     * Replaces only the activity and context fields used later for permission checks and starting
     * intents; helpers built in the constructor were given the earlier context.
     */
    public void setActivityAndContext(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @SuppressWarnings("unused")
    public void setSettingsCheckEnabled(boolean settingsCheckEnabled) {
        this.settingsCheckEnabled = settingsCheckEnabled;
    }

    @SuppressWarnings("unused")
    public void setLocationModeCheckEnabled(boolean locationModeCheckEnabled) {
        this.locationModeCheckEnabled = locationModeCheckEnabled;
    }

    @SuppressWarnings("unused")
    public void setSettingsChangeUnavailableBypass(boolean settingsChangeUnavailableBypass) {
        this.settingsChangeUnavailableBypass = settingsChangeUnavailableBypass;
    }

    public void setUseLocationManagerOnResolutionRequired(boolean useLocationManagerOnResolutionRequired) {
        this.useLocationManagerOnResolutionRequired = useLocationManagerOnResolutionRequired;
    }

    public void setProvidersChangedListenerEnabled(boolean providersChangedListenerEnabled) {
        this.providersChangedListenerEnabled = providersChangedListenerEnabled;
    }

    public void setAllowGpsOnlyMode(boolean allowGpsOnlyMode) {
        this.allowGpsOnlyMode = allowGpsOnlyMode;
    }

    public void setAllowHighAccuracyMode(boolean allowHighAccuracyMode) {
        this.allowHighAccuracyMode = allowHighAccuracyMode;
    }

    public void setAllowBatterySavingMode(boolean allowBatterySavingMode) {
        this.allowBatterySavingMode = allowBatterySavingMode;
    }

    /**
     * All status changes pass here so the listener gets an info message with the new value.
     */
    private void setStatus(LocationStatus locationStatus) {
        listener.onInfo("Location status changed to: " + locationStatus);
        this.locationStatus = locationStatus;
    }

    private boolean isStatus(LocationStatus... locationStatuses) {
        return Generics.hasMatch(locationStatus, locationStatuses);
    }

    @SuppressWarnings("unused")
    public void setLocationProvider(LocationProvider locationProvider) {
        listener.onInfo("Location provider changed to: " + locationProvider);
        this.locationProvider = locationProvider;
    }

    private boolean isLocationProvider(LocationProvider... locationProviders) {
        return Generics.hasMatch(locationProvider, locationProviders);
    }

    /**
     * Only the two _FORCED values make the checks skip; the plain and simulated-failure values do
     * not.
     */
    private boolean isLocationProviderForced() {
        return Generics.hasMatch(locationProvider, new LocationProvider[]{LocationProvider.FUSED_LOCATION_FORCED, LocationProvider.LOCATION_MANAGER_FORCED});
    }

    /**
     * Each mode test needs both its allow flag and the matching mode from locationSettings; with
     * allowHighAccuracyMode false this is false whatever the device mode is.
     */
    private boolean isHighAccuracy() {
        return allowHighAccuracyMode && locationSettings.isHighAccuracy();
    }

    private boolean isGpsOnly() {
        return allowGpsOnlyMode && locationSettings.isGpsOnly();
    }

    private boolean isBatterySaving() {
        return allowBatterySavingMode && locationSettings.isBatterySaving();
    }

    /**
     * The LocationManager fallback on RESOLUTION_REQUIRED needs the opt-in flag,
     * shouldUseLocationManager() being true, and locationSettings accepting the current mode.
     */
    private boolean useLocationManagerOnResolution() {
        return useLocationManagerOnResolutionRequired && shouldUseLocationManager() && locationSettings.isCurrentLocationModeSupported();
    }

    @SuppressWarnings("unused")
    public boolean areLocationSettingsValid() {
        return locationSettings.isCurrentLocationModeSupported();
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getLocationPermissionStatus() {
        return Utils.getLocationPermissionStatus(context).toString();
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getLocationMode() {
        return locationSettings.getSecureSettingsLocationMode().toString();
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getWifiMode() {
        return Utils.getWifiMode(context).toString();
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getWifiScanMode() {
        return Utils.getWifiScanMode(context).toString();
    }

    /**
     * Acts only from STOPPED; a call during a run does nothing. The permission check then runs
     * synchronously inside this call.
     */
    @SuppressWarnings("unused")
    public void start() {
        if (isStatus(LocationStatus.STOPPED)) {
            listener.onInfo("Start");
            setStatus(LocationStatus.CHECK_PERMISSIONS);
            acquireLocation();
        }
    }

    @SuppressWarnings("unused")
    public void stop() {
        // Works from any status; it removes whichever update sources are registered and nulls
        // their fields so a later start() gets past the double-request guards.
        listener.onInfo("Stop");
        if (providersChangedListenerEnabled)
            receiver.unregister();
        if (locationResultCallback != null) {
            listener.onInfo("Remove updates from FusedLocationProviderClient");
            fusedLocationProviderClient.removeLocationUpdates(locationResultCallback);
            locationResultCallback = null;
        }
        if (locationManager != null && locationManagerListener != null) {
            listener.onInfo("Remove updates from LocationManager");
            locationManager.removeUpdates(locationManagerListener);
            locationManagerListener = null;
        }
        setStatus(LocationStatus.STOPPED);
    }

    ///////////////////////////////////////////////////////////////////////////
    // CHECK
    ///////////////////////////////////////////////////////////////////////////
    private void acquireLocation() {
        // Runs on every step of the chain, so register() is called each time the status advances,
        // not just once per start.
        if (providersChangedListenerEnabled)
            receiver.register();
        // Trace with permission granted and the fused provider: CHECK_PERMISSIONS sets
        // CHECK_SETTINGS, which sends the settings task and the chain returns; its success sets
        // CHECK_LOCATION_MODE, then REQUEST_UPDATES, whose case asks for the last location and
        // starts updates; the LOCATION_UPDATES success sets RUNNING, where the chain stops.
        switch (locationStatus) {
            case RUNNING:
            case STOPPED:
                break;
            case CHECK_PERMISSIONS:
                checkPermissions();
                break;
            // These four cases only notify the listener and end the current chain without changing
            // the status.
            case PERMISSIONS_REQUIRED:
                listener.onPermissionsRequired();
                break;
            case PERMISSIONS_PERMANENTLY_DECLINED:
                listener.onPermissionPermanentlyDeclined();
                break;
            case CHECK_SETTINGS:
                checkLocationSettings();
                break;
            case CHECK_LOCATION_MODE:
                checkLocationMode();
                break;
            case SETTINGS_CHANGE_REQUIRED:
                listener.onSettingsChangeRequired();
                break;
            case SETTINGS_CHANGE_UNAVAILABLE:
                listener.onSettingsChangeUnavailable();
                break;
            case REQUEST_UPDATES:
                checkInitialLocation();
                requestLocationUpdates();
                break;
            // ERROR and any other status land here; checkProviders may switch provider and
            // restarts at REQUEST_UPDATES, unless the provider is forced, in which case the status
            // stays and the chain stops.
            default:
                listener.onError(ErrorType.FAILURE, "Error when acquiring location. Checking providers due to status: " + locationStatus);
                checkProviders();
                break;
        }
    }

    private void checkPermissions() {
        // Both outcomes continue the chain at once: a missing permission leads to
        // onPermissionsRequired, a granted one to the settings check.
        if (!hasLocationPermissions())
            setStatus(LocationStatus.PERMISSIONS_REQUIRED);
        else {
            setStatus(LocationStatus.CHECK_SETTINGS);
            listener.onUserLocationPermissionsOK();
        }
        acquireLocation();
    }

    @SuppressWarnings("WeakerAccess")
    public boolean hasLocationPermissions() {
        return Utils.hasLocationPermissions(context);
    }

    private void checkLocationSettings() {
        // A forced provider wins over the disabled flag; either way the status goes straight to
        // CHECK_LOCATION_MODE, where the same forced test then jumps to REQUEST_UPDATES.
        if (isLocationProviderForced()) {
            listener.onInfo("Location provider is forced, skipping settings check!");
            setStatus(LocationStatus.CHECK_LOCATION_MODE);
            acquireLocation();
        } else if (!settingsCheckEnabled) {
            listener.onInfo("Settings check is disabled, skipping!");
            setStatus(LocationStatus.CHECK_LOCATION_MODE);
            acquireLocation();
        } else {
            // Only a synchronous throw while building or sending the request reaches this catch,
            // which treats the check as passed; a failing check result arrives later through
            // onFailure as SETTINGS_RESPONSE.
            try {
                sendLocationSettingsRequest();
            } catch (Exception e) {
                setStatus(LocationStatus.CHECK_LOCATION_MODE);
                listener.onError(ErrorType.SETTINGS, "Error, location settings check failed", e);
                acquireLocation();
            }
        }
    }

    public void sendLocationSettingsRequest() {
        // Checks the settings against the same locationRequest used for fused updates, so the
        // answer matches what requestUpdatesFromFusedLocationClient will ask for.
        final LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        settingsClient.checkLocationSettings(settingsBuilder.build())
                .addOnSuccessListener(settingsResponseOnSuccess)
                .addOnFailureListener(settingsResponseOnFailure);
    }

    private void checkLocationMode() {
        if (isLocationProviderForced()) {
            listener.onInfo("Location provider is forced, skipping location mode check!");
            setStatus(LocationStatus.REQUEST_UPDATES);
            acquireLocation();
        } else if (!locationModeCheckEnabled) {
            listener.onInfo("Location mode check is disabled, skipping!");
            setStatus(LocationStatus.REQUEST_UPDATES);
            acquireLocation();
        } else {
            // GPS-only and battery-saving modes pass here only when allowed; otherwise
            // locationSettings decides. Example: with allowGpsOnlyMode false on a GPS-only device,
            // the test falls to isCurrentLocationModeSupported, and if that is false the mode is
            // reported and the chain stops at SETTINGS_CHANGE_UNAVAILABLE.
            if (allowGpsOnlyMode && locationSettings.isGpsOnly())
                setStatus(LocationStatus.REQUEST_UPDATES);
            else if (allowBatterySavingMode && locationSettings.isBatterySaving())
                setStatus(LocationStatus.REQUEST_UPDATES);
            else {
                if (!locationSettings.isCurrentLocationModeSupported()) {
                    final LocationMode locationMode = locationSettings.getLocationMode();
                    listener.onError(ErrorType.SETTINGS, "Error, location mode is not supported: " + locationMode);
                    setStatus(LocationStatus.SETTINGS_CHANGE_UNAVAILABLE);
                } else {
                    setStatus(LocationStatus.REQUEST_UPDATES);
                }
            }
            acquireLocation();
        }
    }

    @SuppressLint("MissingPermission")
    private void checkInitialLocation() {
        try {
            // A failure comes back through onFailure as INITIAL_LOCATION and leaves the status
            // alone; a success can carry a null Location when none is cached, and it is forwarded
            // to the listener as is.
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(initialLocationOnSuccess)
                    .addOnFailureListener(initialLocationOnFailure);
        } catch (Exception ignored) {
            // the initial location is optional
        }
    }

    @SuppressWarnings("MissingPermission")
    private void requestLocationUpdates() {
        DebugAssert.True(isStatus(LocationStatus.REQUEST_UPDATES), "requestLocationUpdates, status should be: " + LocationStatus.REQUEST_UPDATES + ", was: " + locationStatus);

        // Without a LocationManager the provider is reset to FUSED_LOCATION, even when
        // LOCATION_MANAGER_FORCED was set.
        if (locationManager == null) {
            setLocationProvider(LocationProvider.FUSED_LOCATION);
            listener.onError(ErrorType.RETRIEVAL, "Error, forcing update request to fusedLocationProviderClient (LocationManager was null)");
        }

        // In debug mode a simulated-failure provider makes no request: the provider is swapped and
        // the status stays REQUEST_UPDATES, so a later acquireLocation call in that status
        // requests from the swapped-in source. Without debug, these values fall through to the
        // real request below.
        if (debug) {
            switch (locationProvider) {
                case LOCATION_MANAGER_SIMULATED_FAILURE:
                case FUSED_LOCATION_SIMULATED_FAILURE:
                    simulateApiFailure(locationProvider);
                    return;
            }
        }

        switch (locationProvider) {
            case LOCATION_MANAGER_SIMULATED_FAILURE:
            case LOCATION_MANAGER:
            case LOCATION_MANAGER_FORCED:
                requestUpdatesFromLocationManager();
                break;

            case FUSED_LOCATION_SIMULATED_FAILURE:
            case FUSED_LOCATION:
            case FUSED_LOCATION_FORCED:
                requestUpdatesFromFusedLocationClient();
                break;
            default:
                listener.onError(ErrorType.UNSUPPORTED, "Error, unsupported location provider: " + locationProvider);
                break;
        }
    }

    @SuppressWarnings("MissingPermission")
    private void requestUpdatesFromLocationManager() {
        try {
            // Only one listener reference is kept, so a second registration could not be removed
            // by stop().
            if (locationManagerListener != null) {
                listener.onError(ErrorType.FAILURE, "Error, trying to request LocationManager updates twice!");
                return;
            }
            if (locationManager != null) {
                listener.onInfo("Request location updates from LocationManager");
                locationManagerListener = new LocationManagerListener(listener, debug, verbose);
                // Uses the GPS provider only, with updateInterval as the minimum time and a
                // priority-derived minimum distance; RUNNING is set right after the call because
                // LocationManager returns no task to wait for.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateInterval, Utils.getUpdateDistance(priority), locationManagerListener, looper);
                setStatus(LocationStatus.RUNNING);
            } else {
                listener.onError(ErrorType.RETRIEVAL, "Error, cannot request updates from LocationManager (was null)");
            }
        } catch (SecurityException e) {
            listener.onError(ErrorType.RETRIEVAL, "Error (security) when requesting location updates from " + locationProvider, e);
            setStatus(LocationStatus.ERROR);
        } catch (Exception e) {
            setLocationProvider(LocationProvider.FUSED_LOCATION);
            listener.onError(ErrorType.RETRIEVAL, "Error when requesting location updates from " + locationProvider, e);
            setStatus(LocationStatus.ERROR);
            acquireLocation();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void requestUpdatesFromFusedLocationClient() {
        try {
            // The status stays REQUEST_UPDATES until the task's success reaches onSuccess as
            // LOCATION_UPDATES.
            if (locationResultCallback != null) {
                listener.onError(ErrorType.FAILURE, "Error, trying to request fused location updates twice!");
                return;
            }
            listener.onInfo("Request location updates from FusedLocationProviderClient");
            locationResultCallback = new LocationResultCallback(listener);
            // Task success means the request was accepted; locations themselves go to
            // locationResultCallback.
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationResultCallback, looper)
                    .addOnSuccessListener(requestLocationUpdatesOnSuccess)
                    .addOnFailureListener(requestLocationUpdatesOnFailure);
        } catch (SecurityException e) {
            listener.onError(ErrorType.RETRIEVAL, "Error (security) when requesting location updates from " + locationProvider, e);
            setStatus(LocationStatus.ERROR);
        } catch (Exception e) {
            // The fused client failed, so LocationManager is chosen as the fallback for the retry
            // that acquireLocation() makes from ERROR.
            setLocationProvider(LocationProvider.LOCATION_MANAGER);
            listener.onError(ErrorType.RETRIEVAL, "Error when requesting location updates from " + locationProvider, e);
            setStatus(LocationStatus.ERROR);
            acquireLocation();
        }
    }

    /**
     * Reports a simulated retrieval error and swaps each simulated value for the real opposite
     * source: LOCATION_MANAGER_SIMULATED_FAILURE becomes FUSED_LOCATION,
     * FUSED_LOCATION_SIMULATED_FAILURE becomes LOCATION_MANAGER.
     */
    private void simulateApiFailure(LocationProvider provider) {
        if (debug) {
            listener.onError(ErrorType.RETRIEVAL, "Error (simulated) when requesting location updates from: " + provider);
            switch (provider) {
                case LOCATION_MANAGER_SIMULATED_FAILURE:
                    setLocationProvider(LocationProvider.FUSED_LOCATION);
                    break;
                case FUSED_LOCATION_SIMULATED_FAILURE:
                    setLocationProvider(LocationProvider.LOCATION_MANAGER);
                    break;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // SUCCESS
    ///////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("unchecked")
    public <T> void onSuccess(T result, TaskType taskType) {
        // INITIAL_LOCATION forwards the location and returns before acquireLocation, so it never
        // moves the chain; unknown task types set ERROR and also return. A cast or listener
        // failure in the other cases sets REQUEST_UPDATES, so the chain continues with an update
        // request.
        try {
            switch (taskType) {
                case INITIAL_LOCATION:
                    listener.onNewLocationAvailable((Location) result);
                    return;

                case SETTINGS_RESPONSE:
                    // If logging the states throws, the catch replaces CHECK_LOCATION_MODE with
                    // REQUEST_UPDATES and the mode check is skipped.
                    listener.onUserLocationSettingsOK();
                    setStatus(LocationStatus.CHECK_LOCATION_MODE);
                    settingsResponseOnSuccess((LocationSettingsResponse) result);
                    break;

                case LOCATION_UPDATES:
                    // From RUNNING the acquireLocation below only re-registers the receiver.
                    setStatus(LocationStatus.RUNNING);
                    break;

                default:
                    setStatus(LocationStatus.ERROR);
                    listener.onError(ErrorType.UNSUPPORTED, "Error, unsupported task type: " + taskType);
                    return;
            }
        } catch (Exception e) {
            setStatus(LocationStatus.REQUEST_UPDATES);
            listener.onError(ErrorType.FAILURE, "Error, task success handling failed: " + taskType, e);
        }
        acquireLocation();
    }

    private void settingsResponseOnSuccess(LocationSettingsResponse response) {
        if (response != null)
            logStates(response.getLocationSettingsStates());
    }

    private void logStates(LocationSettingsStates states) {
        logger.info(String.format("LocationSettingsStates Gps present: %s, usable: %s, Location present %s, usable %s, Network present: %s, usable %s",
                states.isGpsPresent(), states.isGpsUsable(),
                states.isLocationPresent(), states.isLocationUsable(),
                states.isNetworkLocationPresent(), states.isNetworkLocationUsable()));
    }

    ///////////////////////////////////////////////////////////////////////////
    // FAILURE
    ///////////////////////////////////////////////////////////////////////////
    public void onFailure(TaskType taskType, Exception e) {
        // INITIAL_LOCATION failures are reported but leave the status, since the update request
        // was made in the same pass; unknown task types set ERROR without calling acquireLocation.
        switch (taskType) {
            case INITIAL_LOCATION:
                listener.onError(ErrorType.RETRIEVAL, taskType.toString(), e);
                break;
            case SETTINGS_RESPONSE:
                onLocationSettingsFailure(e);
                break;
            case LOCATION_UPDATES:
                // As when the request throws, LocationManager is retried from ERROR.
                setLocationProvider(LocationProvider.LOCATION_MANAGER);
                listener.onError(ErrorType.RETRIEVAL, taskType.toString(), e);
                setStatus(LocationStatus.ERROR);
                acquireLocation();
                break;
            default:
                listener.onError(ErrorType.UNSUPPORTED, taskType.toString(), e);
                setStatus(LocationStatus.ERROR);
        }
    }

    private void onLocationSettingsFailure(Exception e) {
        try {
            // A failure that is not an ApiException throws ClassCastException here, and the catch
            // sets REQUEST_UPDATES, skipping the mode check. The code and exception are stored
            // before the switch, so changeLocationSettings sees the exception whichever branch
            // runs.
            final ApiException apiException = (ApiException) e;
            locationSettingsStatus = apiException.getStatusCode();
            locationSettingsException = apiException;
            switch (locationSettingsStatus) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    handleResolutionRequired();
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    // With the bypass on, an unavailable change is treated as a pass and the chain
                    // moves to the mode check.
                    if (settingsChangeUnavailableBypass) {
                        listener.onInfo("Bypassing SETTINGS_CHANGE_UNAVAILABLE");
                        setStatus(LocationStatus.CHECK_LOCATION_MODE);
                    } else {
                        listener.onInfo("LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE");
                        setStatus(LocationStatus.SETTINGS_CHANGE_UNAVAILABLE);
                    }
                    break;
                // Unknown codes are reported, but the chain still goes on to the mode check.
                default:
                    setStatus(LocationStatus.CHECK_LOCATION_MODE);
                    listener.onError(ErrorType.UNSUPPORTED, "Error, unsupported location settings status: " + locationSettingsStatus, e);
                    break;
            }
        } catch (Exception ex) {
            setStatus(LocationStatus.REQUEST_UPDATES);
            listener.onError(ErrorType.SETTINGS, "Error during settings failure handling", ex);
        }
        acquireLocation();
    }

    /**
     * Tests in order: high accuracy allowed and set, then the LocationManager fallback, then
     * GPS-only, then battery-saving; the first that holds sends the chain to REQUEST_UPDATES.
     * Example with default flags on a battery-saving device: isHighAccuracy is false, the fallback
     * flag is off and neither other mode is allowed, so the status becomes
     * SETTINGS_CHANGE_REQUIRED and acquireLocation fires onSettingsChangeRequired.
     */
    private void handleResolutionRequired() {
        if (isHighAccuracy()) {
            listener.onInfo("Skipping RESOLUTION_REQUIRED and allowing: " + LocationMode.LOCATION_MODE_HIGH_ACCURACY);
            setStatus(LocationStatus.REQUEST_UPDATES);
        } else {
            if (useLocationManagerOnResolution()) {
                final LocationProvider locationProvider = LocationProvider.LOCATION_MANAGER_FORCED;
                listener.onError(ErrorType.SETTINGS, "Error, forcing provider: " + locationProvider + " due to WiFi being disabled! (note: this is a hack)");
                // A forced provider also makes later checkProviders calls leave it alone.
                setLocationProvider(locationProvider);
                setStatus(LocationStatus.REQUEST_UPDATES);
            } else {
                if (isGpsOnly()) {
                    listener.onInfo("Skipping RESOLUTION_REQUIRED and allowing: " + LocationMode.LOCATION_MODE_SENSORS_ONLY);
                    setStatus(LocationStatus.REQUEST_UPDATES);
                } else {
                    if (isBatterySaving()) {
                        listener.onInfo("Skipping RESOLUTION_REQUIRED and allowing: " + LocationMode.LOCATION_MODE_BATTERY_SAVING);
                        setStatus(LocationStatus.REQUEST_UPDATES);
                    } else {
                        listener.onInfo("LocationSettingsStatusCodes.RESOLUTION_REQUIRED");
                        setStatus(LocationStatus.SETTINGS_CHANGE_REQUIRED);
                    }
                }
            }
        }
    }

    private void checkProviders() {
        // A forced provider leaves provider and status untouched, so from ERROR the chain stops
        // there. Otherwise LocationManager is picked only when shouldUseLocationManager holds and
        // both GPS and network providers are enabled; GPS on with network off leaves the provider
        // as it was. Either way updates are then requested again.
        if (!isLocationProviderForced()) {
            if (locationManager == null) {
                setLocationProvider(LocationProvider.FUSED_LOCATION);
                listener.onError(ErrorType.RETRIEVAL, "Error, forcing provider: " + LocationProvider.FUSED_LOCATION);
            } else if (shouldUseLocationManager()) {
                final boolean gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                final boolean networkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (gpsProviderEnabled && networkProviderEnabled) {
                    setLocationProvider(LocationProvider.LOCATION_MANAGER);
                    listener.onError(ErrorType.RETRIEVAL, "Error, forcing provider: " + LocationProvider.LOCATION_MANAGER);
                }
            }
            setStatus(LocationStatus.REQUEST_UPDATES);
            acquireLocation();
        }
    }

    /**
     * Example: with Wi-Fi permission, GPS provider enabled and Wi-Fi off, returns true; with Wi-Fi
     * on, false; without Wi-Fi permission, true whenever locationManager exists. A null
     * wifiManager counts as Wi-Fi off.
     */
    @SuppressWarnings({"RedundantIfStatement", "BooleanMethodIsAlwaysInverted"})
    private boolean shouldUseLocationManager() {
        if (locationManager == null)
            return false;
        if (!Utils.hasWifiPermissions(context))
            return true;
        final boolean wifiEnabled = wifiManager != null && wifiManager.isWifiEnabled();
        final boolean gpsModeSet = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsModeSet && !wifiEnabled)
            return true;
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // PERMISSIONS
    ///////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("unused")
    public void requestAndPossiblyExplainLocationPermission() {
        DebugAssert.True(isStatus(LocationStatus.PERMISSIONS_REQUIRED), "requestAndPossiblyExplainLocationPermission, status should be: PERMISSIONS_REQUIRED, was: " + locationStatus);
        // Acts only in PERMISSIONS_REQUIRED. When Android reports that a rationale should be shown
        // for fine location, only onExplainLocationPermission fires and the request is left to a
        // later requestLocationPermission call.
        if (isStatus(LocationStatus.PERMISSIONS_REQUIRED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                listener.onExplainLocationPermission();
            } else {
                requestLocationPermission();
            }
        }
    }

    @SuppressWarnings("unused")
    public void requestLocationPermission() {
        // Does nothing when the permission is already held, and never changes the status on
        // success. The request runs in PermissionsActivity, started with FLAG_ACTIVITY_NEW_TASK so
        // a non-activity context can start it; LOCATION_PERMISSION_ID is the code
        // onRequestPermissionsResult handles.
        try {
            if (!Utils.hasLocationPermissions(context)) {
                final Intent intent = new Intent(context, PermissionsActivity.class)
                        .putExtra(Request.REQUEST_ID, Request.LOCATION_PERMISSION_ID)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            setStatus(LocationStatus.ERROR);
            listener.onError(ErrorType.SETTINGS, "Error, location permissions request failed", e);
        }
    }

    @SuppressWarnings("unused")
    public void changeLocationSettings() {
        // Uses the exception stored by the last failed settings check; with none stored,
        // changeSettings returns without effect.
        changeSettings(locationSettingsException);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public boolean isLocationSettingsChangeAvailable() {
        return locationSettingsException != null;
    }

    private void changeSettings(ApiException apiException) {
        DebugAssert.False(apiException == null, "changeSettings, ApiException cannot be null!");
        if (apiException == null)
            return;
        // Only a ResolvableApiException carries a resolution; any other ApiException fails the
        // cast and lands in the catch, which clears the stored exception and sets REQUEST_UPDATES
        // without calling acquireLocation.
        try {
            final PendingIntent resolution = ((ResolvableApiException) apiException).getResolution();
            // The PendingIntent travels to PermissionsActivity under LOCATION_CHECK_SETTINGS_ID,
            // the code onActivityResult handles.
            final Intent intent = new Intent(context, PermissionsActivity.class)
                    .putExtra(Request.REQUEST_ID, Request.LOCATION_CHECK_SETTINGS_ID)
                    .putExtra(Request.REQUEST_PENDING_INTENT, resolution)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            locationSettingsException = null;
            listener.onError(ErrorType.SETTINGS, "Error, settings change request failed", e);
            setStatus(LocationStatus.REQUEST_UPDATES);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Request.LOCATION_PERMISSION_ID:
                // An empty result array counts as denial, and only the first entry is read. Either
                // way the chain resumes: a grant moves to the settings check, a denial back to
                // PERMISSIONS_REQUIRED, which fires onPermissionsRequired again. Other request
                // codes are ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    listener.onUserAllowedLocationPermissions();
                    setStatus(LocationStatus.CHECK_SETTINGS);
                } else {
                    listener.onUserDeniedLocationPermissions();
                    permissionsDeclinedCount++;
                    listener.onError(ErrorType.SETTINGS, "Permissions declined count: " + permissionsDeclinedCount);
                    setStatus(LocationStatus.PERMISSIONS_REQUIRED);
                }
                acquireLocation();
                break;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void onActivityResult(int requestCode, int resultCode) {
        switch (requestCode) {
            case Request.LOCATION_CHECK_SETTINGS_ID:
                // RESULT_OK clears the stored exception and goes straight to REQUEST_UPDATES
                // without repeating the settings check.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        listener.onUserAllowedLocationSettingsChange();
                        listener.onInfo("Location settings change: RESULT_OK");
                        setStatus(LocationStatus.REQUEST_UPDATES);
                        locationSettingsException = null;
                        break;

                    case Activity.RESULT_CANCELED:
                        listener.onUserDeniedLocationSettingsChange();
                        // A cancel is tolerated by the same tests handleResolutionRequired uses,
                        // minus the LocationManager fallback, with a forced provider checked
                        // first. When none holds, the status returns to SETTINGS_CHANGE_REQUIRED
                        // and the early return skips acquireLocation, so onSettingsChangeRequired
                        // is not fired again right after the user cancelled.
                        if (isLocationProviderForced()) {
                            listener.onInfo("Skipping RESULT_CANCELED due to location provider being forced!");
                            setStatus(LocationStatus.REQUEST_UPDATES);
                        } else {
                            if (isHighAccuracy()) {
                                listener.onInfo("Skipping RESULT_CANCELED due to location setting: " + LocationMode.LOCATION_MODE_HIGH_ACCURACY);
                                setStatus(LocationStatus.REQUEST_UPDATES);
                            } else {
                                if (isGpsOnly()) {
                                    listener.onInfo("Skipping RESULT_CANCELED due to location setting: " + LocationMode.LOCATION_MODE_SENSORS_ONLY);
                                    setStatus(LocationStatus.REQUEST_UPDATES);
                                } else {
                                    if (isBatterySaving()) {
                                        listener.onInfo("Skipping RESULT_CANCELED due to location setting: " + LocationMode.LOCATION_MODE_BATTERY_SAVING);
                                        setStatus(LocationStatus.REQUEST_UPDATES);
                                    } else {
                                        listener.onError(ErrorType.SETTINGS, "Error, location settings change: RESULT_CANCELED (User cancelled)");
                                        setStatus(LocationStatus.SETTINGS_CHANGE_REQUIRED);
                                        return;
                                    }
                                }
                            }
                        }
                        break;

                    // Any other result code sets ERROR, and the acquireLocation below then runs
                    // checkProviders.
                    default:
                        setStatus(LocationStatus.ERROR);
                        listener.onError(ErrorType.UNSUPPORTED, "Error, unsupported onActivityResult LOCATION_CHECK_SETTINGS_ID result: " + resultCode);
                        break;
                }
                acquireLocation();
                break;
        }
    }

    @SuppressWarnings("unused")
    public void openLocationSettings() {
        // Changes no status, so nothing here resumes the chain.
        final Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(locationIntent);
    }

    @SuppressWarnings("unused")
    public void openApplicationSettings() {
        final Intent applicationIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        applicationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package URI points the details screen at this app.
        applicationIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(applicationIntent);
    }
}
