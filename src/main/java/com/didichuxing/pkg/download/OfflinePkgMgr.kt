package com.didichuxing.pkg.download

import com.didi.sdk.business.api.ContextProviderService
import com.didichuxing.pkg.download.config.PkgConstant
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * The offline packages on this device: each package's files lie unpacked under the app's
 * [PkgConstant.CACHE_DIR] folder by host and path, so a page's url maps to one file there.
 */
class OfflinePkgMgr private constructor() {

    @Volatile
    private var root: File? = null

    /** Opens the package folder in the app's files folder. */
    fun init() {
        val app = ContextProviderService.getInstance().application ?: return
        root = File(app.filesDir, PkgConstant.CACHE_DIR).apply { mkdirs() }
    }

    /** The packaged file for a url without its query ("https://host/a/b.js" → host/a/b.js), or null. */
    fun getPkgOffline(url: String): InputStream? {
        val dir = root ?: return null
        val file = File(dir, url.substringAfter("://", "").substringBefore('?'))
        return if (file.isFile) FileInputStream(file) else null
    }

    companion object {
        private val instance = OfflinePkgMgr()

        @JvmStatic
        fun getInstance(): OfflinePkgMgr = instance
    }
}
