/*
 * Resolves the user's current city and keeps it, along with county, country and district code, in
 * a key-value store, then publishes it to CityInfo. Activity starts and location-availability
 * changes check the time since the last successful resolve and whether a city id is cached. When a
 * refresh is due, they request a location, and LocationReceiver then routes resolveCityId through
 * Schedulers.execute into LocationFlavor. Results return through onCityIdReceived, onCityIdFailed
 * and onRetryRequestGeo. saveCityInfo writes new values and notifies listeners, and the flag and
 * counter fields are shared by all these paths.
 */
package com.didi.sdk.foundation.location;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.CityDetail;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.CityInfoConfig;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.business.api.PreferenceFactory;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationStateApi;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.util.ActivityLifecycleAdapter;
import com.didi.sdk.tools.utils.TimeUtil;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本类负责用户所在城市的反解及一切与用户城市信息相关的操作
 * 控制的点：
 * 1. 在解析城市相关的信息：cityId, cityName, countyId, countyName
 * 2. 引入懒加载的机制
 * 3. 解决时序问题，加入回调机制add/removeListener(CityChangeListener)
 */
public final class CityIdManager implements
        LocationApi.CityIdCallback,
        LocationStateApi.Monitor.Listener,
        LocationFlavor.RetryCallback {

    /**
     * Keys in the "city_id_config" store; every getter below reads them with an empty-string
     * default, except the city id, which defaults to "0".
     */
    private static final String CITY_NAME_KEY = "city_name";
    private static final String COUNTY_ID_KEY = "location_countyid";
    private static final String COUNTY_NAME_KEY = "location_county_name";
    private static final String COUNTRY_KEY = "location_country";
    private static final String CITY_ID_KEY = "new_city_id";
    private static final String DISTRICT_CODE_KEY = "district_code";
    /**
     * "0" means no city id, both in memory and in the store; getCityId turns it into "".
     */
    private static final String ZERO_VALUE = "0";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    private static volatile CityIdManager instance;

    /**
     * Seconds of the last successful resolve; at 0 the elapsed time is the whole clock value, so
     * the first shouldRefresh check passes on time alone.
     */
    private long lastLocateTime = 0;
    private volatile String cityId = ZERO_VALUE;
    private final LocationReceiver callback = new LocationReceiver();
    /**
     * Retry budget: it is reset to the configured limit on each refresh trigger and drops by one
     * after each resolve that actually starts. With a limit of 2, LocationFlavor gets 2, then 1,
     * then 0, and at -1 LocationReceiver stops honouring pending retries.
     */
    private volatile int retryCount = 0;
    /**
     * Starts true so the first location delivered to LocationReceiver triggers a resolve.
     */
    private boolean needRefresh = true;
    private boolean pendingRefresh = false;
    private LocationApi.CityIdCallback pendingCallback = null;
    private boolean isRequesting = false;

    /**
     * Backed by a concurrent map, so notifyListeners can iterate while other threads add or
     * remove, and a listener added twice is stored once.
     */
    private final Set<LocationApi.CityChangeListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<LocationApi.CityChangeListener, Boolean>());
    private final KeyValueStore.Storage cityStore;

    private CityIdManager() {
        cityStore = PreferenceFactory.getInstance()
                .getStore("city_id_config");
        // The application must already be available from ContextProviderService when getInstance
        // first runs.
        registerLifecycleCallbacks(ContextProviderService.getInstance()
                .getApplication());
    }

    public static CityIdManager getInstance() {
        if (instance == null) {
            synchronized (CityIdManager.class) {
                if (instance == null) {
                    instance = new CityIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加一个监听器
     *
     * @param listener 继承自{@link LocationApi.CityChangeListener}
     */
    public void addListener(LocationApi.CityChangeListener listener) {
        // 如果当前有城市ID，在注册的时候立即通知
        String currentCityId = getCityId();
        // The immediate callback runs on the caller's thread, before the listener joins the set;
        // with no city cached it is skipped.
        if (!TextUtil.isEmpty(currentCityId)) {
            listener.onCityChanged(currentCityId);
        }
        listeners.add(listener);
    }

    public void removeListener(LocationApi.CityChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(String newCityId) {
        for (LocationApi.CityChangeListener listener : listeners) {
            listener.onCityChanged(newCityId);
        }
    }

    public String getCityId() {
        // Reloads from the store only while the in-memory value is still "0"; once a real id is
        // set, the store is not read again.
        if (TextUtil.isSameText(cityId, ZERO_VALUE)) {
            cityId = cityStore.getString(CITY_ID_KEY, ZERO_VALUE);
        }
        return TextUtil.isEmpty(cityId) || cityId.equals(ZERO_VALUE) ? "" : cityId;
    }

    /**
     * 请求城市ID（懒加载机制）
     *
     * @param callback 返回结果
     */
    public void requestCityId(LocationApi.CityIdCallback callback) {
        String cached = getCityId();
        // A cached id answers synchronously and republishes the stored city to CityInfo through
        // holdCity.
        if (!TextUtil.isEmpty(cached) && !cached.equals(ZERO_VALUE)) {
            holdCity();
            callback.onCityIdReceived(cached);
            return;
        }
        // Only one waiting callback is kept; a second call before the resolve finishes overwrites
        // the first.
        this.pendingCallback = callback;
        resolveCityId();
    }

    private void resolveCityId() {
        // Guards against parallel resolves; the flag is cleared in onCityIdReceived, onCityIdFailed
        // or when a retry is asked for.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // This manager serves as both the result and the retry callback; the budget passed is the
        // value before the decrement below.
        LocationFlavor.updateCityId(this, this, retryCount);
        retryCount -= 1;
    }

    @Override
    public void onCityIdReceived(String cityId) {
        // Only a success stamps the time, so after failures the refresh interval still counts from
        // the last success.
        lastLocateTime = TimeUtil.currentTimeSeconds();
        if (pendingCallback != null) {
            pendingCallback.onCityIdReceived(cityId);
            pendingCallback = null;
        }
        // Clearing the flag lets the next resolveCityId proceed.
        isRequesting = false;
    }

    @Override
    public void onCityIdFailed() {
        if (pendingCallback != null) {
            pendingCallback.onCityIdFailed();
            pendingCallback = null;
        }
        isRequesting = false;
    }

    /**
     * These getters read the store on every call, not an in-memory copy.
     */
    public String getCityName() {
        return cityStore.getString(CITY_NAME_KEY, "");
    }

    @Deprecated
    public String getCountry() {
        return cityStore.getString(COUNTRY_KEY, "");
    }

    public String getCountyId() {
        return cityStore.getString(COUNTY_ID_KEY, "");
    }

    public String getCountyName() {
        return cityStore.getString(COUNTY_NAME_KEY, "");
    }

    public String getDistrictCode() {
        return cityStore.getString(DISTRICT_CODE_KEY, "");
    }

    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                // If no refresh is due, the manager registers itself for availability changes so
                // onAvailabilityChanged can refresh once location resumes.
                if (shouldRefresh()) {
                    // Drops any stale retry, forces the next location to resolve regardless of the
                    // budget, and restores the full retry budget.
                    pendingRefresh = false;
                    needRefresh = true;
                    retryCount = getRetryLimit();
                    LocationService.getInstance().requestLocation(callback);
                } else {
                    LocationService.getInstance().addListener(getInstance());
                }
            }
        });
    }

    @Override
    public void onAvailabilityChanged(boolean isResume) {
        // Only a resume can start a refresh, using the same reset as an activity start.
        if (isResume && shouldRefresh()) {
            pendingRefresh = false;
            needRefresh = true;
            retryCount = getRetryLimit();
            LocationService.getInstance().requestLocation(callback);
        }
    }

    /**
     * An unavailable location service blocks every refresh, even with no city cached.
     */
    private boolean shouldRefresh() {
        if (!LocationService.getInstance().isAvailable()) {
            return false;
        }
        long interval = getRefreshIntervalMs();
        // The interval is in milliseconds and the clock is in seconds: with the 1,200,000 ms
        // default, a refresh is due once 1200 s have passed, or whenever no city id is cached.
        return (TimeUtil.currentTimeSeconds() - lastLocateTime >= interval / 1000L)
                || TextUtils.isEmpty(getCityId());
    }

    private long getRefreshIntervalMs() {
        LocationConfig mySignal = LocationService.getInstance().getLocationConfig();
        if (mySignal != null && mySignal.getCityConfig() != null
                && mySignal.getCityConfig().getRefreshConfig() != null) {
            return mySignal.getCityConfig().getRefreshConfig().getIntervalMs();
        }
        return 20 * 1000L * 60;
    }

    private int getRetryLimit() {
        LocationConfig mySignal = LocationService.getInstance().getLocationConfig();
        if (mySignal != null && mySignal.getCityConfig() != null
                && mySignal.getCityConfig().getRefreshConfig() != null) {
            return mySignal.getCityConfig().getRefreshConfig().getRetryCount();
        }
        // A limit of 0 means the first resolve passes 0 and leaves the budget at -1, so no retry
        // gets past the gate in LocationReceiver.
        return 0;
    }

    @Override
    public void onRetryRequestGeo(boolean isResume) {
        // A true value marks a retry for the next location and frees the in-flight guard so that
        // retry can start; false only clears the pending mark.
        pendingRefresh = isResume;
        if (isResume) {
            isRequesting = false;
        }
    }

    void saveCityInfo(String country, String newCityId, String cityName,
                      String countyId, String countyName, String districtCode) {
        // Listeners run before the field and store are updated, so any getter they call still
        // returns the previous city.
        if (!TextUtil.isSameText(newCityId, getCityId())) {
            notifyListeners(newCityId);
        }
        cityId = newCityId;
        cityStore.putString(COUNTRY_KEY, country);
        cityStore.putString(CITY_ID_KEY, newCityId);
        cityStore.putString(CITY_NAME_KEY, cityName);
        cityStore.putString(COUNTY_ID_KEY, countyId);
        cityStore.putString(COUNTY_NAME_KEY, countyName);
        cityStore.putString(DISTRICT_CODE_KEY, districtCode);
        // Runs after the writes so CityInfo receives the new values.
        holdCity();
    }

    /**
     * Hands the stored city to CityInfo, which holds it for the app: the country code, when it is a
     * number, is its country id, and the tag is the one the app's city config names.
     */
    private void holdCity() {
        int countryId;
        try {
            // A country value that is not an integer, such as "" or "abc", becomes 0.
            countryId = Integer.parseInt(getCountry());
        } catch (NumberFormatException e) {
            countryId = 0;
        }
        CityInfoConfig config = CityInfo.getInstance().getConfig();
        // With no CityInfoConfig, the tag is null.
        CityInfo.getInstance().setCurrentCity(new CityDetail(getCityId(), getCityName(), getDistrictCode(),
                countryId, config != null ? config.getTag() : null));
    }

    /**
     * 定位的回调，获取到定位后按需触发城市id的反解
     */
    public class LocationReceiver extends LocationApi.LocationListener {
        @Override
        public void onLocationChanged(LocationApi.LocationResult location) {
            BusinessLogger.getInstance().info("获取到经纬度，开始反解城市id");
            // A resolve runs on the first location after a refresh trigger, or on a retry while
            // the budget is 0 or more. Clearing needRefresh stops later location updates from
            // resolving again.
            if (needRefresh || (pendingRefresh && retryCount >= 0)) {
                needRefresh = false;
                Schedulers.execute(() -> resolve(CityIdManager.this));
            }
        }

        private static void resolve(CityIdManager manager) {
            // resolveCityId ignores this call if a resolve is already in flight.
            manager.resolveCityId();
        }
    }
}
