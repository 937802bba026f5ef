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

/**
 * Transparent-style trampoline activity that performs one request per launch and finishes once the
 * result arrives.
 */
public class PermissionsActivity extends Activity {
    /**
     * Static so the listener outlives activity instances, and it must be set before launch because
     * the error paths use it without a null check.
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
            // Returns without calling finish, so this instance stays open.
            DebugAssert.Fail("PermissionsActivity.onCreate - should not be called, intent was null!");
            return;
        }
        handleRequest(intent);
    }

    // request id 0: resolve location settings, 1: ask for location permission, 999: invalid
    private void handleRequest(Intent intent) {
        // A missing extra defaults to 999, which asserts, and any id other than 0 or 1 is ignored
        // without calling finish.
        int request_id = intent.getIntExtra("REQUEST_ID", 999);
        DebugAssert.False(request_id == 999, "Request.INVALID_ID received!");
        if (request_id == 0) {
            checkLocationSettings(intent);
        } else if (request_id == 1) {
            requestLocationPermissions();
        }
    }

    private void requestLocationPermissions() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // Request code 1 matches the REQUEST_ID for permissions, and the result comes back in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    private void checkLocationSettings(Intent intent) {
        PendingIntent pendingIntent = getPendingExtra(intent);
        // A null pending intent, or a send failure, starts nothing, so onActivityResult never runs
        // and the activity finishes here.
        if (pendingIntent != null) {
            try {
                // Request code 0 matches the settings REQUEST_ID, and the result is delivered to
                // onActivityResult.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 0, null, 0, 0, 0);
                return;
            } catch (IntentSender.SendIntentException e) {
                listener.onError("Failed to resolve location settings", e);
            }
        }
        finish();
    }

    private PendingIntent getPendingExtra(Intent intent) {
        try {
            return intent.getParcelableExtra("REQUEST_PENDING_INTENT");
        } catch (Exception e) {
            listener.onError("Failed to parse intent for resolving location settings", e);
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (listener != null)
            listener.onActivityResult(requestCode, resultCode, data);
        // Finishes after any result, so each launch handles exactly one request.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (listener != null)
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
