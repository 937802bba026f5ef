/*
 * Turns listener callbacks into integer event codes that a caller polls through getNextEvent,
 * alongside the latest location, heading and message buffers. Most callbacks push a code into a
 * queue with a size limit of 20. Locations and headings instead store the value and set a flag, so
 * they are reported only after queued codes are drained, and they keep being reported until the
 * matching getter is read. Incoming locations pass through the validator first, and a failed check
 * becomes a mock-locations event. Error and info messages go into bounded buffers that
 * getErrorMessages and getInfoMessages return and then empty.
 */
package com.selvador.locationservices.events;

import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selvador.locationservices.Logger;
import com.selvador.locationservices.definitions.ErrorType;
import com.selvador.locationservices.generics.SizeLimitedArrayDeque;
import com.selvador.locationservices.location.LocationValidator;

/**
 * Buffers location, heading, error and user events so they can be polled.
 */
public class EventListener implements IEventListener
{
    private final static String tag = "EventListener";

    private final Logger logger;

    private final LocationValidator validator;

    /**
     * Codes handed out by getNextEvent; 0 means nothing to report, and the error codes are
     * negative.
     */
    private static final int EVENT_NO_EVENTS                            = 0;

    private static final int EVENT_LOCATION                             = 1;

    private static final int EVENT_NEED_LOCATION_PERMISSION             = 2;
    private static final int EVENT_EXPLAIN_LOCATION_PERMISSION          = 3;

    private static final int EVENT_LOCATION_PERMISSION_PERMANENTLY_DECLINED = 4;

    private static final int EVENT_NEED_LOCATION_SETTINGS_CHANGE       = 5;
    private static final int EVENT_FALLBACK_TO_SYSTEM_SETTINGS         = 6;

    private static final int EVENT_MOCK_LOCATIONS_DETECTED              = 7;

    private static final int EVENT_HEADING                              = 9;
    private static final int EVENT_ERROR_HEADING_SENSORS                = 11;

    private static final int EVENT_LOCATION_DISABLED                    = 21;

    // errors
    private static final int EVENT_ERROR_RETRIEVAL                  = -1;
    private static final int EVENT_ERROR_SETTINGS                  = -2;
    private static final int EVENT_ERROR_UNKNOWN               = -3;

    // user events
    private static final int EVENT_USER_DENIED_LOCATION_PERMISSIONS     = 31;
    private static final int EVENT_USER_ALLOWED_LOCATION_PERMISSIONS    = 32;
    private static final int EVENT_USER_LOCATION_PERMISSIONS_OK         = 33;

    private static final int EVENT_USER_DENIED_LOCATION_SETTINGS_CHANGE  = 34;
    private static final int EVENT_USER_ALLOWED_LOCATION_SETTINGS_CHANGE = 35;
    private static final int EVENT_USER_LOCATION_SETTINGS_OK             = 36;

    private static final int EVENT_LOCATION_SETTINGS_CHANGE_NOT_AVAILABLE   = 20;

    // event management
    private final SizeLimitedArrayDeque<Integer> events;    // event buffer
    private final SizeLimitedArrayDeque<String> errorMessages;
    private final SizeLimitedArrayDeque<String> infoMessages;

    // latest location and heading events
    private Location lastLocation;
    /**
     * Stays 0.0 until the first heading arrives.
     */
    private double lastHeading;
    private String lastErrorMessage;

    /**
     * Set when a fresh value is stored and cleared only by the matching getter, never by
     * getNextEvent.
     */
    private boolean newLocationAvailable;
    private boolean newHeadingAvailable;

    public EventListener(LocationValidator validator,
                         boolean debug,
                         boolean verbose)
    {
        this.logger = new Logger(tag, debug, verbose);
        this.validator = validator;
        // Capacities: 20 queued event codes, 20 info messages, 10 error messages.
        this.events = new SizeLimitedArrayDeque<>(20);
        this.infoMessages = new SizeLimitedArrayDeque<>(20);
        this.errorMessages = new SizeLimitedArrayDeque<>(10);
    }

    private void add(int event)
    {
        this.events.add(event);
    }

    /**
     * Queued codes come first and are removed as they are returned; the flags are checked only
     * once the queue is empty. Example: queue [2] with a new location pending returns 2, then 1 on
     * every later call until getLastLocation clears the flag.
     */
    public int getNextEvent()
    {
        if (!this.events.isEmpty())
            return this.events.removeFirst();
        else if (this.newLocationAvailable)
            return EVENT_LOCATION;
        else if (this.newHeadingAvailable)
            return EVENT_HEADING;
        else
            return EVENT_NO_EVENTS;
    }

    public Location getLastLocation()
    {
        // Reading consumes the flag, but the stored location is kept and is returned again by
        // later calls.
        this.newLocationAvailable = false;
        return lastLocation;
    }

    public double getLastHeading()
    {
        this.newHeadingAvailable = false;
        return lastHeading;
    }

    @NonNull
    public String getLastErrorMessage() {
        // Never returns null, so callers need no null check.
        return lastErrorMessage == null ? "<no error message>" : lastErrorMessage;
    }

    @NonNull
    public String[] getErrorMessages()
    {
        return getMessages(this.errorMessages);
    }

    @NonNull
    public String[] getInfoMessages()
    {
        return getMessages(this.infoMessages);
    }

