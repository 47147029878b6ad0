/*
 * Declares the RPC endpoint for signing-related marketing data: parameters are form-encoded and
 * sent to the freepay info path, and the reply comes back as a raw string on the main thread.
 */
package com.didi.payment.sign.server

import com.didichuxing.foundation.net.rpc.http.FormSerializer
import com.didichuxing.foundation.gson.GsonDeserializer
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.BodyParameter
import com.didichuxing.foundation.rpc.annotation.Deserialization
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.Serialization
import com.didichuxing.foundation.rpc.annotation.TargetThread
import com.didichuxing.foundation.rpc.annotation.ThreadType

interface SignMarketingService :RpcService {
    /**
     * 签约营销位, 与签约相关的营销数据接口
     */
    @Path("/freepay/info")
    @Serialization(FormSerializer::class)
    @Deserialization(GsonDeserializer::class)
    fun getSignMarketingData(@BodyParameter("") params: Map<String, Any?>?,
                           @TargetThread(ThreadType.MAIN) callback: RpcService.Callback<String>)
}
