package com.didichuxing.pkg.download.log

/** The host's log for the offline-package downloads, handed in by [com.didichuxing.pkg.download.config.PkgDownloadProvider]. */
interface Logger
