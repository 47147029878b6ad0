/*
 * Keeps the latest readings of the accelerometer, orientation and pressure sensors in one lazily
 * built instance that callers poll through plain getters. start queues registration of three
 * listeners, each sensor callback overwrites its fields with the newest values, and stop
 * unregisters them all. A fair lock serializes the queued registration against stop, and a stop
 * counter lets a registration queued before a stop notice it and do nothing. Until a first event
 * arrives, or when the device lacks that sensor, the getters return 0.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.didi.sdk.tools.utils.Schedulers;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class SensorReader {

    /**
     * Fair mode hands the lock to the longest-waiting thread; it guards start's queued task and
     * stop so registration and unregistration never interleave.
     */
    private final ReentrantLock lock = new ReentrantLock(true);
    /**
     * Set true by the queued task once it passes the stop check, not when start is called, and
     * false by stop; volatile so isRunning sees it from any thread.
     */
    private volatile boolean running;
    /**
     * Counts stop calls, so a queued start can tell that a stop was called after it.
     */
    private volatile int stopCount;

    /**
     * Latest accelerometer values from values[0..2], written on the sensor callback thread and 0
     * until the first event.
     */
    private float accelerometerX;
    private float accelerometerY;
    private float accelerometerZ;

    /**
     * Latest orientation values, filled the same way from the orientation sensor.
     */
    private float orientationX;
    private float orientationY;
    private float orientationZ;

    /**
     * Only values[0] of the pressure event is kept.
     */
    private float pressure;

    private final SensorManager sensorManager;

    private final SensorEventListener accelerometerListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            accelerometerX = event.values[0];
            accelerometerY = event.values[1];
            accelerometerZ = event.values[2];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private final SensorEventListener orientationListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            orientationX = event.values[0];
            orientationY = event.values[1];
            orientationZ = event.values[2];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    private final SensorEventListener pressureListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            pressure = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * Holder idiom: the JVM builds the instance the first time getInstance touches this class, so
     * construction happens once without explicit locking.
     */
    private static final class InstanceHolder {

        static final SensorReader instance = new SensorReader();
    }

    private SensorReader() {
        // Looks up the sensor service once from the app context; every later registration and
        // unregistration uses this manager.
        sensorManager = (SensorManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(SpiDepsApi.getAppContext(), Context.SENSOR_SERVICE);
    }

    public static SensorReader getInstance() {
        return InstanceHolder.instance;
    }

    public float getAccelerometerX() {
        return accelerometerX;
    }

    public float getAccelerometerY() {
        return accelerometerY;
    }

    public float getAccelerometerZ() {
        return accelerometerZ;
    }

    public float getOrientationX() {
        return orientationX;
    }

    public float getOrientationY() {
        return orientationY;
    }

    public float getOrientationZ() {
        return orientationZ;
    }

    public float getPressure() {
        return pressure;
    }

    /**
     * Registration runs off the caller's thread. If stop is called before it runs, the queued
     * registration is skipped.
     */
    public void start() {
        // Snapshot of the stop counter; e.g. it reads 3, stop runs before the task and raises it
        // to 4, so the task sees 4 != 3 and returns without registering.
        final int stopsAtStart = stopCount;
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {

                try {
                    lock.lock();
                    if (stopCount != stopsAtStart) {
                        return;
                    }
                    // Marked running before any sensor is looked up, so it is true even if none of
                    // the three sensors exists.
                    running = true;

                    Log.d("AccelerometerSensor", "====== start ======");
                    List<Sensor> sensorList =
                            sensorManager.getSensorList(
                                    Sensor.TYPE_ACCELEROMETER
                            );
                    // Only the first sensor of each type is used; a missing type just leaves its
                    // fields unchanged.
                    if (sensorList != null && sensorList.size() > 0) {
                        Sensor sensor = sensorList.get(0);
                        sensorManager.registerListener(accelerometerListener,
                                sensor,
                                SensorManager.SENSOR_DELAY_NORMAL);
                    }

                    // Same pattern for orientation and then pressure, all at the normal delay
                    // rate.
                    sensorList =
                            sensorManager.getSensorList(
                                    Sensor.TYPE_ORIENTATION
                            );
                    if (sensorList != null && sensorList.size() > 0) {
                        Sensor sensor = sensorList.get(0);
                        sensorManager.registerListener(orientationListener,
                                sensor,
                                SensorManager.SENSOR_DELAY_NORMAL);
                    }

                    sensorList =
                            sensorManager.getSensorList(
                                    Sensor.TYPE_PRESSURE
                            );
                    if (sensorList != null && sensorList.size() > 0) {
                        Sensor sensor = sensorList.get(0);
                        sensorManager.registerListener(pressureListener,
                                sensor,
                                SensorManager.SENSOR_DELAY_NORMAL);
                    }
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    public void stop() {
        try {
            lock.lock();
            // Raising the counter under the same lock makes any start queued earlier, but not yet
            // run, skip its registration.
            stopCount++;
            running = false;

            Log.d("AccelerometerSensor", "====== stop ======");
            // Each unregister has its own try so a failure on one still lets the others be
            // removed; exceptions are dropped.
            try {
                sensorManager.unregisterListener(accelerometerListener);
            } catch (Exception e) {
            }
            try {
                sensorManager.unregisterListener(orientationListener);
            } catch (Exception e) {
            }
            try {
                sensorManager.unregisterListener(pressureListener);
            } catch (Exception e) {

            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reflects the last completed queued start or stop, not a start that is still pending.
     */
    public boolean isRunning() {
        return running;
    }

}
