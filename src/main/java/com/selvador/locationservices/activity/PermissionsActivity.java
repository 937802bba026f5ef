/*
 * Short-lived helper activity that performs one request and closes. The launching Intent carries a
 * request id: for a settings check it fires the PendingIntent found in the extras for a result,
 * and for a permission request it asks for fine location. Results come back through the activity
 * callbacks, are forwarded to the static listener, and then the activity finishes. The listener is
 * static shared state, so setListener must run before launch; the result callbacks skip a null
 * listener, but the error paths call it directly.
 */
package com.selvador.locationservices.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.selvador.locationservices.debug.DebugAssert;
import com.selvador.locationservices.definitions.Request;

public class PermissionsActivity extends Activity {
    /**
     * Shared by all instances; each setListener call replaces the previous value.
     */
    private static IPermissionsActivityListener listener;

    public static void setListener(IPermissionsActivityListener _listener) {
        listener = _listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            // With no intent, no request runs and finish is not called here.
            DebugAssert.Fail("PermissionsActivity.onCreate - should not be called, intent was null!");
            return;
        }
        handleRequest(intent);
    }

    private void handleRequest(Intent intent) {
        // A missing extra defaults to INVALID_ID, which asserts, and any other unknown id is
        // ignored without calling finish.
        int requestId = intent.getIntExtra(Request.REQUEST_ID, Request.INVALID_ID);
        DebugAssert.False(requestId == Request.INVALID_ID, "Request.INVALID_ID received!");
        if (requestId == Request.LOCATION_CHECK_SETTINGS_ID) {
            checkLocationSettings(intent);
        } else if (requestId == Request.LOCATION_PERMISSION_ID) {
            requestLocationPermissions();
        }
    }

    private void requestLocationPermissions() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // The result comes back in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, Request.LOCATION_PERMISSION_ID);
    }

    private void checkLocationSettings(Intent intent) {
        PendingIntent pendingIntent = getPendingExtra(intent);
        // A null pending intent, or a send failure, starts nothing, so onActivityResult never runs
        // and the activity finishes here.
        if (pendingIntent != null) {
            try {
                // The result is delivered to onActivityResult.
                startIntentSenderForResult(pendingIntent.getIntentSender(), Request.LOCATION_CHECK_SETTINGS_ID, null, 0, 0, 0);
                return;
            } catch (IntentSender.SendIntentException e) {
                listener.onError("Failed to resolve location settings", e);
            }
        }
        finish();
    }

    private PendingIntent getPendingExtra(Intent intent) {
        try {
            // A missing extra yields null, which checkLocationSettings treats like a parse failure
            // and finishes.
            return intent.getParcelableExtra(Request.REQUEST_PENDING_INTENT);
        } catch (Exception e) {
            listener.onError("Failed to parse intent for resolving location settings", e);
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is forwarded unchanged, so the listener can tell a settings result from
        // a permission result.
        super.onActivityResult(requestCode, resultCode, data);
        if (listener != null)
            listener.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Finishing after forwarding closes the activity whatever the grant outcome was.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (listener != null)
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
