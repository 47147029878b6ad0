/*
 * Declares the network hook that implementers supply: only request has no default body. Both
 * deprecated download overloads ignore their argument and always return a successful, empty
 * CAResponse.
 */
package com.didi.casper.core.network.download

import com.didi.casper.core.network.CARequest
import com.didi.casper.core.network.CAResponse

interface HttpHandlerProtocol {

    suspend fun request(req: CARequest): Result<CAResponse>

    @Deprecated(
        "这个方法已经废弃，不需要业务实现",
        ReplaceWith("Result.success(CAResponse())", "com.didi.casper.core.network.CAResponse")
    )
    suspend fun download(url: String): Result<CAResponse> {
        return Result.success(CAResponse())
    }

    @Deprecated(
        "这个方法已经废弃，不需要业务实现",
        ReplaceWith("Result.success(CAResponse())", "com.didi.casper.core.network.CAResponse")
    )
    suspend fun download(req: CARequest): Result<CAResponse> {
        return Result.success(CAResponse())
    }
}
