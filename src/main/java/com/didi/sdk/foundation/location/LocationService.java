package com.didi.sdk.foundation.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.CityDetail;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationStateApi;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.foundation.protobuf.CoordinateType;
import com.didi.sdk.foundation.protobuf.SourceType;
import com.didi.sdk.tools.utils.GeoUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.util.SettingsHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Singleton wrapper around the location SDK manager. It relays each SDK callback to the listeners
 * registered through addListener, and it can substitute coordinates from a fallback provider.
 */
public final class LocationService implements LocationStateApi.Monitor {
    private static final String TAG = "LocationService -> ";

    private final com.didichuxing.bigdata.dp.locsdk.DIDILocationManager locationManager
            = com.didichuxing.bigdata.dp.locsdk.DIDILocationManager
                .getInstance(ContextProviderService.getInstance().getContext());
    /**
     * The starting mode comes from the battery-save setting at construction time. After that, only
     * updateLocateFrequency changes it.
     */
    private DIDILocationUpdateOption.IntervalMode intervalMode = UserSession.getInstance().getSettings().isBatterySaveEnabled()
            ? DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE : DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;
    private boolean locating = false;
    /**
     * Backed by a concurrent map, so listeners can be added or removed while a callback is
     * iterating, without a ConcurrentModificationException. ConcurrentHashMap also rejects null
     * keys.
     */
    private final Set<com.didichuxing.bigdata.dp.locsdk.DIDILocationListener> listeners = Collections.newSetFromMap(
            new ConcurrentHashMap<com.didichuxing.bigdata.dp.locsdk.DIDILocationListener, Boolean>());
    private final com.didichuxing.bigdata.dp.locsdk.DIDILocationListener locationListener = new com.didichuxing.bigdata.dp.locsdk.DIDILocationListener() {
        private static final long MIN_CALLBACK_INTERVAL = 300;
        private long lastCallbackTime = 0;

        @Override
        public void onLocationChanged(DIDILocation didiLocation) {
            // If a fallback provider returns valid coordinates, listeners receive a copy carrying
            // those coordinates instead of the SDK fix.
            DIDILocation location = applyFallbackCoordinates(didiLocation);
            if (location != null) {
                logInfo("onLocationChanged lat = " + location.getLatitude() + ", lng = " + location.getLongitude());
                saveLocation(location);

                Iterator<com.didichuxing.bigdata.dp.locsdk.DIDILocationListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    com.didichuxing.bigdata.dp.locsdk.DIDILocationListener listener = iterator.next();
                    if (listener == null) {
                        iterator.remove();
                        continue;
                    }
                    listener.onLocationChanged(location);
                }
            } else {
                logInfo("onLocationChanged loc err: location is null");
                // A null fix is reported to listeners as an error with code 0 and an ErrInfo of
                // -1.
                onLocationError(0, new com.didichuxing.bigdata.dp.locsdk.ErrInfo(-1, null));
            }
        }

