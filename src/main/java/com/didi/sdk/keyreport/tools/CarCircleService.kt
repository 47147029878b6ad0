package com.didi.sdk.keyreport.tools

import com.didi.sdk.keyreport.userexp.entry.ExpGreatRequest
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentEntry
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentRequest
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
 * The RPC service of the car circle (comments and likes), on the base URL it is created with.
 */
interface CarCircleService : RpcService {

    @HttpPost
    @Path("/carcircle/comment")
    @Serializer(GsonSerializer::class)
    @Deserializer(GsonDeserializer::class)
    fun postExpComment(@Body("") request: ExpPostCommentRequest, @RpcThread(ThreadType.MAIN) callBack: RpcService.Callback<ExpPostCommentEntry>)

    @HttpPost
    @Path("/carcircle/great/add")
    @Serializer(GsonSerializer::class)
    @Deserializer(GsonDeserializer::class)
    fun addExpGreat(@Body("") request: ExpGreatRequest, @RpcThread(ThreadType.MAIN) callBack: RpcService.Callback<ExpPostCommentEntry>)

    @HttpPost
    @Path("/carcircle/great/del")
    @Serializer(GsonSerializer::class)
    @Deserializer(GsonDeserializer::class)
    fun delExpGreat(@Body("") request: ExpGreatRequest, @RpcThread(ThreadType.MAIN) callBack: RpcService.Callback<ExpPostCommentEntry>)
}
