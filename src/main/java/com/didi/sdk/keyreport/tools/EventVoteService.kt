package com.didi.sdk.keyreport.tools

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.gson.GsonDeserializer
import com.didichuxing.foundation.gson.GsonSerializer
import com.didichuxing.foundation.net.rpc.http.annotation.HttpPost
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Body
import com.didichuxing.foundation.rpc.annotation.Deserializer
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.RpcThread
import com.didichuxing.foundation.rpc.annotation.Serializer
import com.didichuxing.foundation.rpc.annotation.ThreadType

/**
 * The RPC service of event votes, on the base URL it is created with.
 */
interface EventVoteService : RpcService {

    @HttpPost
    @Path("/eventvote/detail")
    @Serializer(GsonSerializer::class)
    @Deserializer(GsonDeserializer::class)
    fun fetchEventVoteDetail(@Body("") params: HashMap<String, Any>, @RpcThread(ThreadType.MAIN) callBack: RpcService.Callback<EventVoteDetail>)
}
