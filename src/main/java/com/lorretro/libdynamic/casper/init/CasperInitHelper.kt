/*
 * Sets up the Casper dynamic engine from a KfDynamicConfig. It builds a network environment from
 * the configured host, initialises the engine and the Hummer module, and then registers four
 * handlers, each under the protocol interface it serves. After that it schedules cleanup of old
 * loader cache files and, when an application is present, attaches an activity lifecycle observer.
 * Handler registration and cache cleanup run whether or not the engine environment was configured.
 */
package com.lorretro.libdynamic.casper.init

import android.app.Application
import android.util.SparseArray
import com.didi.casper.core.base.protocol.CACasperAnalyticsProtocol
import com.didi.casper.core.base.protocol.CACasperProtocol
import com.didi.casper.core.business.CACasperBusiness
import com.didi.casper.core.business.CACasperPreviewRequestModel
import com.didi.casper.core.sdkconfig.CasperConfig
import com.didi.casper.core.sdkconfig.NetConfig
import com.didi.casper.core.engine.CACasperSDKEngine
import com.didi.casper.core.fragment.CACasperFragmentProtocol
import com.didi.casper.core.loader.cache.CALoaderCache
import com.didi.casper.core.network.download.HttpHandlerProtocol
import com.didi.casper.hummermodule.CAHummerModule
import com.lorretro.libdynamic.KfDynamicConfig
import com.lorretro.libdynamic.casper.CasperAnalyticsHandler
import com.lorretro.libdynamic.casper.CasperDownloadHandler
import com.lorretro.libdynamic.casper.CasperFragmentHandler
import com.lorretro.libdynamic.casper.CasperProtocolHandler
import com.lorretro.libdynamic.lifecycle.ActivityLifecycleManager
import com.lorretro.libdynamic.lifecycle.OnBackgroundObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

object CasperInitHelper {

    /**
     * JvmStatic lets Java callers use CasperInitHelper.init directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun init(config: KfDynamicConfig) {
        // application may be null; the engine config is then not set up and the lifecycle
        // listener below is never registered.
        val context = config.application
        // A null casperConfig does not stop init; only the host falls back to its default for
        // NetConfig.
        val casperConfig = config.casperConfig

        /**
         * 配置宿主
         */
        val host = casperConfig?.casperHost ?: ""
        // 设置环境
        val environment = NetConfig(casperHost = host)
        //init engine
        context?.let { CACasperSDKEngine.initSDKEnvironmentWithConfig(CasperConfig(it, environment)) }

        // 初始化Hummer模块
        CAHummerModule().init()

        //注册埋点服务
        CACasperSDKEngine.registerHandler(
            CasperAnalyticsHandler(config),
            CACasperAnalyticsProtocol::class.java
        )
        //注册网络请求扩展服务
        CACasperSDKEngine.registerHandler(
            CasperDownloadHandler(),
            HttpHandlerProtocol::class.java
        )
        //注册业务控制扩展服务
        CACasperSDKEngine.registerHandler(
            CasperFragmentHandler(),
            CACasperFragmentProtocol::class.java
        )
        //注册Protocol扩展服务
        CACasperSDKEngine.registerHandler(
            CasperProtocolHandler(config),
            CACasperProtocol::class.java
        )

        // This runs in GlobalScope on the main dispatcher, so init returns before the deletion
        // finishes, and the job is not bound to any lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            CALoaderCache.deleteOldFiles()
        }


        config.application?.let {
            // The observer is called with the activity stack and a background flag each time
            // ActivityLifecycleManager reports an activity change.
            ActivityLifecycleManager.init(it, object : OnBackgroundObserver {
                override fun onActivityChanged(stack: SparseArray<String>, background: Boolean) {
                    if (background) {
                        // app切到后台的时候
                        GlobalScope.launch(Dispatchers.Main) {
                        }
                    }
                }
            })
        }
    }

    private fun casperCardsPreviewDownload() {
        GlobalScope.launch(Dispatchers.Main) {
            // The lambda supplies the request model, here a default-constructed
            // CACasperPreviewRequestModel.
            CACasperBusiness.loadPreviewRequest {
                CACasperPreviewRequestModel()
            }
        }
    }
}
