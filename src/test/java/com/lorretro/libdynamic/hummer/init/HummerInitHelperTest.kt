package com.lorretro.libdynamic.hummer.init

import android.app.Application
import com.didi.hummer.Hummer
import com.didi.hummer.adapter.http.HttpCallback
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.base.ICallback
import com.didi.hummer.register.HummerBridge
import com.didi.hummer.render.style.HummerLayout
import com.peltelin.driver.app.LocalServerRule
import com.peltelin.driver.dynamic.KfDynamicHelper
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app's start hands Hummer its HTTP client: a page script's HttpClient.get reaches the server through it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HummerInitHelperTest {

    @get:Rule
    val local = LocalServerRule()

    @Test
    fun aPageScriptsHttpGetGoesThroughTheAppsClient() {
        val app = RuntimeEnvironment.getApplication()
        local.server.enqueue(MockResponse().setBody("{\"ok\":1}"))
        KfDynamicHelper.init(app)
        // Pages run under the namespace HummerRenderer gives them.
        val context = HummerContext(HummerLayout(app), HummerInitHelper.DEFAULT_NAME_SPACE)
        HummerBridge.registerModules(context)
        val answers = mutableListOf<Any?>()

        context.invoke("HttpClient", 0, "get", local.server.url("/ping").toString(), null, ICallback { answers.add(it[0]) })

        assertTrue(local.server.takeRequest(5, TimeUnit.SECONDS)!!.path!!.startsWith("/ping"))
        for (i in 0 until 50) {
            if (answers.isNotEmpty()) break
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf<Any?>("{\"ok\":1}"), answers)
    }

    @Test
    fun aScriptsHeadersAndTimeoutGoOnItsRequest() {
        val app = RuntimeEnvironment.getApplication()
        local.server.enqueue(MockResponse().setBody("{\"ok\":1}").setHeadersDelay(3, TimeUnit.SECONDS))
        KfDynamicHelper.init(app)
        val answers = mutableListOf<Any?>()

        Hummer.getConfig(HummerInitHelper.DEFAULT_NAME_SPACE).httpAdapter.request<Any>(
                local.server.url("/ping").toString(), "GET", 500, mapOf<String, Any>("Authorization" to "Bearer t1"),
                null, HttpCallback { answers.add(it) }, String::class.java)

        assertEquals("Bearer t1", local.server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("Authorization"))
        for (i in 0 until 50) {
            if (answers.isNotEmpty()) break
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(1, answers.size)
        assertNull(answers[0])
    }
}
