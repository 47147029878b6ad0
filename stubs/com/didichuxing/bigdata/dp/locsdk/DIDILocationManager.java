/*
 * Stand-in for the in-house location SDK (a device service this machine lacks). It hands on to
 * Android's own location service: fixes of the enabled providers reach the listeners as
 * DIDILocation, at the option's interval; without a location permission or an enabled provider
 * the listener gets an error instead.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DIDILocationManager {
    private static volatile DIDILocationManager instance;
    static volatile Context appContext;

    private final Context context;
    private final Map<DIDILocationListener, LocationListener> listeners = new ConcurrentHashMap<>();
    private volatile DIDILocation lastLocation;
    private volatile Config.LocatePermissonStrategy permissionStrategy =
            Config.LocatePermissonStrategy.LOCATE_IF_ANY_PERMISSION_ALLOWED;
    private final Map<String, Object> params = new ConcurrentHashMap<>();

    private DIDILocationManager(Context context) {
        this.context = context;
    }

    public static DIDILocationManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new Application (each Robolectric test has one) gets its own manager.
        if (instance == null || instance.context != app) {
            synchronized (DIDILocationManager.class) {
                if (instance == null || instance.context != app) {
                    appContext = app;
                    instance = new DIDILocationManager(app);
                }
            }
        }
        return instance;
    }

    public void init(boolean useFlp, Context context) {
        params.put("use_flp", useFlp);
    }

    public void setPhone(String phone) {
        params.put("phone", phone == null ? "" : phone);
    }

    public void setAppKey(String appKey) {
        params.put("app_key", appKey == null ? "" : appKey);
    }

    public void setCityId(String cityId) {
        params.put("city_id", cityId == null ? "" : cityId);
    }

    public void setBizLine(int bizLine) {
        params.put("biz_line", bizLine);
    }

    public void setDeviceId(String deviceId) {
        params.put("device_id", deviceId == null ? "" : deviceId);
    }

    public void setDebugMode(boolean debug) {
        params.put("debug", debug);
    }

    public void setPermissionStrategy(Config.LocatePermissonStrategy strategy) {
        permissionStrategy = strategy;
    }

    public String getSdkVersion() {
        return "android-location";
    }

    public String getBuildBranch() {
        return "";
    }

    public String getBuildVersion() {
        return "";
    }

    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    public boolean isStarted() {
        return !listeners.isEmpty();
    }

    /** The latest fix, or Android's last known one before any fix has come in; null when none. */
    public DIDILocation getLastKnownLocation() {
        DIDILocation last = lastLocation;
        if (last != null) {
            return last;
        }
        LocationManager system = system();
        if (system == null || !permitted()) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : system.getProviders(true)) {
                Location l = system.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : DIDILocation.fromLocation(best);
    }

    public void requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        start(listener, option, false);
    }

    /** One fix for the listener, which is then removed. */
    public void requestOnce(DIDILocationListener listener, String tag) {
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setRequestTag(tag);
        option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        start(listener, option, true);
    }

    public void removeLocationUpdates(DIDILocationListener listener) {
        LocationListener systemListener = listener == null ? null : listeners.remove(listener);
        LocationManager system = system();
        if (systemListener != null && system != null) {
            system.removeUpdates(systemListener);
        }
    }

    /** Stops every listener and forgets the fixes. */
    public void clear() {
        removeAllListeners();
        lastLocation = null;
        LocationCache.getInstance().clear();
    }

    private void removeAllListeners() {
        for (DIDILocationListener l : listeners.keySet()) {
            removeLocationUpdates(l);
        }
    }

    private void start(final DIDILocationListener listener, DIDILocationUpdateOption option, final boolean once) {
        if (listener == null) {
            return;
        }
        removeLocationUpdates(listener);
        LocationManager system = system();
        if (!permitted()) {
            listener.onLocationError(ErrInfo.ERROR_NO_PERMISSION, new ErrInfo(ErrInfo.ERROR_NO_PERMISSION, "no location permission"));
            return;
        }
        List<String> providers = system == null ? null : system.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            listener.onLocationError(ErrInfo.ERROR_NO_PROVIDER, new ErrInfo(ErrInfo.ERROR_NO_PROVIDER, "no location provider enabled"));
            return;
        }
        LocationListener systemListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                DIDILocation fix = DIDILocation.fromLocation(location);
                lastLocation = fix;
                LocationCache.getInstance().add(fix);
                if (once) {
                    removeLocationUpdates(listener);
                }
                listener.onLocationChanged(fix);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusUpdate(provider, status, "");
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onStatusUpdate(provider, 1, "enabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onStatusUpdate(provider, 0, "disabled");
            }
        };
        listeners.put(listener, systemListener);
        long interval = option == null ? DIDILocationUpdateOption.IntervalMode.NORMAL.getMillis() : option.getIntervalMode().getMillis();
        try {
            for (String provider : providers) {
                system.requestLocationUpdates(provider, interval, 0f, systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            listeners.remove(listener);
            listener.onLocationError(ErrInfo.ERROR_NO_PERMISSION, new ErrInfo(ErrInfo.ERROR_NO_PERMISSION, e.getMessage()));
        }
    }

    private LocationManager system() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean permitted() {
        boolean fine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        return permissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED
                ? fine && coarse : fine || coarse;
    }
}