        @Override
        public void onLocationError(int errorCode, com.didichuxing.bigdata.dp.locsdk.ErrInfo locError) {
            // errorCode is printed twice here, under both labels.
            String logMsg = "onLocationError loc err:" + errorCode + " reason:" + errorCode + ", ";
            if (locError != null) {
                logMsg += locError.getErrorCode() + ", " + locError.getDescription();
            }
            logInfo(logMsg);

            Iterator<com.didichuxing.bigdata.dp.locsdk.DIDILocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                com.didichuxing.bigdata.dp.locsdk.DIDILocationListener listener = iterator.next();
                if (listener == null) {
                    iterator.remove();
                    continue;
                }
                listener.onLocationError(errorCode, locError);
            }
        }

        @Override
        public void onStatusUpdate(String provider, int status, String desc) {
            logInfo("onStatusUpdate: name=" + provider
                    + ", status=" + status + ", desc=" + desc);
            Iterator<com.didichuxing.bigdata.dp.locsdk.DIDILocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                com.didichuxing.bigdata.dp.locsdk.DIDILocationListener listener = iterator.next();
                if (listener == null) {
                    iterator.remove();
                    continue;
                }
                listener.onStatusUpdate(provider, status, desc);
            }
        }

        private void saveLocation(DIDILocation location) {
            if (shouldDispatch(location)) {
                DriverPositionStore.getInstance().saveDriverPosition(location.getLatitude(),
                        location.getLongitude());
            }
        }

        // Throttles position saves using server time. With MIN_CALLBACK_INTERVAL 300, a fix at
        // 1000 is saved and one at 1200 is skipped. This only limits saveLocation; listeners still
        // get every fix.
        private boolean shouldDispatch(DIDILocation location) {
            if (location == null) {
                return false;
            }
            long currentTime = AccountManager.getInstance().getUserInfo().getServerTime();
            if ((currentTime - lastCallbackTime) < MIN_CALLBACK_INTERVAL) {
                return false;
            }
            lastCallbackTime = currentTime;
            return true;
        }
    };

    private final LocationDispatcher dispatcher = new LocationDispatcher();
    /** Hands each fix, failure and status on to the {@link LocationApi.LocationListener}s. */
    private final com.didichuxing.bigdata.dp.locsdk.DIDILocationListener dispatchListener = new com.didichuxing.bigdata.dp.locsdk.DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            dispatcher.dispatchLocationChanged(new LocationApi.LocationResult(location.getLatitude(), location.getLongitude()));
        }

        @Override
        public void onLocationError(int errorCode, com.didichuxing.bigdata.dp.locsdk.ErrInfo locError) {
            dispatcher.dispatchLocationError(errorCode, locError == null ? null
                    : new LocationApi.LocationError(locError.getErrorCode(), locError.getDescription()));
        }

        @Override
        public void onStatusUpdate(String provider, int status, String desc) {
            dispatcher.dispatchStatusUpdate(provider, status, desc);
        }
    };
    private volatile LocationConfig locationConfig;
    private final Set<LocationStateApi.Monitor.Listener> stateListeners = new CopyOnWriteArraySet<>();
    private BroadcastReceiver providersReceiver;

    private LocationService() {
        BusinessLogger.getInstance().info(TAG,
                "定位模块创建 -> sdk版本：" + locationManager.getSdkVersion()
                        + ", 构建分支：" + locationManager.getBuildBranch()
                        + ", 构建版本：" + locationManager.getBuildVersion());
    }

    public static LocationService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Does nothing until a current city is known. The city supplies the source type, city id, biz
     * line and request tag.
     */
    public synchronized void startLocate() {
        logInfo("startLocate method stack" + Log.getStackTraceString(new Throwable()));
        CityDetail city = CityInfo.getInstance().getCurrentCity();
        if (city == null) {
            return;
        }
        // Also true when the SDK reports itself started, so a second start is skipped even if the
        // locating flag is false.
        if (isLocating()) {
            return; // 如果已经启动定位
        }

        locating = true;
        // Cities with SourceTypeHxz start the SDK with init's first flag set to true.
        boolean users_flower = city.getSourceType() == SourceType.SourceTypeHxz;
        logInfo("startLocate " + intervalMode + ", user_flower: " + users_flower);
        locationManager.init(users_flower, ContextProviderService.getInstance().getContext());
        locationManager.setPhone(UserSession.getInstance().getPhone());

        locationManager.setAppKey(AppConfig.getInstance().getAppKey());
        locationManager.setCityId(city.getCityId());
        locationManager.setBizLine(city.getBizLine());
        locationManager.setPermissionStrategy(Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED);

        locationManager.setDeviceId(UserSession.getInstance().getDeviceId());
        if (AppConfig.getInstance().isDebugEnabled()) {
            locationManager.setDebugMode(true);
        }
        // The option is built from the current intervalMode and the city tag.
        locationManager.requestLocationUpdates(locationListener, buildUpdateOption(intervalMode));
    }

    /**
     * Clears the SDK's own listener registrations as well, so no callback keeps arriving after the
     * stop.
     */
    public synchronized void stopLocate() {
        if (isLocating()) {
            logInfo("stopLocate");
            locating = false;
            locationManager.removeLocationUpdates(locationListener);
            // removeAllListeners is called by reflection; if that call fails, the error is only
            // logged.
            removeAllLocationListeners();
        }
    }

    private void removeAllLocationListeners() {
        Class clazz = locationManager.getClass();
        try {
            Method method = clazz.getDeclaredMethod("removeAllListeners");
            method.setAccessible(true);
            method.invoke(locationManager);
        } catch (Exception e) {
            logError("Failed to removeAllListenersByHook. ", e);
        }
    }

    /**
     * Runs only while locating. The city's tag is passed along with the one-shot request.
     */
    public void requestLocateOnce() {
        if (isLocating() && CityInfo.getInstance().getCurrentCity() != null) {
            logInfo("requestLocateOnce");
            String tag = CityInfo.getInstance().getCurrentCity().getTag();
            locationManager.requestOnce(locationListener, tag);
        }
    }

    /**
     * While locating, requestLocationUpdates is called again with the new mode. The phone is refreshed
     * first.
     */
    public synchronized void updateLocateFrequency(DIDILocationUpdateOption.IntervalMode mode) {
        logInfo("updateLocateFrequency: " + mode);
        this.intervalMode = mode;
        if (!isLocating()) {
            startLocate();
        } else {
            locationManager.setPhone(UserSession.getInstance().getPhone());
            locationManager.requestLocationUpdates(locationListener, buildUpdateOption(this.intervalMode));
        }
    }

    public boolean isLocating() {
        // Either signal counts: this class's own flag or the SDK's started state.
        return locating || locationManager.isStarted();
    }

    /**
     * Order of preference: fallback provider, then the last known location (which may itself carry
     * fallback coordinates), then the stored driver position. Returns null when the result fails
     * GeoUtil.isValidCoordinate, including the 0,0 default used when nothing is available.
     */
    public LocationApi.FallbackCoordinates getLatLng() {
        LocationApi.FallbackCoordinates fallbackCoordinates = getFallbackLatLng();
        if (fallbackCoordinates != null) {
            return fallbackCoordinates;
        }
        double lng = 0.0D;
        double lat = 0.0D;
        DIDILocation lastLocation = getLastLocation();
        if (lastLocation != null) {
            lng = lastLocation.getLongitude();
            lat = lastLocation.getLatitude();
        } else {
            DriverPositionStore.DriverPosition pos = DriverPositionStore.getInstance().getDriverPosition();
            if (pos != null) {
                lng = pos.lng;
                lat = pos.lat;
            }
        }
        if (GeoUtil.isValidCoordinate(lat, lng)) {
            return new LocationApi.FallbackCoordinates(lat, lng);
        }
        return null;
    }

    public DIDILocation getLastLocation() {
        DIDILocation didiLocation = locationManager.getLastKnownLocation();
        return applyFallbackCoordinates(didiLocation);
    }

    /**
     * Unlike getLastLocation, no fallback coordinates are applied.
     */
    public DIDILocation getRawLastLocation() {
        return locationManager.getLastKnownLocation();
    }

    /**
     * Always false outside debug builds and on Android M and above. Below M, any value of the
     * mock_location secure setting other than "0" counts as enabled.
     */
    public final boolean isMockLocationEnabled() {
        if (!AppConfig.getInstance().isDebugEnabled()) {
            return false;
        }
        boolean isMockLocation = false;
        try {
            //if Android M or higher than M return false
            boolean isAtLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            if (isAtLeastM) return false;
            isMockLocation = !"0".equals(SettingsHelper.getSecureString(null,
                    ContextProviderService.getInstance().getContext().getContentResolver(), "mock_location"));
        } catch (Exception e) {
            logError("Failed to mock loc. ", e);
        }
        return isMockLocation;
    }

    /**
     * The listener hears every later fix, failure and status; one fix is asked for now, of the
     * SDK itself while it is not locating (before a city is known, for one).
     */
    public void requestLocation(LocationApi.LocationListener listener) {
        dispatcher.addListener(listener);
        addListener(dispatchListener);
        if (isLocating()) {
            requestLocateOnce();
        } else {
            locationManager.requestOnce(locationListener, null);
        }
    }

    /** The runtime location settings, null until they are given. */
    public LocationConfig getLocationConfig() {
        return locationConfig;
    }

    public void setLocationConfig(LocationConfig config) {
        locationConfig = config;
    }

    /** Location is available while a location provider is switched on. */
    @Override
    public boolean isAvailable() {
        return com.didi.sdk.business.api.LocationService.getInstance().getToggleState() != 0;
    }

    /** The listener hears each switch of the location providers, with whether location is available. */
    @Override
    public synchronized void addListener(LocationStateApi.Monitor.Listener listener) {
        stateListeners.add(listener);
        if (providersReceiver == null) {
            providersReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean available = isAvailable();
                    for (LocationStateApi.Monitor.Listener l : stateListeners) {
                        l.onAvailabilityChanged(available);
                    }
                }
            };
            ContextProviderService.getInstance().getContext().registerReceiver(providersReceiver,
                    new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        }
    }

    public final void addListener(com.didichuxing.bigdata.dp.locsdk.DIDILocationListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(com.didichuxing.bigdata.dp.locsdk.DIDILocationListener listener) {
        listeners.remove(listener);
    }

    public CoordinateType getCoordinateType() {
        CityDetail cityDetail = CityInfo.getInstance().getCurrentCity();
        // Defaults to 2 (GCJ_02) when there is no current city.
        int coordType = cityDetail != null ? cityDetail.getCoordType() : 2;
        return toCoordinateType(coordType);
    }

    /**
     * 1 maps to BD_09 and 2 to GCJ_02; every other value maps to WGS_84.
     */
    public static CoordinateType toCoordinateType(int ct) {
        if (ct == 1) {
            return CoordinateType.BD_09;
        } else if (ct == 2) {
            return CoordinateType.GCJ_02;
        } else {
            return CoordinateType.WGS_84;
        }
    }

    private DIDILocationUpdateOption buildUpdateOption(DIDILocationUpdateOption.IntervalMode mode) {
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setIntervalMode(mode);
        CityDetail cityDetail = CityInfo.getInstance().getCurrentCity();
        // The request tag is set only when the city has a non-empty tag.
        if (cityDetail != null && !TextUtil.isEmpty(cityDetail.getTag())) {
            option.setRequestTag(cityDetail.getTag());
        }
        return option;
    }

    private LocationApi.FallbackProvider fallbackProvider;

    public void setFallbackProvider(LocationApi.FallbackProvider provider) {
        this.fallbackProvider = provider;
    }

    private LocationApi.FallbackCoordinates getFallbackLatLng() {
        if (fallbackProvider != null) {
            return fallbackProvider.getCoordinates();
        }
        return null;
    }

    /**
     * Returns the source unchanged when it is null, when there is no provider, or when the
     * provider gives null or invalid coordinates. Only a copy is modified, so the SDK's own object
     * is left untouched.
     */
    private DIDILocation applyFallbackCoordinates(DIDILocation source) {
        if (source == null || fallbackProvider == null) {
            return source;
        }
        LocationApi.FallbackCoordinates coordinates = fallbackProvider.getCoordinates();
        if (coordinates == null
                || !GeoUtil.isValidCoordinate(coordinates.lat, coordinates.lng)) {
            return source;
        }
        DIDILocation target = DIDILocation.copyOf(source);
        try {
            // The field name is looked up by reflection exactly as spelled, "longtitude". If
            // either field lookup or assignment fails, the unmodified source is returned.
            Field lngField = DIDILocation.class.getDeclaredField("longtitude");
            lngField.setAccessible(true);
            lngField.set(target, coordinates.lng);

            Field latField = DIDILocation.class.getDeclaredField("latitude");
            latField.setAccessible(true);
            latField.set(target, coordinates.lat);
            return target;
        } catch (Exception e) {
            logError("Failed to modify location.", e);
            return source;
        }
    }

    /**
     * Info messages go through logError, so each one is written at both error and info level.
     */
    private static void logInfo(String msg) {
        logError(msg, null);
    }

    /**
     * Holder idiom: the instance is created lazily on first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        static final LocationService instance = new LocationService();
    }

    private static void logError(String msg, Throwable th) {
        BusinessLogger.getInstance().error(TAG, msg, th);
        BusinessLogger.getInstance().info(TAG, msg, th);
    }
}
