package com.sdk.address.address.model;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.common.RpcCommon;

/**
 * The user's saved home and company addresses and the switch that backs them up on the server.
 */
public interface CommonAddressModel {

    /** The saved addresses from the server; a success is also kept as the user's cached copy. */
    void fetchCommonAddresses(AddressParam param, ResultCallback<RpcCommon> callback);

    /** The cached copy for a user id, or null. */
    RpcCommon fetchCommon(String userId);

    /** Deletes the address saved under commonKey (home or company); answers the remaining list. */
    void fetchCommonByKey(AddressParam param, String commonKey, ResultCallback<RpcCommon> callback);

    /** Turns the server backup of home and company on or off. */
    void fetchFlaggedResult(AddressParam param, boolean open, ResultCallback<HttpResultBase> callback);
}
