/*
 * Persists the driver's last latitude and longitude, plus the hdns JSON string, in the key-value
 * store named locate_data through LocateDataCache. saveDriverPosition writes the position as JSON
 * stamped with the current clock time. getDriverPosition reads it back only when
 * hasLocationPermission passes and the stamp is under thirty minutes old, and it clears expired
 * entries. The single instance comes from a holder class, so the store opens on the first
 * getInstance call.
 */
package com.didi.sdk.foundation.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.business.api.PreferenceFactory;
import com.didi.sdk.tools.utils.TimeUtil;

import org.json.JSONObject;

final class DriverPositionStore {

    public static final String driverPositionKey = "driver_position";

    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    private static final long VALID_DURATION_MS = 30L * 60 * 1000;

    private static class InstanceHolder {
        private static final DriverPositionStore instance = new DriverPositionStore();
    }

    public static DriverPositionStore getInstance() {
        return InstanceHolder.instance;
    }

    private final LocateDataCache cache;

    private DriverPositionStore() {
        cache = new LocateDataCache();
    }

    public String getHdnsJson() {
        return cache.get("hdns_json_string", "");
    }

    public void setHdnsJson(String json) {
        cache.put("hdns_json_string", json);
    }

    public void saveDriverPosition(double lat, double lng) {
        try {
            JSONObject object = new JSONObject();
            object.put(DriverPosition.latKey, lat);
            object.put(DriverPosition.lngKey, lng);
            // getDriverPosition measures age from this save time. A JSON error is printed and the
            // previous value stays.
            object.put(DriverPosition.saveTimeKey, TimeUtil.Clock.currentTimeMillis());
            cache.put(driverPositionKey, object.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DriverPosition getDriverPosition() {
        if (!hasLocationPermission()) {
            return null;
        }
        try {
            String value = cache.get(driverPositionKey, "");
            if (!TextUtils.isEmpty(value)) {
                JSONObject json = new JSONObject(value);
                DriverPosition position = new DriverPosition();
                position.saveTime = json.optLong(DriverPosition.saveTimeKey, 0);
                long duration = TimeUtil.Clock.currentTimeMillis() - position.saveTime;
                // Saved at 10,000 ms and read at 1,810,000 ms, the duration is exactly 1,800,000
                // ms, which counts as expired. A negative duration means the stored time lies
                // ahead of the clock. A missing save time defaults to 0, so its age is the whole
                // clock value and it is cleared as well.
                if (duration >= VALID_DURATION_MS || duration < 0) {
                    cache.put(driverPositionKey, "");
                    return null;
                }
                // Missing coordinates read as 0. A value that does not parse as JSON lands in the
                // catch and returns null without being cleared.
                position.lat = json.optDouble(DriverPosition.latKey, 0);
                position.lng = json.optDouble(DriverPosition.lngKey, 0);
                return position;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } 
        return null;
    }

    public static class DriverPosition {

        public static final String saveTimeKey = "driver_position_save_time";
        public static final String latKey = "driver_position_lat";
        public static final String lngKey = "driver_position_lng";

        public double lat;
        public double lng;
        public long saveTime;
    }

    private static final class LocateDataCache {

        private static final String locateDataKey = "locate_data";

        private final KeyValueStore.Storage store;

        public LocateDataCache() {
            store = PreferenceFactory.getInstance().getStore(locateDataKey);
        }

        public void put(String key, String value) {
            store.putString(key, value);
        }

        public String get(String key, String defaultValue) {
            return store.getString(key, defaultValue);
        }
    }

    private boolean hasLocationPermission() {
        boolean hasLocationPermission = true;
        int countryId = CityInfo.getInstance().getCountryId();
        // A country id of 0 denies the position whatever the runtime permissions are.
        if (countryId == 0) {
            return false;
        }
        // Before Android M only the country check applies. From M on, only ACCESS_FINE_LOCATION is
        // checked, so coarse location alone does not count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ContextProviderService.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_DENIED) {
                hasLocationPermission = false;
            }
        }
        return hasLocationPermission;
    }
}
