package playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Stand-in for the Play services app's location settings check, which is absent here: it answers
 * from the device's LocationManager. A high-accuracy request needs the GPS and network providers
 * on, any other request one of them; when they are off the answer is RESOLUTION_REQUIRED with a
 * PendingIntent that opens the location settings screen, and on a device without GPS it is
 * SETTINGS_CHANGE_UNAVAILABLE.
 */
@Implements(SettingsClient.class)
public class ShadowSettingsClient extends ShadowGoogleApi {
    private Context context;

    @Implementation
    protected void __constructor__(Context context) {
        this.context = context;
    }

    @Implementation
    protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) throws Exception {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getAllProviders();
        boolean gpsPresent = providers.contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = providers.contains(LocationManager.NETWORK_PROVIDER);
        if (!gpsPresent) {
            return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
        }

        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = networkPresent && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Only the priority of each location request is read. Unlike the real client, other
        // settings-request flags such as needBle change nothing.
        if (asksHighAccuracy(request) ? !(gps && network) : !(gps || network)) {
            PendingIntent settings = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forException(new ResolvableApiException(
                    new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location settings change required", settings)));
        }

        LocationSettingsResponse response = new LocationSettingsResponse();
        response.setResult(new LocationSettingsResult(Status.RESULT_SUCCESS,
                new LocationSettingsStates(gps, network, false, gpsPresent, networkPresent, false)));
        return Tasks.forResult(response);
    }

    @SuppressWarnings("unchecked")
    private static boolean asksHighAccuracy(LocationSettingsRequest request) throws IllegalAccessException {
        // The request keeps its LocationRequests in its one List field, which has no getter.
        for (Field field : LocationSettingsRequest.class.getDeclaredFields()) {
            if (field.getType() == List.class) {
                field.setAccessible(true);
                for (LocationRequest locationRequest : (List<LocationRequest>) field.get(request)) {
                    if (locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
