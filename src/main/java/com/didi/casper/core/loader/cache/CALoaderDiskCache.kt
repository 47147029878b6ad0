package com.didi.casper.core.loader.cache

import com.didi.casper.core.base.util.encodeMD5
import com.didi.casper.core.base.util.unZip
import com.didi.casper.core.loader.protocol.CALoaderDiskCacheProtocol
import com.didi.casper.core.sdkconfig.CacheConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 基于文件的磁盘缓存：每个url一个目录，目录名为url的md5。
 * A zip package is unpacked into that directory and its first .js file is the template;
 * other data is stored as one index.js.
 */
class CALoaderDiskCache(
    config: CacheConfig
) : CALoaderDiskCacheProtocol {

    override var config = config

    private val rootDir: File
        get() = File(config.diskCachePath, "casper_js")

    private fun dirOf(key: String) = File(rootDir, key.encodeMD5())

    override suspend fun storeJSDataToDisk(key: String, fileData: ByteArray?): File? {
        if (fileData == null || fileData.isEmpty()) return null
        return withContext(Dispatchers.IO) {
            val dir = dirOf(key)
            dir.deleteRecursively()
            dir.mkdirs()
            val isZip = fileData.size > 3 && fileData[0] == 'P'.code.toByte() && fileData[1] == 'K'.code.toByte()
            if (isZip) {
                val zip = File(dir, "package.zip")
                zip.writeBytes(fileData)
                zip.unZip(dir)
                zip.delete()
            } else {
                File(dir, "index.js").writeBytes(fileData)
            }
            findJS(dir)
        }
    }

    private fun findJS(dir: File): File? =
        dir.walkTopDown().filter { it.isFile && it.name.endsWith(".js") }.sortedBy { it.path.length }.firstOrNull()

    override fun isJSFileExist(key: String): Boolean = getJSFromDiskCache(key) != null

    override fun getJSFromDiskCache(key: String): String? {
        val dir = dirOf(key)
        if (!dir.isDirectory) return null
        return findJS(dir)?.absolutePath
    }

    override fun remove(key: String) {
        dirOf(key).deleteRecursively()
    }

    override suspend fun clear() {
        withContext(Dispatchers.IO) { rootDir.deleteRecursively() }
    }

    override suspend fun deleteOldFiles() {
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            val dirs = rootDir.listFiles()?.filter { it.isDirectory } ?: return@withContext
            val (old, kept) = dirs.partition { now - it.lastModified() > config.maxDiskAge }
            old.forEach { it.deleteRecursively() }
            // maxDiskSize is in megabytes; the oldest packages go first
            var total = kept.sumOf { dir -> dir.walkTopDown().filter { it.isFile }.sumOf { it.length() } }
            val limit = config.maxDiskSize * 1024L * 1024L
            for (dir in kept.sortedBy { it.lastModified() }) {
                if (total <= limit) break
                total -= dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
                dir.deleteRecursively()
            }
        }
    }

    override fun currentSize(): Int = rootDir.listFiles()?.count { it.isDirectory } ?: 0
}
