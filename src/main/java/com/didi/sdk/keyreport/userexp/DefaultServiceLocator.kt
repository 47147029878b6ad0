/*
 * Provides the vote repository. Every call creates an EventVoteService RPC client through
 * RpcServiceFactory with a fixed base URL and returns a new UserEXPRepository built on it.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.RpcServiceFactory
import com.didi.sdk.keyreport.tools.EventVoteService
import com.didi.sdk.keyreport.userexp.repository.UserEXPRepository

class DefaultServiceLocator : UserParticipationServiceLocator() {
    override fun getUserEXPRepository(context: Context): UserEXPRepository {
        val rpcService = RpcServiceFactory.createRpcService(context, EventVoteService::class.java, "https://vote-api.example")

        return UserEXPRepository(rpcService)
    }


}
