package com.didichuxing.pkg.download.http

/** The host's HTTP client for the offline-package downloads, handed in by [com.didichuxing.pkg.download.config.PkgDownloadProvider]. */
interface IHttpAdapter
