/*
 * Groups network, cache and render settings and puts the default disk cache in the context's cache
 * directory; construction also stores the application context globally.
 */
package com.didi.casper.core.sdkconfig

import android.content.Context
import com.didi.casper.core.base.util.caApplicationContext

class CasperConfig(
    val context: Context,
    val netConfig: NetConfig = NetConfig(),
    val cacheConfig: CacheConfig = CacheConfig(
        diskCachePath = context.cacheDir.absolutePath,
    ),
    val renderConfig: RenderConfig = RenderConfig()
) {

    init {
        caApplicationContext = context.applicationContext
    }

}
