/*
 * Keeps one process-wide DiskLruCache of web resources in which each entry holds two values: index
 * 0 is a text record with the status code, the status message, a header count and "name: value"
 * header lines, and index 1 holds the raw body bytes. init must run first, because until it opens
 * the cache diskLruCache stays null and reads return null while writes and deletes do nothing.
 * cacheToDisk writes the record and then the body, and getFormDisk parses the record back in the
 * same order to build a CacheWebResource. Exceptions are caught and printed instead of reaching
 * callers.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import android.content.Context
import android.text.TextUtils
import com.didi.onehybrid.business.function.cache.resource.CacheWebResource
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.util.CacheDirUtils
import com.didi.onehybrid.util.log.FusionLog
import com.jakewharton.disklrucache.DiskLruCache
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio
import okio.Sink
import okio.Source

/**
资源缓存核心
硬缓存 @see DiskLruCache
 **/
object DiskResourceCacheManager {

    //disk cache
    private var diskLruCache: DiskLruCache? = null
    /**
     * DiskLruCache.open discards existing entries when this version differs from the one stored in
     * the cache journal.
     */
    private const val APP_VERSION = 202206
    /**
     * Two values per entry: 0 is the metadata record and 1 is the body.
     */
    private const val VALUE_COUNT = 2
    /**
     * A 150 MiB cap, above which DiskLruCache evicts the least recently used entries.
     */
    private const val MAX_CACHE_SIZE = 150 * 1024 * 1024L

    /**
     * 初始化硬缓存相关
     */
    fun init(context: Context) {
        try {
            // 在此初始化磁盘缓存目录
            val diskDir = CacheDirUtils.getCacheDir(context, "fusioncache")
            // If opening fails, diskLruCache stays null and every later call falls back to its
            // no-cache path.
            diskLruCache = DiskLruCache.open(diskDir, APP_VERSION, VALUE_COUNT, MAX_CACHE_SIZE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 从硬盘读取资源
     */
    fun getFormDisk(key: String): CacheWebResource? {
        try {
            val tLruCache = diskLruCache
            // A null cache gets past this check, but the safe call below then yields a null
            // snapshot and the method returns null.
            if (tLruCache != null && tLruCache.isClosed) {
                return null
            }
            val snapshot = diskLruCache?.get(key)
            if (null != snapshot) {
                val mWebResourceResInputStream = snapshot.getInputStream(0)
                val source: Source = Okio.source(mWebResourceResInputStream)
                val bufferedSource: BufferedSource = Okio.buffer(source)
                // Reads must mirror the write order in cacheToDisk: the status code line, then the
                // message line, then the decimal header count.
                val statusCode: String = bufferedSource.readUtf8LineStrict()
                val statusMessage: String = bufferedSource.readUtf8LineStrict()
                var headerCount = bufferedSource.readDecimalLong()
                val headers: MutableMap<String, String> = LinkedHashMap<String, String>()
                //readDecimalLong 之后读到的是该行剩余的内容，通常为空
                var headerWithSpace = bufferedSource.readUtf8LineStrict()
                // Any text left on the count line is taken as the first header, and it uses up one
                // of the counted lines; for "2\n" the remainder is empty and the loop reads two
                // lines.
                if (!TextUtils.isEmpty(headerWithSpace.trim { it <= ' ' })) {
                    getHeader(headerWithSpace)?.let {
                        headers[it.first] = it.second
                    }
                    headerCount--
                }
                for (i in 0 until headerCount) {
                    val header: String = bufferedSource.readUtf8LineStrict()
                    //这里可以做过滤，有些不需要的header时可以过滤掉
                    if (!TextUtils.isEmpty(header)) {
                        getHeader(header)?.let {
                            headers[it.first] = it.second
                        }
                    }

                }
                val diskResourceInputStream = snapshot.getInputStream(1)
                if (null != diskResourceInputStream) {
                    val cacheWebResource = CacheWebResource()
                    // A status line that is not a number throws here, and the catch turns it into
                    // a null result.
                    cacheWebResource.setStatus(statusCode.toInt(), statusMessage)
                    // The whole body is read into memory.
                    cacheWebResource.setBody(diskResourceInputStream.readBytes())
                    cacheWebResource.setHeaders(headers)
                    snapshot.close()
                    return cacheWebResource
                } else {
                    snapshot.close()
                    return null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Splits at the first colon, trims only the key, and keeps the value's leading space, so
     * "Content-Type: text/html" gives ("Content-Type", " text/html"). A line without a colon
     * returns null and is skipped.
     */
    private fun getHeader(header: String): Pair<String, String>? {
        val spaceIndex = header.indexOf(":")
        if (-1 >= spaceIndex) {
            return null
        }
        val headerKey = header.substring(0, spaceIndex).trim { it <= ' ' }
        val headerValue = header.substring(spaceIndex + 1)
        return Pair(headerKey, headerValue)
    }

    /**
     * 更新资源到硬盘
     */
    fun cacheToDisk(key: String, webResource: ICacheWebResource) {
        if (diskLruCache != null && diskLruCache?.isClosed == true) {
            FusionLog.log("mDiskLruCache  isClosed")
            return
        }
        try {
            // DiskLruCache returns null while another edit of the same key is still open, and in
            // that case nothing is written.
            val diskEditor = diskLruCache?.edit(key)
            if (null != diskEditor) {
                val mWebResourceResOutStream = diskEditor.newOutputStream(0)
                val sink: Sink = Okio.sink(mWebResourceResOutStream)
                val bufferedSink: BufferedSink = Okio.buffer(sink)
                //写入状态码
                bufferedSink.writeUtf8(webResource.statusCode.toString()).writeByte('\n'.toInt())
                //写入状态信息
                webResource.statusMessage?.let {
                    bufferedSink.writeUtf8(it)
                        .writeByte('\n'.toInt())
                }
                //写入header
                webResource.headers?.let {
                    // The count comes first so the reader knows how many header lines follow.
                    bufferedSink.writeDecimalLong(it.size.toLong()).writeByte('\n'.toInt())
                    for ((headerName, value) in it) {
                        bufferedSink.writeUtf8("$headerName")
                            .writeUtf8(": ")
                            .writeUtf8(value)
                            .writeByte('\n'.toInt())
                    }
                }
                bufferedSink.flush()
                // The metadata stream is closed before the body stream is opened.
                bufferedSink.close()
                val bodyOutStream = diskEditor.newOutputStream(1)
                val bodySink: Sink = Okio.sink(bodyOutStream)
                val bufferedBodySink: BufferedSink = Okio.buffer(bodySink)
                // Only a non-empty body leads to commit, which publishes both values; with a null
                // or empty body the entry is not committed.
                webResource.body?.let {
                    if (it.isNotEmpty()) {
                        bufferedBodySink.write(it)
                        bufferedBodySink.flush()
                        //必须提交，否则下次不会生效
                        diskEditor.commit()
                    }
                }
                bufferedBodySink.close()
            }
        } catch (e: Exception) {
            FusionLog.log("cache to disk failed. cause by: " + e.message)
            e.printStackTrace()
            try {
                // After a failed write the key's entry is removed so that a partial record is not
                // read later, and a failure of that removal is ignored.
                diskLruCache?.remove(key)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * 删除硬盘缓存资源
     */
    fun deleteFromDisk(key: String) {
        // A closed cache or an empty key is logged and skipped.
        if (diskLruCache != null && diskLruCache!!.isClosed || key.isEmpty()) {
            FusionLog.log("mDiskLruCache  isClosed or key is empty")
            return
        }
        try {
            diskLruCache?.remove(key)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
