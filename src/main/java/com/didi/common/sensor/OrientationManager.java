package com.didi.common.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One rotation-vector sensor listener for the app; it hands the heading to every registered
 * OrientationListener and unregisters from the sensor when the last one leaves.
 */
public class OrientationManager implements SensorEventListener {

    private static volatile OrientationManager instance;

    private final SensorManager sensorManager;
    private final List<OrientationListener> listeners = new CopyOnWriteArrayList<>();
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];

    private OrientationManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static OrientationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OrientationManager.class) {
                if (instance == null) {
                    instance = new OrientationManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void addOrientationListener(OrientationListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1 && sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public synchronized void removeOrientationListener(OrientationListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        float azimuth = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        float pitch = (float) Math.toDegrees(orientation[1]);
        float roll = (float) Math.toDegrees(orientation[2]);
        for (OrientationListener listener : listeners) {
            listener.onOrientationChanged(azimuth, pitch, roll);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
