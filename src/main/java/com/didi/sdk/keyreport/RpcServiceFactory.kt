package com.didi.sdk.keyreport

import android.content.Context
import com.didichuxing.foundation.rpc.RpcClient

/**
 * Creates the key report's RPC services on a base URL.
 */
object RpcServiceFactory {

    @JvmStatic
    fun <T> createRpcService(context: Context, service: Class<T>, baseUrl: String): T =
        RpcClient(context).create(service, baseUrl)
}
