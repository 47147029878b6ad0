/*
 * Static helpers over the location manager for a given Context: start updates for a listener with
 * a chosen interval mode, stop them, or read the last known fix. Each helper first fetches the
 * manager for that Context. If the manager is null, the helper does nothing or returns null, so
 * callers must handle a missing location service.
 */
package com.didichuxing.map.maprouter.sdk.modules.location;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

public class LocationModule {


    public static void startUpdates(Context context, DIDILocationUpdateOption.IntervalMode intervalMode, DIDILocationListener listener) {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        if (locationManager != null) {
            // Starts from the manager's default options, then tags the request with this module's
            // key and the caller's interval mode.
            DIDILocationUpdateOption option = locationManager.getDefaultLocationUpdateOption();
            option.setModuleKey("mapRouter.sdk"); //发起请求的模块名
            option.setIntervalMode(intervalMode); //设置定位间隔模式
            // Removing the listener first means a repeat call with the same listener replaces its
            // earlier registration with the new options.
            locationManager.removeLocationUpdates(listener);
            locationManager.requestLocationUpdates(listener, option);
        }
    }

    public static void removeListener(Context context, DIDILocationListener listener){
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        if (locationManager != null) {
            locationManager.removeLocationUpdates(listener);
        }
    }


    public static DIDILocation getLastLocation(Context context) {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        if (locationManager != null) {
            // Callers must still check for null, which is also what they get when no manager is
            // available.
            return locationManager.getLastKnownLocation();
        } else {
            return null;
        }
    }
}
