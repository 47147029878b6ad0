/* Stand-in for the foundation RPC library: a response of some RPC transport. */
package com.didichuxing.foundation.rpc;

public interface RpcResponse {
    int getStatus();
}
