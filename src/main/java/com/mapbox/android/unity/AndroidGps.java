/*
 * Keeps the newest network and GPS locations and satellite counts from the Android LocationManager
 * in public fields that a Unity caller reads. A single instance is created on first request.
 * startLocationListeners fetches the manager, registers listeners for the enabled providers and
 * fills the fields from each provider's last known location. After that, callbacks overwrite the
 * fields as updates arrive. The manager, listeners and instance are static and shared, and
 * stopLocationListeners unregisters every listener and callback and clears them.
 */
package com.mapbox.android.unity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Native android GPS service listener.
 * Uses the Android location subsystem and keeps the latest results
 * for the Unity game. Accessed as a singleton.
 */

public class AndroidGps
{
	private static final String TAG = "Mapbox_Android_Unity_GPS";

	/**
	 * Set only by startLocationListeners and nulled by stopLocationListeners, so a non-null value
	 * means it is registered with _locationManager.
	 */
	private static LocationListener _listenerGps;
	private static LocationListener _listenerNetwork;
	private static GnssStatus.Callback _gnssStatusCallback;
	/**
	 * Fetched on the first start that passes the permission check and never cleared; until then
	 * the getIsXEnabled queries return false.
	 */
	private static LocationManager _locationManager;
	private static AndroidGps _instance;
	/**
	 * Context from the first instance() call only; later contexts passed to instance() are
	 * ignored.
	 */
	private Context _context;
	/**
	 * True only once a start has passed both the permission and availability checks; a later start
	 * uses it to tear the old listeners down first.
	 */
	private boolean _isRunning;

	/**
	 * Filled from getLastKnownLocation at start, then replaced by each update; may stay null when
	 * a provider has no cached fix.
	 */
	public Location lastKnownLocationGps;
	public Location lastKnownLocationNetwork;

	/**
	 * Milliseconds reported by onFirstFix; 0 until the first fix arrives.
	 */
	public int timeToFirstGpsFix;
	public int satellitesInView;
	public int satellitesUsedInFix;
	/**
	 * True when the latest satellite status had at least one satellite used in the fix; cleared
	 * when the GPS provider is disabled or reported out of service or unavailable.
	 */
	public boolean hasGpsFix;

	private AndroidGps(Context context)
	{
		Log.v(TAG,"constructor");
		_context = context;
		hasGpsFix = false;
		timeToFirstGpsFix = 0;
		satellitesInView = 0;
		satellitesUsedInFix = 0;
	}


	//=======================================================================================================================
	// Instance access. The context is only used when the instance is first created.
	//=======================================================================================================================

	public static AndroidGps instance(Context context)
	{
		// Only the first call's context is stored; every later call returns the same object
		// whatever context it passes.
		Log.v(TAG,"instance()");
		if (_instance == null)
		{
			_instance = new AndroidGps(context);
		}
		return _instance;
	}


	//=======================================================================================================================
	// Display Message to user (for debugging)
	// [param] message
	//=======================================================================================================================

	public void showMessage(String message)
	{
		Log.v(TAG,"showMessage()");
		// Without a context the message is dropped silently.
		if (_context == null)
		{
			return;
		}
		Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
	}


	//=======================================================================================================================
	// Check if network provider is available
	//=======================================================================================================================

	public boolean getIsNetworkEnabled()
	{
		// The manager is only fetched by startLocationListeners, so this is false before the first
		// successful start.
		if (_locationManager == null)
		{
			return false;
		}
		return _locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}


	//=======================================================================================================================
	// Check if GPS provider is available
	//=======================================================================================================================

	public boolean getIsGpsEnabled()
	{
		if (_locationManager == null)
		{
			return false;
		}
		return _locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}


	//=======================================================================================================================
	// At least one location service is available
	//=======================================================================================================================

	public boolean getIsLocationServiceAvailable()
	{
		return getIsNetworkEnabled() || getIsGpsEnabled();
	}


	//=======================================================================================================================
	// Start listening to location changes
	// [param] minDistanceUpdate
	// [param] minTimeUpdate
	//=======================================================================================================================

	public void startLocationListeners(float minDistanceUpdate, long minTimeUpdate)
	{
		Log.v(TAG,"startLocationListeners()");

		// The runtime check applies from API 23 only, and it returns only when both fine and
		// coarse are denied, so coarse alone still lets the network listener start.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
			ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
			ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
			Log.e(TAG,"no location permissions granted");
			return;
		}

		// Stopping first removes the previous registrations, so a repeated call does not leave
		// duplicate listeners and the new time and distance limits take effect.
		if (_isRunning)
		{
			stopLocationListeners();
		}

		if (_locationManager == null)
		{
			_locationManager = (LocationManager) _context.getSystemService(Context.LOCATION_SERVICE);
		}

