package com.lorretro.libdynamic.hummer.init

import com.didi.hummer.adapter.http.HttpCallback
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.base.ICallback
import com.didi.hummer.register.HummerBridge
import com.didi.hummer.render.style.HummerLayout
import com.lorretro.libdynamic.KfDynamic
import com.lorretro.libdynamic.KfDynamicConfig
import com.lorretro.libdynamic.twohundredfortyonenrgmigl.DynamicNet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Type

/** The engine config the app gives at init reaches the pages' scripts: HttpClient.get goes through its HTTP delegate. */
@RunWith(RobolectricTestRunner::class)
class HummerInitHelperTest {

    @Test
    fun aPageScriptsHttpGetGoesThroughTheAppsDelegate() {
        val app = RuntimeEnvironment.getApplication()
        val requests = mutableListOf<String>()
        KfDynamic.initialize(KfDynamicConfig.Builder(app).engineConfig(EngineConfig(hummerHttpDelegate = object : DynamicNet.HummerHttpDelegate {
            @Suppress("UNCHECKED_CAST")
            override fun <T> request(url: String?, method: String?, timeout: Int, headers: Map<String?, Any?>?,
                                     params: Map<String?, Any?>?, callback: HttpCallback<T>?, type: Type?) {
                requests.add("$method $url")
                callback?.onResult("{\"ok\":1}" as T)
            }
        })).build())
        // Pages run under the namespace HummerRenderer gives them.
        val context = HummerContext(HummerLayout(app), HummerInitHelper.DEFAULT_NAME_SPACE)
        HummerBridge.registerModules(context)
        val answers = mutableListOf<Any?>()

        context.invoke("HttpClient", 0, "get", "https://api.example/ping", null, ICallback { answers.add(it[0]) })
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("GET https://api.example/ping"), requests)
        assertEquals(listOf<Any?>("{\"ok\":1}"), answers)
    }
}
