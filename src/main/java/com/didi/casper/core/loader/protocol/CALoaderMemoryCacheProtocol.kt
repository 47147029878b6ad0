package com.didi.casper.core.loader.protocol

import com.didi.casper.core.sdkconfig.CacheConfig

/**
 * Keys and values are both strings; get returns null for a missing key, and size counts stored
 * entries.
 */
interface CALoaderMemoryCacheProtocol {

    // 缓存的配置
    var config: CacheConfig

    /**
     * 保存对象
     */
    fun save(key: String, value: String)

    /**
     * 获取对象
     *
     * @param key 获取对象对应 key
     * @return 返回缓存对象，不存在返回null
     */
    fun get(key: String): String?

    /**
     * 删除 key
     */
    fun remove(key: String)

    /**
     * 返回资源缓存项的数量
     */
    fun size(): Int

    /**
     * 清空内存
     */
    fun clear()
}
