/*
 * Feeds device location and compass heading into a DepartureHelper drawn on the given map. start()
 * registers the supplied location callback with DIDILocationManager and, on AsyncTask's serial
 * executor, adds this object as an orientation listener; stop() undoes both. Position fixes reach
 * the helper through onLocationUpdate only while started, and headings only after turning more
 * than 5 degrees. pause() and resume() reuse stop() and start() under a paused flag, and destroy()
 * stops and removes the helper's drawing.
 */
package com.didi.sdk.map.common.base.location;

import android.content.Context;
import android.os.AsyncTask;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.sensor.OrientationListener;
import com.didi.common.sensor.OrientationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

public class DepartureLocationManager implements OrientationListener {

    private DepartureHelper departureHelper;
    private DIDILocationListener callback;
    private DIDILocationUpdateOption updateOption;
    private Context appContext;
    /**
     * Last heading the helper accepted. It starts at 0, so an initial reading within 5 degrees of
     * 0 is ignored.
     */
    private float lastAngle;
    private boolean started = false;
    public DepartureLocationManager(Context context, Map map, DIDILocationListener callback) {
        appContext = context.getApplicationContext();
        departureHelper = new DepartureHelper(context, map);
        this.callback = callback;
        // Default update option tagged with this page's module key; start() passes it when
        // requesting updates.
        updateOption = DIDILocationManager.getInstance(appContext).getDefaultLocationUpdateOption();
        updateOption.setModuleKey("departure_page_location");
    }

    @Override
    public void onOrientationChanged(float angle, float angleX, float angleY) {
        // With lastAngle 10, a reading of 14 differs by 4 and is skipped, while 16 differs by 6
        // and is forwarded. lastAngle moves only when updateAngle returns true, so a rejected
        // heading is compared against the old value next time.
        if (departureHelper != null && Math.abs(lastAngle - angle) > 5) {
            boolean result = departureHelper.updateAngle(angle);
            if (result) {
                lastAngle = angle;
            }
        }
    }

    public void onLocationUpdate(DIDILocation location) {
        // Drops fixes arriving after stop(), including ones delivered late.
        if (!started) {
            return;
        }
        if (departureHelper != null && location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            departureHelper.updateLocation(latLng, location.getAccuracy());
        }
    }

    /**
     * Shows the cached last known location once; no fresh fix is requested. Nothing happens if
     * there is none or it is not effective.
     */
    public void refreshDeparture(int mode, ErrInfo listener) {
        DIDILocation location = DIDILocationManager.getInstance(appContext).getLastKnownLocation();
        if (location != null && location.isEffective()) {
            if (departureHelper != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                departureHelper.showLocation(latLng);
            }
        }
    }

    public void start() {
        started = true;
        DIDILocationManager.getInstance(appContext).requestLocationUpdates(callback, updateOption);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so a stop() right after
        // start() removes the listener after it was added.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                OrientationManager.getInstance(appContext).addOrientationListener(DepartureLocationManager.this);
            }
        });
    }

    public void stop() {
        started = false;
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                OrientationManager.getInstance(appContext).removeOrientationListener(DepartureLocationManager.this);
            }
        });
        DIDILocationManager.getInstance(appContext).removeLocationUpdates(callback);

    }

    public void clear() {
        if (departureHelper != null) {
            departureHelper.remove();
        }
    }


    /**
     * Set only when pause() stopped a running manager, so resume() restarts only what pause()
     * stopped.
     */
    private boolean paused;

    /** The page left the foreground: updates stop until resume() (used by the address pages). */
    public void pause() {
        // If not started, pause() does nothing, and a later resume() will not start anything.
        if (started) {
            stop();
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            start();
        }
    }

    public void destroy() {
        // Cleared first so a resume() after destroy() does nothing. stop() still runs if never
        // started, issuing its remove calls anyway.
        paused = false;
        stop();
        clear();
    }
}
