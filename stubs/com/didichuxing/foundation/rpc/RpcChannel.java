/* Stand-in for the foundation RPC library: a transport that requests go through (RpcClient.getChannel). */
package com.didichuxing.foundation.rpc;

public interface RpcChannel<Req extends RpcRequest, Resp extends RpcResponse> {
}
