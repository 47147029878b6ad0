package com.didi.sdk.business.core.dispatch.impl

import android.os.Looper
import com.didi.sdk.business.api.push.BusinessApiManager
import com.didi.sdk.business.api.push.PushConfig
import com.didi.sdk.business.core.home.api.DispatchServiceFacade
import com.didi.sdk.foundation.passport.DriverInfoStorage
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.PushClient
import com.peltelin.driver.app.LocalServerRule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The dispatch push (DMC 991002): a new task's id is kept; while a task is cached, an accept push
 * is dropped when the server says the cached task still runs.
 */
@RunWith(RobolectricTestRunner::class)
class DispatchPushTest {

    @get:Rule
    val local = LocalServerRule()

    private val api = BusinessApiManager.getInstance()

    @After
    fun tearDown() {
        DispatchServiceFacade.getInstance().provider?.unRegisterDispatchDMCListener()
        api.destroy()
    }

    @Test
    fun pushSavesTheTaskUnlessTheCachedTaskStillRuns() {
        val app = RuntimeEnvironment.getApplication()
        api.setConfig(PushConfig.Builder().app(app).callback(object : PushConfig.Callback {
            override fun getNotificationConfigProvider() = object : PushConfig.NotificationConfigProvider {
                override fun getPushConnectingTitle() = "connecting"
                override fun getPushConnectedTitle() = "online"
                override fun getPushDisconnectedTitle() = "offline"
            }

            override fun getExtraPushUploadParams(): Map<String, Any?>? = null
        }).build())
        api.init()
        DispatchServiceFacade.getInstance().provider!!.registerDispatchDMCListener()
        val asked = java.util.concurrent.LinkedBlockingQueue<String>()
        local.server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (!request.path!!.contains("dGetDispatchDetail")) return MockResponse().setBody("{\"errno\":0}")
                asked += request.path!!
                return MockResponse().setBody("{\"errno\":0,\"data\":{\"status\":2}}")
            }
        })

        push("{\"dispatch_id\":\"d7\",\"status\":1,\"broadcast\":{\"text\":\"go\",\"repeat_times\":2}}")
        assertEquals("d7", DriverInfoStorage.getInstance().dispatchId)

        push("{\"dispatch_id\":\"d8\",\"status\":1}")
        val path = asked.poll(5, TimeUnit.SECONDS)
        assertTrue("the cached task's state was not asked: $path", path != null && path.contains("dispatch_id=d7"))
        val end = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("d7", DriverInfoStorage.getInstance().dispatchId)
    }

    private fun push(body: String) {
        val dmc = UnifyReq.Builder().id(991002).msg_body(body).build()
        val msg = PushMsg.Builder().type(PushMessageType.kPushMessageTypeUnifyReq.value)
            .payload(ByteString.of(*dmc.toByteArray())).build()
        PushClient.getClient().onMessage(MsgType.kMsgTypeAppPushMessageReq.value, msg.toByteArray(), byteArrayOf(1))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
