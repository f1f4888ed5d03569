/*
 * A process-wide gyroscope listener. getInstance lazily creates one shared object, and init
 * registers it for the default gyroscope at normal delay. Each sensor event then overwrites
 * sensorEventXYZ with the three axis values. lastSensorEventXYZ changes only through its setter,
 * so callers can keep the reading they last reported. Both strings are "" until they are first
 * set.
 */
package com.cyralin.tujivideo.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 陀螺仪：最近一次读数 "x,y,z"，以及上次上报时的读数
 */
public class GyroscopeUtils implements SensorEventListener {
    private static GyroscopeUtils instance;
    private SensorManager sensorManager;
    private String sensorEventXYZ = "";
    private String lastSensorEventXYZ = "";

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized GyroscopeUtils getInstance() {
        if (instance == null) {
            instance = new GyroscopeUtils();
        }
        return instance;
    }

    public void init(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // On a device without a gyroscope nothing is registered, and the reading stays "".
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterListener() {
        // Before init, sensorManager is null, so this call does nothing.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public String getSensorEventXYZ() {
        return sensorEventXYZ;
    }

    public String getLastSensorEventXYZ() {
        return lastSensorEventXYZ;
    }

    public void setLastSensorEventXYZ(String xyz) {
        lastSensorEventXYZ = xyz;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Float values are joined with commas, so readings 0.1, -0.02 and 0.0 become
        // "0.1,-0.02,0.0".
        sensorEventXYZ = event.values[0] + "," + event.values[1] + "," + event.values[2];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
