package com.didi.casper.core.business

import com.didi.casper.core.base.protocol.CACasperLog
import com.didi.casper.core.network.CARequest
import com.didi.casper.core.network.download.caCasperOkHttpClient
import com.didi.casper.core.network.toOkHttpRequest
import com.didi.casper.core.engine.CACasperSDKEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Cards shown to the user, reported to the preview path.
 */
class CACasperPreviewRequestModel(val params: MutableMap<String, Any?> = mutableMapOf())

object CACasperBusiness {
    /**
     * Posts the preview model [block] builds; false when the report fails.
     */
    suspend fun loadPreviewRequest(block: () -> CACasperPreviewRequestModel): Boolean {
        val netConfig = CACasperSDKEngine.getCACasperConfig().netConfig
        val request = CARequest().apply {
            url = netConfig.casperHost + netConfig.agentPreviewPath
            method = "POST"
            params = block().params
        }
        return withContext(Dispatchers.IO) {
            runCatching { caCasperOkHttpClient.newCall(request.toOkHttpRequest()).execute().use { it.isSuccessful } }
                .onFailure { CACasperLog.logError(it) }
                .getOrDefault(false)
        }
    }
}
