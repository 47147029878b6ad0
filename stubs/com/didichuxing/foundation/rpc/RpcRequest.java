/* Stand-in for the foundation RPC library: a request of some RPC transport. */
package com.didichuxing.foundation.rpc;

public interface RpcRequest {
    String getUrl();
}
