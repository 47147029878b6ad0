package com.lorretro.libdynamic.hummer.render

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.didi.hummer.context.HummerContext
import com.didi.hummer.register.HummerBridge
import com.didi.hummer.render.style.HummerLayout
import com.lorretro.libdynamic.hummer.init.HummerInitHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Renders a Hummer template: downloads its script, runs it with the page data in a new page
 * context and hands back the root view; the page context ends with the lifecycle.
 */
object HummerRenderer {
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun render(context: Context, lifecycle: Lifecycle, url: String?, data: Map<*, *>?, callback: HummerRenderCallback) {
        if (url.isNullOrEmpty()) {
            callback.onError(IllegalArgumentException("empty template url"))
            return
        }
        val layout = HummerLayout(context)
        val hmContext = HummerContext(layout, HummerInitHelper.DEFAULT_NAME_SPACE)
        HummerBridge.registerModules(hmContext)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) hmContext.onDestroy()
        })
        client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val script = try {
                    response.use { if (it.isSuccessful) it.body()?.string() else null }
                } catch (e: IOException) {
                    null
                }
                mainHandler.post {
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) return@post
                    if (script.isNullOrEmpty()) {
                        callback.onError(IOException("template ${response.code()} $url"))
                        return@post
                    }
                    try {
                        hmContext.evaluateJavaScript("var pageData = ${JSONObject(data ?: emptyMap<Any, Any>())};", url)
                        hmContext.evaluateJavaScript(script, url)
                        callback.onSuccess(layout)
                    } catch (e: Exception) {
                        callback.onError(e)
                    }
                }
            }
        })
    }
}
