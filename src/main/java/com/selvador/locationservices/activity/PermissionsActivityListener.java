/*
 * Adapter that connects PermissionsActivity callbacks to a LocationAssistant and an
 * IEventListener. Results reach the assistant in reduced form, and every error is reported as a
 * SETTINGS error, including the permission-side ones.
 */
package com.selvador.locationservices.activity;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.selvador.locationservices.definitions.ErrorType;
import com.selvador.locationservices.events.IEventListener;
import com.selvador.locationservices.location.LocationAssistant;

public class PermissionsActivityListener implements IPermissionsActivityListener {
    private LocationAssistant locationAssistant;
    private IEventListener listener;

    public PermissionsActivityListener(LocationAssistant locationAssistant, IEventListener listener) {
        this.locationAssistant = locationAssistant;
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Intent data is dropped; only the request and result codes reach the assistant.
        locationAssistant.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission names are dropped; the assistant gets only the request code and the grant
        // results.
        locationAssistant.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onError(String error) {
        // The SETTINGS type is fixed here, whatever the PermissionsActivity error was about.
        listener.onError(ErrorType.SETTINGS, error);
    }

    @Override
    public void onError(String error, Exception e) {
        listener.onError(ErrorType.SETTINGS, error, e);
    }
}
