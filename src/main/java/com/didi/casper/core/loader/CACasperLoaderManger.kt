/*
 * Resolves a URL to a local JS package file, using a memory cache, then a disk cache, then a
 * download. loadJS is the entry point: it reads the caches through getJSFromCache unless the SDK
 * config sets ignoreCache, and otherwise calls downloadJS. downloadJS runs the download on the IO
 * dispatcher, writes the bytes to disk through CALoaderCache and reports each stage through
 * CACasperProtocol.track. The memory cache is shared state: disk hits and completed downloads both
 * store their path there, so later calls for the same URL return early.
 */
package com.didi.casper.core.loader

import com.didi.casper.core.base.protocol.CACasperProtocol
import com.didi.casper.core.base.util.isExist
import com.didi.casper.core.base.util.isExistFile
import com.didi.casper.core.engine.CACasperSDKEngine
import com.didi.casper.core.loader.cache.CALoaderCache
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object CACasperLoaderManger {

    /**
     * Returns null for a null or empty URL, for a failed download, or for a failed disk write. The
     * type 0 download event is tracked before the download starts, so it is sent whatever the
     * outcome.
     */
    suspend fun loadJS(url: String?, trackParams: Map<String, Any?>? = null): File? {
        // 路径不合法，直接返回 null
        if (url.isNullOrEmpty()) {
            return null
        }

        // 不是强制下载 js 包，则优先使用缓存数据
        if (!CACasperSDKEngine.getCACasperConfig().cacheConfig.ignoreCache) {
            // type = 1 表示使用缓存
            val jsFile = getJSFromCache(url = url, trackParams = trackParams)
            if (jsFile.isExist()) {
                return jsFile
            }
        }

        // 下载
        CACasperProtocol.log("去下载 $trackParams")
        // type = 0 表示下载
        trackDownloadCache(trackParams = trackParams, type = 0)
        return downloadJS(url = url, trackParams = trackParams)?.also { jsFile ->
            if (jsFile.exists()) {
                val jsPath = jsFile.absolutePath
                CALoaderCache.storeJSPathToMemory(key = url, filePath = jsPath)
            }
        }
    }

    /**
     * Memory is checked before disk. A disk hit is copied into memory so the next lookup stops at
     * the first branch. A cached path whose file no longer exists counts as a miss, and the method
     * falls through to null.
     */
    private fun getJSFromCache(url: String, trackParams: Map<String, Any?>? = null): File? {
        // 从内存中查找 js 包路径
        val memoryPath = CALoaderCache.getJSFromMemoryCache(key = url)
        if (memoryPath != null && memoryPath.isExistFile()) {
            // type = 1 表示使用缓存 type: 0-下载, 1-使用缓存
            trackDownloadCache(trackParams = trackParams, type = 1)
            CACasperProtocol.log("使用内存缓存 $trackParams")
            return File(memoryPath)
        }
        // 从磁盘中查找 js 包路径
        val diskPath = CALoaderCache.getJSFromDiskCache(key = url)
        if (diskPath != null && diskPath.isExistFile()) {
            // type = 1 表示使用缓存 type: 0-下载, 1-使用缓存
            trackDownloadCache(trackParams = trackParams, type = 1)
            CALoaderCache.storeJSPathToMemory(key = url, filePath = diskPath)
            CACasperProtocol.log("使用磁盘缓存 $trackParams")
            return File(diskPath)
        }
        return null
    }

    private suspend fun downloadJS(url: String, trackParams: Map<String, Any?>? = null): File? {
        // 下载
        val downloadStartTime = System.currentTimeMillis()
        // The IO context runs DownloadJsLambda and hands back a Result, which the rest of the
        // chain processes step by step. The duration measured below includes the switch to the
        // dispatcher.
        return withContext(Dispatchers.IO, DownloadJsLambda(url))
            .onSuccess { response ->
                CACasperProtocol.track(
                    "tech_casper_monitor_file_download_result",
                    mutableMapOf<String, Any?>().apply {
                        if (trackParams != null) {
                            putAll(trackParams)
                        }
                        this["type"] = 1
                        // A response with null bytes reports a size of 0 rather than failing.
                        this["card_size"] = response.bytes()?.size ?: 0
                        this["duration"] = System.currentTimeMillis() - downloadStartTime
                    }
                )
            }
            .recoverCatching { error ->
                CACasperProtocol.reportError(Throwable("download error: ${error.message}"))
                CACasperProtocol.track(
                    "tech_casper_monitor_file_download_result",
                    mutableMapOf<String, Any?>().apply {
                        if (trackParams != null) {
                            putAll(trackParams)
                        }
                        this["type"] = 0
                        this["error_message"] = error.message
                    }
                )
                null
            }
            .mapCatching { response ->
                if (response == null) {
                    null
                } else {
                    // 解压
                    val unzipStartTime = System.currentTimeMillis()
                    // Any exception thrown while storing the data is caught by mapCatching and
                    // becomes a failure for onFailure below.
                    val jsFile = CALoaderCache.storeJSDataToDisk(key = url, fileData = response.bytes())
                    CACasperProtocol.track(
                        "tech_casper_monitor_unzip_result",
                        mutableMapOf<String, Any?>().apply {
                            if (trackParams != null) {
                                putAll(trackParams)
                            }
                            this["type"] = 1
                            this["duration"] = System.currentTimeMillis() - unzipStartTime
                        }
                    )
                    jsFile
                }
            }
            .onFailure {
                CACasperProtocol.reportError(Throwable("convert error: ${it.message}"))
                CACasperProtocol.track(
                    "tech_casper_monitor_unzip_result",
                    mutableMapOf<String, Any?>().apply {
                        if (trackParams != null) {
                            putAll(trackParams)
                        }
                        this["type"] = 0
                        this["error_message"] = it.message
                    }
                )
            }
            .getOrNull()
    }

    /**
     * Sends one download-or-cache event, with the caller's trackParams merged in and the type
     * value written last.
     */
    private fun trackDownloadCache(trackParams: Map<String, Any?>? = null, type: Int) {
        // type: 0-下载, 1-使用缓存
        CACasperProtocol.track(
            "tech_casper_monitor_download_cache",
            mutableMapOf<String, Any?>().apply {
                if (trackParams != null) {
                    putAll(trackParams)
                }
                this["type"] = type
            }
        )
    }

}
