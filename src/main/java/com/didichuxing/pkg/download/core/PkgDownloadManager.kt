package com.didichuxing.pkg.download.core

import com.didichuxing.foundation.spi.ServiceLoaders
import com.didichuxing.pkg.download.config.PkgDownloadProvider

/** The offline-package core: what the host hands in through its [PkgDownloadProvider]. */
class PkgDownloadManager private constructor() {

    private val provider: PkgDownloadProvider? by lazy {
        ServiceLoaders.load(PkgDownloadProvider::class.java).get()
    }

    /** The host's environment tag, "" while no provider is registered. */
    fun getXenv(): String = provider?.getXenv() ?: ""

    companion object {
        private val instance = PkgDownloadManager()

        @JvmStatic
        fun getInstance(): PkgDownloadManager = instance
    }
}
