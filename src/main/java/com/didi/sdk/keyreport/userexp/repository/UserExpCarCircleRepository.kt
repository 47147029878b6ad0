/*
 * Adapts CarCircleService to IUserExpCarCircleRepository: posting a comment and adding or removing
 * a great each pass the request object and callback straight to the matching service method.
 */
package com.didi.sdk.keyreport.userexp.repository

import com.didi.sdk.keyreport.tools.CarCircleService
import com.didi.sdk.keyreport.userexp.entry.ExpGreatRequest
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentEntry
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentRequest
import com.didichuxing.foundation.rpc.RpcService

class UserExpCarCircleRepository(private val rpcServiceCarCircle: CarCircleService) : IUserExpCarCircleRepository {

    override fun postExpComment(
        request: ExpPostCommentRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    ) = rpcServiceCarCircle.postExpComment(request,callBack)

    /**
     * Adding and removing a great both take an ExpGreatRequest and report an ExpPostCommentEntry,
     * the same result type as posting a comment.
     */
    override fun addExpGreat(
        request: ExpGreatRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    ) =  rpcServiceCarCircle.addExpGreat(request,callBack)

    /**
     * This mirrors addExpGreat with the same parameter types, so only the method chosen tells the
     * service which way to go.
     */
    override fun delExpGreat(
        request: ExpGreatRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    ) = rpcServiceCarCircle.delExpGreat(request,callBack)

}
