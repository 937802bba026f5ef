/*
 * Provides static helpers for location and Wi-Fi: permission checks, building fused-location
 * requests, mapping accuracy levels to priorities and update distances, and getting the system
 * LocationManager and WifiManager. Errors caught in these helpers go to the listener set through
 * init as FAILURE errors, or to a Logger created with both flags false when no listener is set.
 * The Wi-Fi status methods check ACCESS_WIFI_STATE before touching WifiManager. They fall back to
 * UNKNOWN when the manager is missing or a call throws.
 */
package com.selvador.locationservices.location;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.location.LocationRequest;
import com.selvador.locationservices.Logger;
import com.selvador.locationservices.definitions.Accuracy;
import com.selvador.locationservices.definitions.ErrorType;
import com.selvador.locationservices.definitions.LocationPermissionStatus;
import com.selvador.locationservices.definitions.WifiMode;
import com.selvador.locationservices.definitions.WifiScanMode;
import com.selvador.locationservices.events.IEventListener;

public class Utils {
    private static final String tag = "Utils";
    private static final Logger logger = new Logger(tag, false, false);

    @Nullable
    private static IEventListener listener;

    public static void init(@Nullable IEventListener listenerRef) {
        listener = listenerRef;
    }

    /**
     * @return true if all required location permissions are granted
     */
    public static boolean hasLocationPermissions(Context context) {
        try {
            return hasFineLocationPermissions(context);
        } catch (Exception e) {
            logError("CRITICAL FAILURE, location permissions check failed", e);
        }

        // A failed check counts as granted here, while getLocationPermissionStatus reports UNKNOWN
        // for the same failure.
        return true;
    }

    @NonNull
    public static LocationPermissionStatus getLocationPermissionStatus(Context context) {
        try {
            return hasFineLocationPermissions(context) ? LocationPermissionStatus.ALLOWED : LocationPermissionStatus.DENIED;
        } catch (Exception e) {
            logError("CRITICAL FAILURE, location permissions status check failed", e);
        }

        return LocationPermissionStatus.UNKNOWN;
    }

    public static boolean hasWifiPermissions(Context context) {
        try {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PermissionChecker.PERMISSION_GRANTED;
        } catch (Exception e) {
            logError("Error, wifi permissions check failed", e);
        }

        // A failed check counts as not granted, which makes both Wi-Fi status methods return
        // UNKNOWN.
        return false;
    }

    @NonNull
    public static LocationRequest buildLocationRequest(int priority, long fastestInterval) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(priority);
        // Interval and fastest interval get the same value, so updates are asked for at one fixed
        // rate; e.g. 5000 requests a fix every 5 seconds and none faster.
        locationRequest.setInterval(fastestInterval);
        locationRequest.setFastestInterval(fastestInterval);

        return locationRequest;
    }

    public static int convertToPriority(Accuracy accuracy) {
        switch (accuracy) {
            case HIGH:
                return LocationRequest.PRIORITY_HIGH_ACCURACY;
            case MEDIUM:
                return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
            case LOW:
                return LocationRequest.PRIORITY_LOW_POWER;
        }

        // Reached by any accuracy value other than the three handled above, and requests no active
        // power use.
        return LocationRequest.PRIORITY_NO_POWER;
    }

    /**
     * Maps a request priority to a minimum update distance, for use alongside the matching
     * request.
     */
    public static float getUpdateDistance(int priority) {
        switch (priority) {
            case LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY:
                return 100;
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                return 0;
        }

        // Low power, no power and any other priority all get 500; balanced gets 100, and high
        // accuracy gets 0, so every movement counts.
        return 500;
    }

    @Nullable
    public static LocationManager getLocationManager(Context context) {
        LocationManager locationManager = null;

        try {
            // Only the application context is null-checked; the service itself is then taken from
            // the context passed in.
            if (context.getApplicationContext() != null) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }
        } catch (Exception e) {
            logError("Failed to get LocationManager", e);
        }

        return locationManager;
    }

    @NonNull
    public static WifiMode getWifiMode(Context context) {
        try {
            WifiManager wifiManager = getWifiManagerWithPermissionCheck(context);
            if (wifiManager == null)
                return WifiMode.UNKNOWN;

            return wifiManager.isWifiEnabled() ? WifiMode.WIFI_ON : WifiMode.WIFI_OFF;
        } catch (Exception e) {
            logError("Error, WiFi mode status check failed", e);
        }

        return WifiMode.UNKNOWN;
    }

    @NonNull
    public static WifiScanMode getWifiScanMode(Context context) {
        try {
            WifiManager wifiManager = getWifiManagerWithPermissionCheck(context);
            if (wifiManager == null)
                return WifiScanMode.UNKNOWN;

            // Scanning always available yields WIFI_SCAN_ON.
            return wifiManager.isScanAlwaysAvailable() ? WifiScanMode.WIFI_SCAN_ON : WifiScanMode.WIFI_SCAN_OFF;
        } catch (Exception e) {
            logError("Error, WiFi scan mode status check failed", e);
        }

        return WifiScanMode.UNKNOWN;
    }

    @Nullable
    private static WifiManager getWifiManagerWithPermissionCheck(Context context) {
        // A null context yields null, which both Wi-Fi status callers turn into UNKNOWN.
        if (context == null)
            return null;

        if (!hasWifiPermissions(context)) {
            // Sent through the one-argument logError, so a listener receives it through onError
            // without an exception.
            logError("Cannot check WiFi mode, ACCESS_WIFI_STATE permission is missing!");
            return null;
        }

        return getWifiManager(context);
    }

    @Nullable
    public static WifiManager getWifiManager(Context context) {
        WifiManager wifiManager = null;

        try {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                // Taken from the application context rather than from the caller's context.
                wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
            }
        } catch (Exception e) {
            logError("Failed to get WifiManager: ", e);
        }

        return wifiManager;
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked, so holding coarse location alone counts as not
     * permitted.
     */
    private static boolean hasFineLocationPermissions(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M //Android L and below don't need dangerous permissions
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
    }

    private static void logError(String message) {
        if (listener != null) {
            listener.onError(ErrorType.FAILURE, message);
        } else {
            logger.error(message);
        }
    }

    /**
     * Without a listener only the message is logged, and the exception is dropped.
     */
    private static void logError(String message, Exception exception) {
        if (listener != null) {
            listener.onError(ErrorType.FAILURE, message, exception);
        } else {
            logger.error(message);
        }
    }
}
