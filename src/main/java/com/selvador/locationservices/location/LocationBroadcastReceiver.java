/*
 * Watches system location-provider broadcasts and tells the listener when the device's location
 * mode turns off. register and unregister attach and detach this receiver on the given context for
 * PROVIDERS_CHANGED_ACTION, and a flag makes repeated calls no-ops. Each matching broadcast reads
 * the current mode from LocationSettings and compares it with the last mode seen, so only a change
 * can trigger a callback. Failures to register or unregister reach the listener as FAILURE errors.
 */
package com.selvador.locationservices.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.selvador.locationservices.Logger;
import com.selvador.locationservices.definitions.ErrorType;
import com.selvador.locationservices.definitions.LocationMode;
import com.selvador.locationservices.events.IEventListener;

public class LocationBroadcastReceiver extends BroadcastReceiver {
    private static final String tag = "LocationBroadcast";
    private final Context context;
    private final IEventListener listener;
    private final Logger logger;
    private final LocationSettings settings;
    private boolean registered = false;

    /**
     * Starts UNKNOWN, so the first broadcast that reads OFF already counts as a change and fires
     * onLocationDisabled.
     */
    private LocationMode previousMode = LocationMode.UNKNOWN;

    public LocationBroadcastReceiver(Context context, IEventListener listener, LocationSettings settings, boolean isLoggingEnabled, boolean isLoggerVerbose) {
        this.context = context;
        this.listener = listener;
        this.settings = settings;
        this.logger = new Logger(tag, isLoggingEnabled, isLoggerVerbose);
    }

    public void register() {
        if (registered) {
            return;
        }
        try {
            logger.info("Register PROVIDERS_CHANGED_ACTION receiver");
            context.registerReceiver(this, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            // Set only after registerReceiver returns, so a failed registration leaves the flag
            // false and a later register call tries again.
            registered = true;
        } catch (Exception e) {
            listener.onError(ErrorType.FAILURE, "Failed to register LocationBroadcast", e);
        }
    }

    public void unregister() {
        if (!registered) {
            return;
        }

        try {
            logger.info("Unregister PROVIDERS_CHANGED_ACTION receiver");
            context.unregisterReceiver(this);
        } catch (Exception e) {
            listener.onError(ErrorType.FAILURE, "Failed to unregister LocationBroadcast", e);
        } finally {
            // Cleared even when unregisterReceiver throws, so a later register call registers
            // again instead of returning early.
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from the intent check, the settings read or the listener callback is
        // swallowed here and never leaves onReceive.
        try {
            if (isProviderChangedAction(intent)) {
                checkLocationMode();
            }
        } catch (Exception ignored) { }
    }

    private boolean isProviderChangedAction(Intent intent) {
        if (intent == null) {
            return false;
        }

        String action = intent.getAction();
        logger.info("Received action: " + action);

        return action != null && action.equals(LocationManager.PROVIDERS_CHANGED_ACTION);
    }

    private void checkLocationMode() {
        LocationMode mode = settings.getSecureSettingsLocationMode();
        logger.info("Location mode from settings: " + mode);

        // Broadcasts that leave the mode unchanged are ignored; e.g. two provider changes while
        // the mode stays HIGH_ACCURACY notify nothing.
        if (previousMode == mode)
            return;

        // Only OFF has a callback; every other mode, UNKNOWN from a failed read included, just
        // updates previousMode below.
        switch (mode) {
            case LOCATION_MODE_OFF:
                listener.onLocationDisabled();
                break;
        }

        // Recorded after the switch, so going from OFF to another mode and back to OFF fires
        // onLocationDisabled again.
        previousMode = mode;
    }
}
