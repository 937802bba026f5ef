/*
 * Turns a Play services task failure into a call to LocationAssistant.onFailure. It passes the
 * exception along with the TaskType fixed at construction, so one assistant can tell which task
 * failed.
 */
package com.selvador.locationservices.location.fused;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.selvador.locationservices.definitions.TaskType;
import com.selvador.locationservices.location.LocationAssistant;

public class FailureListener implements OnFailureListener {

    private final LocationAssistant locationAssistant;
    private final TaskType type;

    public FailureListener(LocationAssistant locationAssistant, TaskType type) {
        this.locationAssistant = locationAssistant;
        this.type = type;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        locationAssistant.onFailure(type, e);
    }
}
