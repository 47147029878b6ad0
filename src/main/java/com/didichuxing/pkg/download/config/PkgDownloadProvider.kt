/*
 * Contract, marked as a service interface, through which the host app gives the download code its
 * application, credentials, environment, network and polling settings; the nullable getters may
 * return null.
 */
package com.didichuxing.pkg.download.config

import android.app.Application
import com.didichuxing.foundation.spi.annotation.ServiceInterface
import com.didichuxing.pkg.download.http.IHttpAdapter
import com.didichuxing.pkg.download.log.Logger

/**
 * 给外部各种提供数据的接口
 */
@ServiceInterface
interface PkgDownloadProvider {
    fun getToken(): String?
    fun getLogger(): Logger
    fun getApplication(): Application
    fun getXenv(): String
    fun getUpdateHost(): String?
    fun getCityId(): String?
    fun pollInterval(): Int?
    fun getHttpAdapter(): IHttpAdapter?
}
