/*
 * Connects the message center's external push messages to in-app navigation. `init` configures the
 * message center, subscribes this object as the handler for `ExternalMessage`, and registers for
 * login changes; `release` undoes both. When a pass-through message arrives, it goes first to the
 * optional listener loaded when the object is created, which can suppress the default alert. A
 * clicked message, or an intent carrying a "payload" extra, is passed to `handlePageJump`, which
 * parses the JSON and opens the link it contains.
 */
package com.didi.sdk.foundation.push.thirdparty

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DeepLinkRouter
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.PageJumpService
import com.didi.sdk.foundation.push.PushHelper
import com.didi.sdk.foundation.push.params.PushInfoProvider
import com.didi.sdk.messagecenter.MessageCenter
import com.didi.sdk.messagecenter.model.ExternalMessage
import com.didi.sdk.messagecenter.binding.MessageCallback
import com.didi.sdk.tools.utils.TextUtil
import com.didichuxing.foundation.spi.ServiceLoaders
import org.json.JSONObject

object ThirdPartyPushCenter: ExternalMessage.Handler(Looper.getMainLooper()), DriverInfoServiceProvider.LoginStateChangedListener{

    private const val TAG = "ThirdPartyPushCenter ->"
    private const val PORTAL_TYPE_WEB = 10

    private var listener: ThirdPartyPushListener? = null

    init {
        // The listener is loaded once, when the object is first accessed. It is nullable, and
        // every use goes through a safe call, so without a listener the default handling runs.
        listener = ServiceLoaders.load(ThirdPartyPushListener::class.java).get()
    }

    fun init(context: Context) {
        MessageCenter.init(context)
        MessageCenter.setConfig(PushInfoProvider())
        // The cast lets this handler be passed as the generic callback that the subscription API
        // expects.
        MessageCenter.subscribe(this)
                .of(ExternalMessage::class.java)
                .observe(this as MessageCallback<in Any?>)
        PushHelper.addLoginStateListener(this)
    }

    fun release() {
        MessageCenter.unsubscribe(ExternalMessage::class.java)
        PushHelper.removeLoginStateListener(this)
    }

    fun start() {
        // Starting only when disconnected avoids restarting an existing connection.
        if (!isConnected()) {
            MessageCenter.start()
        }
    }

    fun stop() {
        MessageCenter.stop()
    }

    fun isConnected(): Boolean {
        return MessageCenter.isConnected()
    }

    override fun onLoginStateChanged(isLogin: Boolean) {
        // Logging out does nothing here; the connection is stopped only through `stop`.
        if (isLogin) {
            MessageCenter.startWith(MessageCenter.getLoginInfo())
        }
    }

    override fun onPassThroughMessageArrive(message: ExternalMessage<*>) {
        var showDefaultAlert = true
        // If the listener returns true, the default alert is skipped. If it returns false, or
        // there is no listener, the alert is shown.
        listener?.onClick(message.body)?.let {
            showDefaultAlert = !it
        }
        if (showDefaultAlert) {
            PushHelper.info(TAG, "onPassThroughMessageArrive -> show default title and content.")
            super.onPassThroughMessageArrive(message)
        }
    }

    override fun onMessageClick(message: ExternalMessage<*>) {
        val msgJsonStr = message.body
        handlePageJump(msgJsonStr)
    }

    @JvmStatic
    fun handlePageJump(intent: Intent?) {
        val msg = intent?.extras?.getString("payload")
        handlePageJump(msg)
    }

    @JvmStatic
    fun handlePageJump(msgJsonStr: String?): String? {
        // A null payload returns null, and the empty check below also returns null, so neither
        // case is parsed.
        msgJsonStr ?: return msgJsonStr
        if (TextUtil.isEmpty(msgJsonStr)) {
            return null
        }

        // Any JSON parse error or routing exception is logged, and the method still returns the
        // original string.
        runCatching {
            PushHelper.info(TAG, "handleThirdPartyJump: $msgJsonStr")
            JSONObject(msgJsonStr).apply {
                val pushJsonObject = optJSONObject("GulfstreamDriverSysPush")
                pushJsonObject?.also {
                    val pushLink = it.optString("android_push_link")
                    if (TextUtil.isEmpty(pushLink)) {
                        PushHelper.info(TAG, "Failed to processPayloadMsg. (pushLink is null)")
                        // This leaves only the `apply` block, so control still reaches the final
                        // return.
                        return@apply
                    }

                    // When a router exists, web portal links go to the action launcher and all
                    // other links to the router. Otherwise an `ACTION_VIEW` intent is built.
                    if (DeepLinkRouter.getInstance() != null) {
                        if (it.optInt("portalType") == PORTAL_TYPE_WEB) {
                            ActionLauncher.getInstance().launch(ContextProviderService.getInstance().context, pushLink)
                        } else {
                            DeepLinkRouter.getInstance().route(pushLink)
                        }
                    } else {
                        val uri: Uri
                        if (it.optInt("portalType") == PORTAL_TYPE_WEB) {
                            // Encoding keeps the whole link inside the single `url` query
                            // parameter, so any `?` or `&` in it does not split the outer URI.
                            val webUrl = Uri.encode(pushLink)
                            uri = Uri.parse("${PageJumpService.getInstance().scheme}://web?url=$webUrl")
                        } else {
                            uri = Uri.parse(pushLink)
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                                .setData(uri)
                        ContextProviderService.getInstance().context.startActivity(intent)
                    }
                } ?: PushHelper.info(TAG, "Failed to handleThirdPartyJump. (GulfstreamDriverSysPush didn't found)")
            }
        }.onFailure {
            PushHelper.info(TAG, "Failed to processPayloadMsg. ${it.localizedMessage}")
        }

        return msgJsonStr
    }
}