    private String[] getMessages(SizeLimitedArrayDeque<String> msgs)
    {
        // An empty buffer gives a zero-length array rather than null.
        if (msgs.isEmpty())
            return new String[0];

        String[] arr = msgs.toArray(new String[msgs.size()]);

        // Cleared after the copy, so each message is handed out only once.
        msgs.clear();

        return arr;
    }

    @Override
    public void onPermissionsRequired()
    {
        // Clears any pending location, so getNextEvent will not report EVENT_LOCATION again until
        // a new valid location arrives; the other blocking callbacks below do the same.
        this.newLocationAvailable = false;
        add(EVENT_NEED_LOCATION_PERMISSION);
    }

    @Override
    public void onExplainLocationPermission()
    {
        this.newLocationAvailable = false;
        add(EVENT_EXPLAIN_LOCATION_PERMISSION);
    }

    @Override
    public void onPermissionPermanentlyDeclined()
    {
        this.newLocationAvailable = false;
        add(EVENT_LOCATION_PERMISSION_PERMANENTLY_DECLINED);
    }

    @Override
    public void onSettingsChangeRequired()
    {
        this.newLocationAvailable = false;
        add(EVENT_NEED_LOCATION_SETTINGS_CHANGE);
    }

    @Override
    public void onSettingsChangeUnavailable() {
        this.newLocationAvailable = false;
        add(EVENT_LOCATION_SETTINGS_CHANGE_NOT_AVAILABLE);
    }


    @Override
    public void onFallBackToSystemSettings()
    {
        this.newLocationAvailable = false;
        add(EVENT_FALLBACK_TO_SYSTEM_SETTINGS);
    }

    @Override
    public void onNewLocationAvailable(Location location)
    {
        // Null locations are dropped without queuing any event or touching the flag.
        if (location == null)
        {
            logger.verbose("NULL location received");
            return;
        }

        // Validate location
        boolean isLocationValid = this.validator.isLocationValid(location);
        logger.verbose(location.toString() +
                       (isLocationValid ? " -> plausible" : " -> not plausible"));

        // A location that fails validation is treated as mock data, which clears the flag and
        // queues code 7, while lastLocation keeps the previous valid fix.
        if (!isLocationValid)
        {
            onMockLocationsDetected();
        }
        else
        {
            this.lastLocation = location;
            this.newLocationAvailable = true;
        }
    }

    @Override
    public void onMockLocationsDetected()
    {
        this.newLocationAvailable = false;
        add(EVENT_MOCK_LOCATIONS_DETECTED);
    }

    @Override
    public void onError(ErrorType type, String message) {
        handleErrorMessage(type, type.toString() + ": " + message);
    }

    @Override
    public void onError(ErrorType type, String message, Exception ex) {
        // Building the text or the stack trace may throw; any Throwable raised here is swallowed,
        // so error reporting does not propagate a new failure.
        try {
            handleErrorMessage(type, type.toString() + ": " + message + "\n" + Log.getStackTraceString(ex));
        }
        catch(Throwable th) {
            // errors while reporting an error are ignored
        }
    }

    private void handleErrorMessage(ErrorType type, String fullMsg)
    {
        // Keeps the newest message for getLastErrorMessage, also buffers it (10 at most), and logs
        // it.
        this.lastErrorMessage = fullMsg;
        this.errorMessages.add(fullMsg);

        logger.error(fullMsg);

        // Only SETTINGS and RETRIEVAL queue an event code; other types, including FAILURE and the
        // assert types, are kept as messages only.
        switch(type)
        {
            case SETTINGS:
                add(EVENT_ERROR_SETTINGS);
                break;
            case RETRIEVAL:
                add(EVENT_ERROR_RETRIEVAL);
                break;
        }
    }

    @Override
    public void onInfo(String message)
    {
        // Info messages queue no event code; they are reachable only through getInfoMessages.
        logger.info(message);
        this.infoMessages.add(message);
    }

    @Override
    public void onNewHeadingAvailable(double heading)
    {
        // Only the newest heading is kept, and it is reported through the flag rather than the
        // queue.
        this.lastHeading = heading;
        this.newHeadingAvailable = true;
    }

    @Override
    public void onHeadingSensorError()
    {
        // Leaves both the stored heading and its flag untouched, so a pending heading is still
        // reported after this code.
        add(EVENT_ERROR_HEADING_SENSORS);
    }

    @Override
    public void onLocationDisabled() {
        logger.error("Location disabled!");
        this.newLocationAvailable = false;
        add(EVENT_LOCATION_DISABLED);
    }

    @Override
    public void onUserDeniedLocationPermissions()
    {
        // User-response events only queue their code and leave the location flag as it is.
        add(EVENT_USER_DENIED_LOCATION_PERMISSIONS);
    }

    @Override
    public void onUserAllowedLocationPermissions()
    {
        add(EVENT_USER_ALLOWED_LOCATION_PERMISSIONS);
    }

    @Override
    public void onUserLocationPermissionsOK() {
        add(EVENT_USER_LOCATION_PERMISSIONS_OK);
    }

    @Override
    public void onUserDeniedLocationSettingsChange() {
        add(EVENT_USER_DENIED_LOCATION_SETTINGS_CHANGE);
    }

    @Override
    public void onUserAllowedLocationSettingsChange() {
        add(EVENT_USER_ALLOWED_LOCATION_SETTINGS_CHANGE);
    }

    @Override
    public void onUserLocationSettingsOK() {
        add(EVENT_USER_LOCATION_SETTINGS_OK);
    }
}
