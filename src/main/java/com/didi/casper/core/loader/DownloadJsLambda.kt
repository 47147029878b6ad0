/*
 * Wraps a URL in a suspend function object so that a JavaScript download can be passed wherever a
 * suspend (CoroutineScope) -> Result<CAResponse> lambda is expected.
 */
package com.didi.casper.core.loader

import com.didi.casper.core.network.CAResponse
import com.didi.casper.core.network.download.casperDownloadJS
import kotlinx.coroutines.CoroutineScope

internal class DownloadJsLambda(
    private val url: String
) : suspend (CoroutineScope) -> Result<CAResponse> {
    override suspend fun invoke(scope: CoroutineScope): Result<CAResponse> =
            casperDownloadJS(url)
}
