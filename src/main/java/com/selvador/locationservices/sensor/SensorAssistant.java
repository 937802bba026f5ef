/*
 * Manages the compass-heading sensor. The constructor looks up the rotation-vector sensor once,
 * start() registers a SensorListener and stop() unregisters it, and a SensorStatus field decides
 * which calls take effect. Headings go from SensorListener straight to the IEventListener, and a
 * failed registration is reported as onHeadingSensorError. DISABLED is set only in the
 * constructor, when heading is off or no SensorManager exists, and nothing leaves it. The other
 * states are STOPPED, RUNNING and ERROR.
 */
package com.selvador.locationservices.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.selvador.locationservices.Logger;
import com.selvador.locationservices.definitions.SensorStatus;
import com.selvador.locationservices.events.IEventListener;

public class SensorAssistant {

    private static final String tag = "SensorAssistant";

    private final Logger logger;
    private final IEventListener listener;

    private SensorManager sensorManager;
    private Sensor rotationVec;
    private SensorListener sensorListener;

    private SensorStatus sensorStatus;

    public SensorAssistant(Context context, IEventListener listener, boolean enableHeading, boolean enableLogger, boolean enableVerbose) {
        this.listener = listener;
        this.logger = new Logger(tag, enableLogger, enableVerbose);

        if (!enableHeading) {
            setStatus(SensorStatus.DISABLED);
        } else {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                setStatus(SensorStatus.STOPPED);
                // The sensor is looked up once here and reused by every later start().
                rotationVec = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            } else {
                setStatus(SensorStatus.DISABLED);
            }
        }
    }


    private void setStatus(SensorStatus s) {
        logger.warning("Sensor status changed to: " + s);
        sensorStatus = s;
    }

    /**
     * Returns true if the current status matches any of the given values; an empty argument list
     * returns false.
     */
    private boolean isStatus(SensorStatus... expected) {
        for (SensorStatus s : expected) {
            if (sensorStatus == s) return true;
        }
        return false;
    }

    public void start() {
        // Only STOPPED or ERROR may start, so a repeated start while RUNNING is ignored and
        // DISABLED never reaches sensorManager, which may be null. ERROR allows a retry.
        if (isStatus(SensorStatus.STOPPED, SensorStatus.ERROR)) {
            this.sensorListener = new SensorListener(listener);
            // The listener is stored before registration, so it stays set even when
            // registerListener returns false because the sensor cannot be enabled.
            if (!sensorManager.registerListener(sensorListener, rotationVec, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI)) {
                listener.onHeadingSensorError();
                setStatus(SensorStatus.ERROR);
            } else {
                setStatus(SensorStatus.RUNNING);
            }
        }
    }

    public void stop() {
        // This keys on sensorListener, not on status, so stop() after a failed start also
        // unregisters and moves ERROR to STOPPED.
        if (sensorListener != null){
            listener.onInfo("Unregister listener from SensorManager");
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
            setStatus(SensorStatus.STOPPED);
        }
    }

}
