package com.didi.sdk.foundation.push

import android.app.Application
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.UserSession
import com.didi.sdk.business.api.push.BusinessApiManager
import com.didi.sdk.business.api.push.PushConfig
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.api.listener.CommonDiPushListener
import com.didi.sdk.business.api.listener.DmcDiPushListener
import com.didi.sdk.foundation.protobuf.CommonMsgReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.push.didi.connection.PushConnService
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.PushClient
import com.peltelin.driver.app.AppContextProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushBusinessApiTest {

    class Ride {
        var oid: String? = null
    }

    private lateinit var app: Application
    private val api = BusinessApiManager.getInstance()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The app's start hands the application to AppContextProvider; this test starts no app.
        AppContextProvider::class.java.getDeclaredField("application").apply { isAccessible = true }.set(null, app)
        app.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(UserSession.KEY_TOKEN, "token-1").commit()
        api.setConfig(PushConfig.Builder().app(app).callback(object : PushConfig.Callback {
            override fun getNotificationConfigProvider() = object : PushConfig.NotificationConfigProvider {
                override fun getPushConnectingTitle() = "connecting"
                override fun getPushConnectedTitle() = "online"
                override fun getPushDisconnectedTitle() = "offline"
            }

            override fun getExtraPushUploadParams(): Map<String, Any?>? = null
        }).build())
        api.init()
    }

    @After
    fun tearDown() {
        api.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startConnectsAndTheServiceShowsTheOnlineState() {
        val actions = mutableListOf<String?>()
        api.register(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                actions += intent?.action
            }
        })
        api.start()
        val controller = Robolectric.buildService(PushConnService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        idle()
        assertTrue(api.isRunning)
        // the connection's state change comes back to the service, which shows it
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        idle()
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertEquals("online", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("action_link_state_online", actions.last())
    }

    @Test
    fun pushesReachTheirListenersAndArrivalIsReported() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("{\"errno\":0}"))
        server.start()
        RequestEnvService.getInstance().setServerUrl(server.url("/").toString())
        try {
            val texts = mutableListOf<String?>()
            api.register(object : CommonDiPushListener {
                override fun getTargetMsgType() = 7
                override fun onReceived(msg: String?) {
                    texts += msg
                }
            })
            val rides = mutableListOf<String?>()
            DiPushCenter.registerDmcPushListener(object : DmcDiPushListener<Ride> {
                override fun getTargetMsgTypes() = intArrayOf(42)
                override fun onReceived(dmcMsg: DmcMsg<Ride>) {
                    rides += dmcMsg.data.oid
                }
            })

            val common = CommonMsgReq.Builder().recommond_type(7).recommond_msg("hello").build()
            push(PushMessageType.kPushMessageTypeCommonMsgReq, common.toByteArray(), 99L)
            val dmc = UnifyReq.Builder().id(42).msg_body("{\"oid\":\"o-1\"}").build()
            push(PushMessageType.kPushMessageTypeUnifyReq, dmc.toByteArray(), null)
            idle()

            assertEquals(listOf("hello"), texts)
            assertEquals(listOf("o-1"), rides)
            val receipt = server.takeRequest(5, TimeUnit.SECONDS)
            assertNotNull(receipt)
            assertEquals("/server/msgmonitor/update", receipt!!.requestUrl!!.encodedPath())
            assertEquals("99", receipt.requestUrl!!.queryParameter("p_id"))
            assertEquals("3", receipt.requestUrl!!.queryParameter("state"))
            assertEquals(1, server.requestCount)
        } finally {
            RequestEnvService.getInstance().setServerUrl(null)
            server.shutdown()
        }
    }

    @Test
    fun anHhDmcPushReachesOnlyTheListenersOfItsId() {
        val got = mutableListOf<String?>()
        val twoIds = object : DmcDiPushListener<Ride> {
            override fun getTargetMsgTypes() = intArrayOf(61, 62)
            override fun onReceived(dmcMsg: DmcMsg<Ride>) {
                got += "61,62:" + dmcMsg.data.oid
            }
        }
        val otherId = object : DmcDiPushListener<Ride> {
            override fun getTargetMsgTypes() = intArrayOf(63)
            override fun onReceived(dmcMsg: DmcMsg<Ride>) {
                got += "63:" + dmcMsg.data.oid
            }
        }
        DiPushCenter.registerDmcPushListener(twoIds)
        DiPushCenter.registerDmcPushListener(otherId)
        try {
            val json = "{\"type\":${PushMessageType.kPushMessageTypeUnifyReq.value}," +
                "\"data\":{\"id\":61,\"msg_body\":\"{\\\"oid\\\":\\\"o-2\\\"}\"}}"
            PushClient.getClient().onMessage(MsgType.kMsgTypeHhPushMessageReq.value, json.toByteArray(), byteArrayOf(2))
            idle()

            assertEquals(listOf("61,62:o-2"), got)
        } finally {
            DiPushCenter.unregisterDmcPushListener(twoIds)
            DiPushCenter.unregisterDmcPushListener(otherId)
        }
    }

    private fun push(type: PushMessageType, payload: ByteArray, pushId: Long?) {
        val msg = PushMsg.Builder().type(type.value).payload(ByteString.of(*payload)).p_id(pushId).build()
        PushClient.getClient().onMessage(MsgType.kMsgTypeAppPushMessageReq.value, msg.toByteArray(), byteArrayOf(1))
    }
}
