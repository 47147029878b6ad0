/* Stand-in for the foundation RPC library: the callbacks of a raw request. */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcCallback {
    interface Callback<Req, Resp> {
        void onSuccess(Resp response);

        void onFailure(Req request, IOException e);
    }
}
