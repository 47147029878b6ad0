package com.sdk.poibase;

import com.didichuxing.foundation.rpc.RpcService;

/**
 * Result of a loader or repository call; also taken by the RPC services as their callback.
 */
public interface ResultCallback<T> extends RpcService.Callback<T> {
}
