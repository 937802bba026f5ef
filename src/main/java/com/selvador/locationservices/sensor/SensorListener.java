/*
 * Turns rotation-vector sensor events into a compass heading in degrees and pushes it to the event
 * listener. rMat and orientation are scratch buffers reused on every event instead of being
 * allocated.
 */
package com.selvador.locationservices.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.selvador.locationservices.events.IEventListener;

class SensorListener implements SensorEventListener {

    private final float[] rMat = new float[9];
    private final float[] orientation = new float[3];
    private final IEventListener listener;

    SensorListener(IEventListener listener){
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (isRotationEvent(event)) {
            SensorManager.getRotationMatrixFromVector(rMat, event.values);
            // Element 0 of the orientation output is the azimuth in radians, in the range -π to π.
            double azimuth = SensorManager.getOrientation(rMat, orientation)[0];
            // Adding 360 before the modulo maps negatives into [0, 360). For example, azimuth -π/2
            // gives -90, then 270, then 270, and +π/2 gives 90 + 360 = 450, then 90.
            double heading = (Math.toDegrees(azimuth) + 360) % 360;
            if (listener != null) {
                listener.onNewHeadingAvailable(heading);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used
    }

    private boolean isRotationEvent(SensorEvent event){
        return event != null && event.sensor != null && event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR;
    }

}
