package com.didi.map.sug.net;

import com.didichuxing.foundation.rpc.RpcService;

/**
 * Gets the result of one suggestion or city request.
 */
public interface ResultCallback<T> extends RpcService.Callback<T> {
}
