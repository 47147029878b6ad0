/*
 * Implements IUserEXPRepository by handing the caller's params map and callback unchanged to the
 * injected EventVoteService, which makes the actual request.
 */
package com.didi.sdk.keyreport.userexp.repository

import com.didi.sdk.keyreport.tools.EventVoteService
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.rpc.RpcService

class UserEXPRepository(private val rpcServiceEventVote: EventVoteService) : IUserEXPRepository {

    override fun fetchEventVoteDetail(params: HashMap<String, Any>, callBack: RpcService.Callback<EventVoteDetail>) =
        rpcServiceEventVote.fetchEventVoteDetail(params,callBack)
}
