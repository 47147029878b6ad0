package com.didi.sdk.foundation.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.business.api.PreferenceFactory;
import com.didi.sdk.tools.utils.TimeUtils;

import org.json.JSONObject;

/**
 * A single instance, created lazily through Holder, that keeps values in the "locate_data"
 * preferences.
 */
final class DriverPositionStore {

    private final Storage store;

    public static class DriverPosition {
        public static final String latKey = "driver_position_lat";
        public static final String lngKey = "driver_position_lng";
        public static final String saveTimeKey = "driver_position_save_time";

        public double lat;
        public double lng;
        public long saveTime;
    }

    private static class Holder {
        private static final DriverPositionStore instance = new DriverPositionStore();
    }

    private static final class Storage {
        private static final String locateDataKey = "locate_data";
        private final KeyValueStore.Preferences store;

        public Storage() {
            store = PreferenceFactory.getInstance().getPreferences(locateDataKey);
        }

        public void put(String key, String value) {
            store.putString(key, value);
        }

        public String get(String key, String defaultValue) {
            return store.getString(key, defaultValue);
        }
    }

    private DriverPositionStore() {
        store = new Storage();
    }

    public static DriverPositionStore getInstance() {
        return Holder.instance;
    }

    private static final String hdnsJsonKey = "hdns_json_string";
    public static final String driverPositionKey = "driver_position";
    // 30 min
    private static final long MAX_AGE_MS = 30 * 60 * 1000L;

    public String getHdnsJson() {
        // Returns an empty string when nothing has been stored yet.
        return store.get(hdnsJsonKey, "");
    }

    public void setHdnsJson(String hdnsJson) {
        store.put(hdnsJsonKey, hdnsJson);
    }

    public void saveDriverPosition(double lat, double lng) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DriverPosition.latKey, lat);
            jsonObject.put(DriverPosition.lngKey, lng);
            // The save time comes from the same clock that getDriverPosition uses to work out the
            // age.
            jsonObject.put(DriverPosition.saveTimeKey, TimeUtils.Clock.now());

            store.put(driverPositionKey, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DriverPosition getDriverPosition() {
        // Without permission no stored position is returned, even when a fresh one exists.
        if (!hasLocationPermission()) {
            return null;
        }

        try {
            String jsonString = store.get(driverPositionKey, "");
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject object = new JSONObject(jsonString);
                DriverPosition position = new DriverPosition();
                // A missing save time becomes 0, which gives a huge age, so the entry is treated
                // as expired.
                position.saveTime = object.optLong(DriverPosition.saveTimeKey, 0);
                long positionAge = TimeUtils.Clock.now() - position.saveTime;
                // Entries 30 minutes old or more are cleared, and so are entries whose save time
                // lies in the future, for example after a clock change.
                if (positionAge >= MAX_AGE_MS || positionAge < 0) {
                    // Writing an empty string makes later reads skip parsing and return null
                    // straight away.
                    store.put(driverPositionKey, "");
                    return null;
                }

                // Coordinates are read only after the age check; missing fields fall back to 0.
                position.lat = object.optDouble(DriverPosition.latKey, 0);
                position.lng = object.optDouble(DriverPosition.lngKey, 0);
                return position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean hasLocationPermission() {
        // a city id of 0 means no position is offered
        if (CityInfo.getInstance().getCityId() == 0) {
            return false;
        }

        int policy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? ContextCompat.checkSelfPermission(ContextProviderService.getInstance().getContext(),
            Manifest.permission.ACCESS_FINE_LOCATION)
            : PackageManager.PERMISSION_GRANTED;
        // Only an explicit denial counts as no permission; before Android M the permission is
        // taken as granted.
        return policy != PackageManager.PERMISSION_DENIED;
    }
}
