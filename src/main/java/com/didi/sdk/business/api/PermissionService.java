package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoaders;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's permission flow: the config the app registers on start, and the record of each
 * permission the driver grants or refuses, by kind (1 camera, 2 location, 3 phone, 4 storage).
 */
public final class PermissionService {

    private static final PermissionService INSTANCE = new PermissionService();

    private volatile PermissionConfig config;

    public static PermissionService getInstance() {
        return INSTANCE;
    }

    public void register(PermissionConfig config) {
        this.config = config;
    }

    public PermissionConfig getConfig() {
        return config;
    }

    /** The location permission's scenes, from the registered permission service. */
    public PermissionServiceProvider.LocationPermission getLocationPermission() {
        return provider().getLocationPermission();
    }

    /**
     * Whether the registered permission service finds the permission granted; with needRequest, the
     * current screen also shows what follows the grant or refusal.
     */
    public boolean checkPermission(PermissionServiceProvider.Permission permission, boolean needRequest) {
        return provider().isGranted(permission, needRequest);
    }

    private static PermissionServiceProvider provider() {
        return ServiceLoaders.load(PermissionServiceProvider.class).get();
    }

    /** A permission of the kind was granted: recorded, and the app's callback hears it. */
    public void recordPermissionResult(int kind, PermissionServiceProvider.Permission permission) {
        track("permission_granted", kind, permission);
        PermissionConfig current = config;
        if (current != null && current.getCallback() != null) {
            current.getCallback().onGranted();
        }
    }

    /** A permission of the kind was refused. */
    public void recordPermissionRequest(int kind, PermissionServiceProvider.Permission permission) {
        track("permission_denied", kind, permission);
    }

    private static void track(String event, int kind, PermissionServiceProvider.Permission permission) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("kind", kind);
        attrs.put("permission", permission.getString());
        OmegaSDK.trackEvent(event, attrs);
    }
}
