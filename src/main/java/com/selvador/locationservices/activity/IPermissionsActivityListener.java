/*
 * Callback contract through which PermissionsActivity hands back activity results, permission
 * results, and errors with or without an exception.
 */
package com.selvador.locationservices.activity;

import android.content.Intent;

import androidx.annotation.NonNull;

public interface IPermissionsActivityListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onError(String message);

    void onError(String message, Exception e);
}
