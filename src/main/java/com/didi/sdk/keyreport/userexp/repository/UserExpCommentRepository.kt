/*
 * Implements IUserExpCommentRepository over CommentService; the comment list and the comment
 * config are both fetched by passing the caller's params map and callback directly to the service.
 */
package com.didi.sdk.keyreport.userexp.repository

import com.didi.sdk.keyreport.tools.CommentService
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService

class UserExpCommentRepository(private val rpcServiceComment: CommentService) : IUserExpCommentRepository {

    override fun fetchCommentList(params: HashMap<String, Any>, callBack: RpcService.Callback<ExpCommentResult>) =
        rpcServiceComment.fetchCommentList(params, callBack)


    /**
     * This takes the same HashMap<String, Any> parameter type as fetchCommentList, but it reports
     * an ExpCommentConfig instead of an ExpCommentResult.
     */
    override fun fetchCommentConfig(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<ExpCommentConfig>
    ) = rpcServiceComment.fetchCommentConfig(params, callBack)

}
