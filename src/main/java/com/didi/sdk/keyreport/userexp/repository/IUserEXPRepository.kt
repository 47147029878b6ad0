/*
 * Contract for loading an EventVoteDetail asynchronously; the result arrives through an RpcService
 * callback, not as a return value.
 */
package com.didi.sdk.keyreport.userexp.repository

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.rpc.RpcService

interface IUserEXPRepository {

    fun fetchEventVoteDetail(params: HashMap<String, Any>, callBack: RpcService.Callback<EventVoteDetail>)

}
