/*
 * Receives fused location updates and forwards only the newest fix of each batch to the event
 * listener. A null result is dropped, so the listener is only called when a result arrives.
 */
package com.selvador.locationservices.location.fused;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.selvador.locationservices.events.IEventListener;

public class LocationResultCallback extends LocationCallback {

    private final IEventListener listener;

    public LocationResultCallback(IEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        if (locationResult != null) {
            // getLastLocation gives the most recent location in the result, so earlier fixes
            // delivered in the same batch are not forwarded.
            listener.onNewLocationAvailable(locationResult.getLastLocation());
        }
    }

}
