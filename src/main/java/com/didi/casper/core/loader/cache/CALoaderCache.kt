/*
 * Routes JS cache operations to two pluggable backends: a memory cache that maps keys to file
 * paths, and a disk cache that stores file bytes and answers path lookups. The init block may
 * replace either default with a class named in the config. Every public method only delegates, so
 * the backend in use decides what happens on missing keys or null data.
 */
package com.didi.casper.core.loader.cache

import com.didi.casper.core.base.protocol.CALogger
import com.didi.casper.core.loader.protocol.CALoaderDiskCacheProtocol
import com.didi.casper.core.loader.protocol.CALoaderMemoryCacheProtocol
import com.didi.casper.core.sdkconfig.CacheConfig
import com.didi.casper.core.engine.CACasperSDKEngine
import java.io.File

/**
 * Description:
 * - 负责JS内存、磁盘缓存管理
 */
object CALoaderCache {
    /**
     * Read once when this object first initializes; reassigning it later does not rebuild either
     * cache.
     */
    var config: CacheConfig = CACasperSDKEngine.getCACasperConfig().cacheConfig

    // 默认实现，可由配置中指定的类替换
    var memoryCache: CALoaderMemoryCacheProtocol = CALoaderMemoryCache(config)
    var diskCache: CALoaderDiskCacheProtocol = CALoaderDiskCache(config)

    /**
     * Runs after the property initializers above, so the defaults already exist and stay in place
     * if replacement fails.
     */
    init {
        config.memoryCacheClass?.let {
            try {
                // The configured class needs a public constructor that takes exactly a
                // CacheConfig; a missing constructor, a throwing constructor or a failed protocol
                // cast is logged and the default is kept.
                val constructor = it.getConstructor(CacheConfig::class.java)
                memoryCache = constructor.newInstance(config) as CALoaderMemoryCacheProtocol
            } catch (t: Throwable) {
                CALogger.log(t)
            }
        }

        config.diskCacheClass?.let {
            try {
                val constructor = it.getConstructor(CacheConfig::class.java)
                diskCache = constructor.newInstance(config) as CALoaderDiskCacheProtocol
            } catch (t: Throwable) {
                CALogger.log(t)
            }
        }
    }

    /**
     * 缓存JS文件路径
     */
    fun storeJSPathToMemory(key: String, filePath: String) {
        memoryCache.save(key, filePath)
    }

    /**
     * 保存JS文件存储到磁盘
     */
    suspend fun storeJSDataToDisk(key: String, fileData: ByteArray?): File? {
        return diskCache.storeJSDataToDisk(key, fileData)
    }

    /**
     * 判断key标识的JS文件是否已经存在
     */
    fun isJSFileExist(key: String): Boolean {
        return diskCache.isJSFileExist(key)
    }

    /**
     * 从内存中获取文件路径
     */
    fun getJSFromMemoryCache(key: String): String? {
        return memoryCache.get(key)
    }

    /**
     * 从磁盘中获取文件路径
     */
    fun getJSFromDiskCache(key: String): String? {
        return diskCache.getJSFromDiskCache(key)
    }

    fun removeMemoryCache(key: String) {
        memoryCache.remove(key)
    }

    fun removeDiskCache(key: String) {
        diskCache.remove(key)
    }

    suspend fun clearDisk() {
        diskCache.clear()
    }

    fun clearMemory() {
        memoryCache.clear()
    }

    /**
     * Removes old js files from the disk cache
     */
    suspend fun deleteOldFiles() {
        diskCache.deleteOldFiles()
    }

    fun currentMemoryCacheSize(): Int {
        return memoryCache.size()
    }

    fun currentDiskCacheSize(): Int {
        return diskCache.currentSize()
    }
}
