package com.didi.onehybrid.api.wrapper;

/** The answer to a page's location request. */
public interface IGeolocationPermissionsCallback {
    Object getOriginEntity();

    void invoke(String origin, boolean allow, boolean retain);
}
