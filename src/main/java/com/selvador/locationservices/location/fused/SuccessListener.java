/*
 * Success-side partner of FailureListener: it hands whatever result a Play services task produces,
 * with the TaskType set at construction, to LocationAssistant.onSuccess.
 */
package com.selvador.locationservices.location.fused;

import com.google.android.gms.tasks.OnSuccessListener;
import com.selvador.locationservices.definitions.TaskType;
import com.selvador.locationservices.location.LocationAssistant;

public class SuccessListener<TResult> implements OnSuccessListener<TResult> {

    private final LocationAssistant assistant;
    private final TaskType taskType;

    public SuccessListener(LocationAssistant assistant, TaskType taskType) {
        this.assistant = assistant;
        this.taskType = taskType;
    }

    @Override
    public void onSuccess(TResult dataModel) {
        assistant.onSuccess(dataModel, taskType);
    }
}
