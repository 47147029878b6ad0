package com.sdk.poibase;

/**
 * Handed in by the host app: the signed-in user's token, id and phone for the POI requests.
 */
public interface UserInfoCallback {

    String getToken();

    String getUserId();

    String getPhone();
}