		// Returning here leaves _isRunning false, so no listener is registered.
		if (!getIsLocationServiceAvailable())
		{
			Log.e(TAG,"location services not available");
			return;
		}
		_isRunning = true;

		//-------------------------------------------------------------------
		// Network location listener
		//-------------------------------------------------------------------

		if (getIsNetworkEnabled())
		{
			_listenerNetwork = new LocationListener()
			{
				@Override
				public void onLocationChanged(Location location)
				{
					lastKnownLocationNetwork = location;
				}

				@Override public void onStatusChanged(String provider, int status, Bundle extras) {}
				@Override public void onProviderEnabled(String provider) {}
				@Override public void onProviderDisabled(String provider) {}
			};

			// minTimeUpdate is in milliseconds and minDistanceUpdate in meters, and both limits
			// must be met before the manager delivers an update.
			_locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTimeUpdate, minDistanceUpdate, _listenerNetwork);
			// Seeds the field with the cached fix so a value exists before the first callback;
			// null if the provider has none.
			lastKnownLocationNetwork = _locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (lastKnownLocationNetwork == null)
				Log.w(TAG,"last known network location is NULL");
			else
				Log.i(TAG,"last known network location" + lastKnownLocationNetwork.toString());
		}

		//-------------------------------------------------------------------
		// GPS location listener
		//-------------------------------------------------------------------

		// GPS updates and the GNSS status callback need fine permission; with coarse alone only the
		// network listener runs.
		if (getIsGpsEnabled() && ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			_listenerGps = new LocationListener()
			{
				@Override
				public void onLocationChanged(Location location)
				{
					lastKnownLocationGps = location;
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras)
				{
					// Either out-of-service or temporarily-unavailable clears the fix flag and
					// shows a toast; the stored location is kept.
					if (status == LocationProvider.OUT_OF_SERVICE || LocationProvider.TEMPORARILY_UNAVAILABLE == status)
					{
						showMessage("GPS disabled");
						hasGpsFix = false;
					}
				}
				@Override public void onProviderEnabled(String provider) {}
				// Only the fix flag is cleared; lastKnownLocationGps keeps its last value.
				@Override public void onProviderDisabled(String provider) {
					hasGpsFix = false;
				}
			};

			_gnssStatusCallback = new GnssStatus.Callback()
			{
				@Override
				public void onFirstFix(int ttffMillis)
				{
					timeToFirstGpsFix = ttffMillis;
					// Integer division truncates, so 2500 ms is logged as 2 sec.
					Log.i(TAG, String.format("time to first fix %d sec", ttffMillis / 1000));
				}

				@Override
				public void onSatelliteStatusChanged(@NonNull GnssStatus status)
				{
					super.onSatelliteStatusChanged(status);

					// Counts every satellite the status reports, whether or not it contributes to
					// the fix.
					satellitesInView = status.getSatelliteCount();
					satellitesUsedInFix = 0; // recount in loop

					// Example: 12 satellites in view, 5 flagged usedInFix, gives
					// satellitesUsedInFix 5 and hasGpsFix true; with none flagged the flag becomes
					// false.
					for (int i = 0; i < status.getSatelliteCount(); i++)
					{
						if (status.usedInFix(i))
							satellitesUsedInFix++;
					}
					hasGpsFix = (satellitesUsedInFix != 0);
				}
			};
			_locationManager.registerGnssStatusCallback(_gnssStatusCallback);

			_locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTimeUpdate, minDistanceUpdate, _listenerGps);
			lastKnownLocationGps = _locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (lastKnownLocationGps == null)
				Log.w(TAG,"last known GPS location is NULL");
			else
				Log.i(TAG,"last known GPS location" + lastKnownLocationGps.toString());
			}
	}


	//=======================================================================================================================
	// Stop listening
	//=======================================================================================================================

	public void stopLocationListeners()
	{
		// With no manager nothing can be registered, so only the running flag is reset.
		if (_locationManager == null)
		{
			_isRunning = false;
			return;
		}

		if (_listenerNetwork != null)
		{
			_locationManager.removeUpdates(_listenerNetwork);
		}

		if (_listenerGps != null)
		{
			_locationManager.removeUpdates(_listenerGps);
		}

		if (_gnssStatusCallback != null)
		{
			_locationManager.unregisterGnssStatusCallback(_gnssStatusCallback);
		}

		// Nulling the fields stops a second stop call from unregistering the same objects again.
		_listenerNetwork = null;
		_listenerGps = null;
		_gnssStatusCallback = null;
		_isRunning = false;
	}


	//=======================================================================================================================
	// Destroy and clean up
	//=======================================================================================================================

	@Override
	protected void finalize()
	{
		stopLocationListeners();
	}
}
