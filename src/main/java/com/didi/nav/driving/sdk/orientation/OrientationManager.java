/*
 * Turns orientation-sensor readings into a smoothed heading and passes it to every registered
 * OrientationCallback. One shared instance listens to two sources: the orientation sensor through
 * onSensorChanged, and the screen rotation angle through onOrientationChanged, which is stored in
 * rotation and used to rotate the heading in landscape. Both listeners start when the first
 * callback is added and stop when the last is removed. release tears everything down and drops the
 * instance, so the next getInstance builds a new one.
 */
package com.didi.nav.driving.sdk.orientation;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.peltelin.driver.util.SystemServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class OrientationManager extends OrientationEventListener implements SensorEventListener {

    /**
     * Holds no duplicates; its size going from 0 to 1 or from 1 to 0 is what switches the
     * listeners on or off.
     */
    private List<OrientationCallback> callbacks = new ArrayList<>();

    /**
     * Last screen rotation in degrees, 0 to 359; negative readings leave it unchanged.
     */
    private int rotation;

    private Context context = null;

    private static OrientationManager instance;

    /**
     * Creates the shared instance lazily; only the first call's context is kept, and later calls
     * ignore their argument until release.
     */
    public static OrientationManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrientationManager(context);
        }
        return instance;
    }

    private OrientationManager(Context context) {
        // The rotation listener samples at SENSOR_DELAY_NORMAL, while addCallback registers the
        // sensor listener at SENSOR_DELAY_UI.
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.context = context;
    }

    /**
     * Clears all callbacks and stops both listeners whatever the count; errors while unregistering
     * are swallowed, so context and instance are still nulled.
     */
    public void release() {
        callbacks.clear();

        try {
            this.disable();
            SensorManager sensorManager = (SensorManager) SystemServiceUtil.getSystemService(context,
                    Context.SENSOR_SERVICE);
            if (!sensorManager.getSensorList(Sensor.TYPE_ORIENTATION).isEmpty()) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception e) {
        }
        this.context = null;
        instance = null;
    }

    /**
     * A callback that is already present is ignored. Only the first addition enables rotation
     * updates and registers the first orientation sensor; if there is no such sensor, no heading
     * is ever delivered.
     */
    public void addCallback(OrientationCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            if (callbacks.size() == 1) {
                try {
                    this.enable();
                    SensorManager sensorManager = (SensorManager) SystemServiceUtil.getSystemService(context,
                            Context.SENSOR_SERVICE);
                    List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
                    if (!sensors.isEmpty()) {
                        Sensor sensor = sensors.get(0);
                        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Removing an unknown callback does nothing; removing the last one stops both listeners.
     */
    public void removeCallback(OrientationCallback callback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
            if (callbacks.isEmpty()) {
                try {
                    this.disable();
                    SensorManager sensorManager = (SensorManager) SystemServiceUtil.getSystemService(context,
                            Context.SENSOR_SERVICE);
                    if (!sensorManager.getSensorList(Sensor.TYPE_ORIENTATION).isEmpty()) {
                        sensorManager.unregisterListener(this);
                    }
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Reference heading for smoothing; it starts at 0, so a first reading more than 30 degrees
     * away only seeds it and is not delivered.
     */
    private float lastAzimuth;
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float heading;
            float tilt;
            float rc;
            heading = sensorEvent.values[0];
            tilt = sensorEvent.values[1];
            rc = sensorEvent.values[2];
            // A heading of exactly 0 is dropped: it is neither delivered nor kept as the
            // reference.
            if (heading == 0) {
                return;
            }
            // A jump of more than 30 degrees only resets the reference value
            float diff = heading - lastAzimuth;
            if (diff > 180) {
                diff -= 360;
            } else if (diff < -180) {
                diff += 360;
            }
            if (Math.abs(diff) > 30) {
                lastAzimuth = heading;
                return;
            }

            // Smooth the heading by averaging with the previous value
            heading = (lastAzimuth + diff / 2 + 360) % 360;
            lastAzimuth = heading;

            boolean isLandscape = false;
            try {
                // Any failure here, such as a nulled context after release, is swallowed and
                // treated as portrait.
                isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            } catch (Exception e) {

            }
            int orientation = rotation;

            try {
                // In landscape, correct the heading by the device rotation
                if (isLandscape) {
                    // Example: rotation 90 with heading 100 gives (100 + 270) % 360 = 10;
                    // rotations up to 45 or from 315 leave the heading unchanged.
                    if (orientation > 45 && orientation <= 135) {
                        heading = (heading + 270) % 360;
                    } else if (orientation > 135 && orientation <= 225) {
                        heading = (heading + 180) % 360;
                    } else if (orientation > 225 && orientation < 315) {
                        heading = (heading + 90) % 360;
                    }
                }

                // Iterating a copy lets a callback add or remove callbacks during dispatch without
                // breaking the loop.
                List<OrientationCallback> callbacks = new ArrayList<>(this.callbacks);
                for (OrientationCallback callback : callbacks) {
                    if (callback == null) {
                        continue;
                    }
                    callback.onOrientation(heading, tilt, rc);
                }
            } catch (OutOfMemoryError e) {

            } catch (ArrayIndexOutOfBoundsException e) {

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onOrientationChanged(int orientation) {
        // OrientationEventListener reports a negative angle when it is unknown, for example when
        // the device lies flat; ignoring it keeps the last valid rotation.
        if (orientation >= 0) {
            rotation = orientation;
        }
    }
}
