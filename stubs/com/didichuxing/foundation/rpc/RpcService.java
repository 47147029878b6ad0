/* Stand-in for the foundation RPC library: the base of the service interfaces that RpcClient.create
 * turns into HTTP calls, and the callbacks that their methods take. */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {
    interface Callback<T> {
        void onSuccess(T value);

        void onFailure(IOException exception);
    }

    interface RpcMarker<T> extends Callback<T> {
    }
}
