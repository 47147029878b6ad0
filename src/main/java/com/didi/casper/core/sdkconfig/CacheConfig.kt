/*
 * Carries cache limits and optional custom memory and disk cache implementations, with numeric
 * defaults read from SDK config at construction. Disk age is configured in days, so the default 30
 * becomes 30*24*60*60*1000 = 2,592,000,000 ms. The ignoreCache flag has a local override, stored
 * through SpUtil, that applies only in debug builds.
 */
package com.didi.casper.core.sdkconfig

import com.didi.casper.core.base.protocol.casperSdkConfig
import com.didi.casper.core.base.util.caApplicationContext
import com.didi.casper.core.base.util.ca_isDebug
import com.didi.casper.core.loader.protocol.CALoaderDiskCacheProtocol
import com.didi.casper.core.loader.protocol.CALoaderMemoryCacheProtocol
import com.didi.casper.core.util.SpUtil

/**
 * 缓存配置
 * @param diskCachePath 磁盘缓存路径
 * @param maxMemoryCount 最大内存缓存数量
 * @param maxDiskSize 最大磁盘缓存尺寸
 * @param maxDiskAge 磁盘最大缓存时长
 * @param memoryCacheClass 自定义内存缓存实现
 * @param diskCacheClass 自定义磁盘缓存实现
 */
class CacheConfig(
    // 磁盘缓存路径
    val diskCachePath: String,
    // 最大内存缓存数量
    val maxMemoryCount: Int = casperSdkConfig("casper_sdk_config", "cache_max_memory_cost", 200),
    // 最大磁盘缓存尺寸
    val maxDiskSize: Int = casperSdkConfig("casper_sdk_config", "cache_max_disk_size", 200),
    // 磁盘最大缓存时长（配置单位为天，换算为毫秒）
    val maxDiskAge: Long = casperSdkConfig("casper_sdk_config", "cache_disk_age", 30) * 24 * 60 * 60 * 1000L,
    // 自定义内存缓存实现
    val memoryCacheClass: Class<out CALoaderMemoryCacheProtocol>? = null,
    // 自定义磁盘缓存实现
    val diskCacheClass: Class<out CALoaderDiskCacheProtocol>? = null
) {

    /**
     * There is no backing field, so every read recomputes the value and follows later changes to
     * either source.
     */
    var ignoreCache: Boolean
        get() {
            if (caApplicationContext.ca_isDebug()) {
                return SpUtil.getInstance().getBoolean("ca_debug_ignore_cache", false)
            }
            return casperSdkConfig("casper_sdk_config", "cache_ignore_cache", false)
        }
        set(value) {
            // This writes the key that only the debug branch reads, so outside debug builds
            // setting it leaves the getter's result unchanged.
            SpUtil.getInstance().putBoolean("ca_debug_ignore_cache", value)
        }

}
