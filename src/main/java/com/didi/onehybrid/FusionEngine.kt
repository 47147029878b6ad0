package com.didi.onehybrid

import android.content.Context
import com.didi.onehybrid.business.FUSION_WEB_PERFORMANCE_EVENT
import com.didi.onehybrid.business.performance.PerformanceManager
import com.didi.onehybrid.util.log.FusionLog
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.didi.onehybrid.business.function.cache.resourceintercept.DiskResourceCacheManager
import com.didi.onehybrid.offline.OfflineBundleInit
import com.didi.onehybrid.resource.FusionHttpLoader
import com.didi.onehybrid.util.memory.MemorySizeCalculator
import java.util.concurrent.ConcurrentHashMap

/**
 * The web container's engine: its settings, its http loader, and the bridge modules pages can
 * call by name.
 */
class FusionEngine private constructor() {

    private val httpLoader = FusionHttpLoader()

    fun getHttpLoader(): FusionHttpLoader = httpLoader

    /** Told of each page url the container opens, with its query parameters. */
    fun interface LoadEventListener {
        fun onLoadEvent(url: String, params: Map<String, String?>)
    }

    private val loadEventListener = LoadEventListener { url, params -> FusionLog.log("FusionEngine", "load $url $params") }

    fun getLoadEventListener(): LoadEventListener = loadEventListener

    /**
     * @param maxSize capacity of the in-memory resource cache; 1 or less turns it off
     */
    class FusionConfig(val maxSize: Int)

    companion object {
        private val instance = FusionEngine()
        private var config = FusionConfig(1)
        private val modules = ConcurrentHashMap<String, Class<*>>()

        @JvmStatic
        fun getInstance(): FusionEngine = instance

        @JvmStatic
        fun getConfig(): FusionConfig = config

        /** Sizes the memory cache for the device and opens the disk cache. */
        @JvmStatic
        fun init(context: Context) {
            config = FusionConfig(MemorySizeCalculator(context.applicationContext).memoryCacheSize)
            DiskResourceCacheManager.init(context.applicationContext)
            OfflineBundleInit.init()
        }

        /** Reports the page performance the manager holds as one event, then clears it. */
        @JvmStatic
        fun handlePerformance(manager: PerformanceManager) {
            val records = manager.takeRecords()
            if (records.isNotEmpty()) OmegaSDK.trackEvent(FUSION_WEB_PERFORMANCE_EVENT, records)
        }

        @JvmStatic
        fun registerModule(name: String, moduleClass: Class<*>) {
            modules[name] = moduleClass
        }

        @JvmStatic
        fun getModule(name: String): Class<*>? = modules[name]
    }
}
