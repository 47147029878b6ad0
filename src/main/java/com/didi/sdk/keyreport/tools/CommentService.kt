package com.didi.sdk.keyreport.tools

import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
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
 * The RPC service of experience comments, on the base URL it is created with.
 */
interface CommentService : RpcService {

    @HttpPost
    @Path("/comment/list")
    @Serializer(GsonSerializer::class)
    @Deserializer(GsonDeserializer::class)
    fun fetchCommentList(@Body("") params: HashMap<String, Any>, @RpcThread(ThreadType.MAIN) callBack: RpcService.Callback<ExpCommentResult>)

    @HttpPost
    @Path("/comment/config")
    @Serializer(GsonSerializer::class)
    @Deserializer(GsonDeserializer::class)
    fun fetchCommentConfig(@Body("") params: HashMap<String, Any>, @RpcThread(ThreadType.MAIN) callBack: RpcService.Callback<ExpCommentConfig>)
}
