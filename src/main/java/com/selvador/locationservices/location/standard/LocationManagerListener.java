/*
 * Bridges platform LocationManager callbacks to the library's event listener. Each new location is
 * forwarded as is, and provider enable or disable events are only logged. A GPS provider going out
 * of service is reported as a retrieval error. The two constructor flags control how much the
 * Logger prints.
 */
package com.selvador.locationservices.location.standard;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.selvador.locationservices.Logger;
import com.selvador.locationservices.definitions.ErrorType;
import com.selvador.locationservices.events.IEventListener;

public class LocationManagerListener implements LocationListener {

    private static final String tag = "LocationManagerListener";

    private final IEventListener listener;
    private final Logger logger;


    public LocationManagerListener(IEventListener listener, boolean loggerEnabled, boolean verboseEnabled) {
        this.logger = new Logger(tag, loggerEnabled, verboseEnabled);
        this.listener = listener;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Every status change is logged, whatever the provider, before the error check below.
        logger.info(provider + " provider status change: " + status);
        // Only GPS going OUT_OF_SERVICE counts as an error; TEMPORARILY_UNAVAILABLE, AVAILABLE and
        // network-provider changes are only logged.
        if (provider.equals(LocationManager.GPS_PROVIDER) && status == LocationProvider.OUT_OF_SERVICE && listener != null) {
            listener.onError(ErrorType.RETRIEVAL, "Error, location provider GPS out-of-service");
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        logger.info(provider + " provider enabled!");
    }

    @Override
    public void onProviderDisabled(String provider) {
        logger.info(provider + " provider disabled!");
    }

    @Override
    public void onLocationChanged(Location location) {
        // No accuracy, age or provider filtering is done here; every fix the LocationManager
        // delivers reaches the listener.
        listener.onNewLocationAvailable(location);
    }

    private boolean isGpsProvider(String provider){
        return provider != null && provider.equals(LocationManager.GPS_PROVIDER);
    }
}
