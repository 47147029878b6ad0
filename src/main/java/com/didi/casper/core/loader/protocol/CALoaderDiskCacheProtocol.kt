package com.didi.casper.core.loader.protocol

import com.didi.casper.core.sdkconfig.CacheConfig
import java.io.File

/**
 * Disk cache of downloaded templates, keyed by their url.
 */
interface CALoaderDiskCacheProtocol {

    // 缓存的配置
    var config: CacheConfig

    /**
     * 保存数据，返回JS文件；数据为空时返回null
     */
    suspend fun storeJSDataToDisk(key: String, fileData: ByteArray?): File?

    fun isJSFileExist(key: String): Boolean

    /**
     * @return JS文件路径，不存在返回null
     */
    fun getJSFromDiskCache(key: String): String?

    fun remove(key: String)

    suspend fun clear()

    /**
     * 删除超过最大缓存时长的文件，再按最大尺寸删除最旧的文件
     */
    suspend fun deleteOldFiles()

    /**
     * 返回缓存文件的数量
     */
    fun currentSize(): Int
}
