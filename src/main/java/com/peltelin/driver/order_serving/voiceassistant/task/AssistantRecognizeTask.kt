/*
 * Runs one voice-assistant speech-recognition session and reports its outcome to the supplied
 * callback. init creates an assistant client in a block handed to Schedulers.executeSequencely.
 * startAsr copies the request fields into one reused listener and asks the client to recognize
 * with the microphone off, so audio comes from the inherited PCM sending. The listener turns
 * client status and error events into callback calls. mStartedAsrFlag lets one session run at a
 * time, until cancelRecognizeTask or release clears it.
 */
package com.peltelin.driver.order_serving.voiceassistant.task

import android.content.Intent
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.order_serving.voiceassistant.callback.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.weltetor.didispeech.asr.VoiceAsrResult
import com.weltetor.didispeech.client.DriverSpeechListener
import com.weltetor.didispeech.client.DriverSpeechServer
import com.weltetor.didispeech.factory.AssistantClient
import com.weltetor.didispeech.proxy.AssistantClientType
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

class AssistantRecognizeTask(
    val callback: IAssistantRecognizeCallback
) : PcmSendTask(), IAssistantRecognizeTask {

    /**
     * Set once client creation has been attempted, even if it threw, so later init calls skip the
     * block.
     */
    private val mInitFlag = AtomicBoolean(false)
    private var mAssistantClient: AssistantClient? = null
    /**
     * Set by startAsr and cleared by cancelRecognizeTask and release; while set, further startAsr
     * calls return without touching the listener.
     */
    private val mStartedAsrFlag = AtomicBoolean(false)
    /**
     * A single listener serves every session; each startAsr overwrites its fields.
     */
    private var speechListener: SpeechListener = SpeechListener()

    override fun init(): IAssistantRecognizeTask {
        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> init")
        // A fresh sessionId per init, later joined with the timestamp into app_sessionid.
        speechListener.sessionId = UUID.randomUUID().toString()
        Schedulers.executeSequencely {
            if (mInitFlag.get()) {
                return@executeSequencely
            }
            if (mAssistantClient == null) {
                try {
                    val context = ContextProviderService.getInstance().context
                    mAssistantClient = DriverSpeechServer.getInstance(context)
                        .createClient(AssistantClientType.driverClient.name)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            mInitFlag.set(true)
        }
        return this
    }

    override fun startAsr(
        timestamp: Long,
        processId: String?,
        priority: Int,
        recognizeTime: Int,
        robotId: Int,
        recognitionList: List<String?>?
    ) {
        if (mStartedAsrFlag.get()) {
            return
        }
        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> startAsr")
        mStartedAsrFlag.set(true)
        // These fields must be set before params are built, because activateType and orderListJson
        // read recognitionList.
        speechListener.processId = processId
        speechListener.priority = priority
        speechListener.timestamp = timestamp
        speechListener.recognizeTime = recognizeTime
        speechListener.robotId = robotId
        speechListener.recognitionList = recognitionList

        val params = HashMap<String, Any?>()
        // With the microphone unused, audio is fed by startSendData once the client reports the
        // ready status.
        params["useMic"] = false
        params["activate_type"] = speechListener.activateType
        params["order_list"] = speechListener.orderListJson
        // For example, sessionId "abc" and timestamp 42 give "abc_42".
        params["app_sessionid"] = "${speechListener.sessionId}_${speechListener.timestamp}"
        Schedulers.executeSequencely {
            mAssistantClient?.startAsr(speechListener, params)
        }
    }

    override fun cancelRecognizeTask(needCallback: Boolean) {
        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> cancelRecognizeTask：needCallback = ${needCallback}")
        // Stops the PCM feed and clears the start flag directly rather than through the scheduler;
        // needCallback chooses stop() over cancel() on the client.
        super.stopDataSrc()
        mStartedAsrFlag.set(false)
        mAssistantClient?.let {
            if (needCallback) {
                it.stop()
            } else {
                it.cancel()
            }
        }
    }

    override fun release() {
        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> release")
        super.onDestroyTask()
        mStartedAsrFlag.set(false)
        // Nulling the client after release makes later calls on it no-ops until a new client is
        // assigned.
        Schedulers.executeSequencely {
            mAssistantClient?.let {
                it.release()
            }
            mAssistantClient = null
        }
    }

    private inner class SpeechListener : DriverSpeechListener() {

        var timestamp: Long = 0
        var processId: String? = null
        var priority: Int = 0
        var recognizeTime: Int = 0
        var robotId: Int = 0
        var sessionId: String? = null
        var recognitionList: List<String?>? = null

        /**
         * Returns the first entry only if the whole string is a single "<word>" tag: ["<nav>",
         * "go"] gives "<nav>", ["go"] gives null, and an empty or null list gives null.
         */
        val activateType: String?
            get() {
                recognitionList?.let {
                    val tag = it.firstOrNull()
                    if (tag != null && Pattern.compile("^<\\w+>$").matcher(tag).matches()) {
                        return tag
                    }
                }
                return null
            }

        /**
         * Keeps every non-null entry in order, including any leading tag; ["<nav>", null, "go"]
         * gives ["<nav>","go"], and a null list gives an empty array.
         */
        val orderListJson: JSONArray
            get() {
                val jsonArray = JSONArray()
                recognitionList?.forEach {
                    if (it != null) {
                        jsonArray.put(it)
                    }
                }
                return jsonArray
            }

        override fun onEventStatusChange(status: Int, result: Any?) {
            // A null result is reported as error -1 whatever the status; -1 is in neither onError
            // group, so isStop and isRetry are both false.
            if (result == null) {
                onError(-1, "result == null")
                return
            }
            when (status) {
                // recognizer ready
                1001 -> {
                    // PCM sending starts only when the recognizer signals readiness, then the
                    // callback gets the session timestamp.
                    this@AssistantRecognizeTask.startSendData()
                    callback.onBeginRecognized(timestamp)
                }
                // final results
                1007 -> {
                    if (result is VoiceAsrResult) {
                        handleResult(result)
                    } else {
                        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> onEventStatusChange： Asr_Status_Results  error")
                        // A final result of an unexpected type is reported with isStop true and
                        // isRetry false.
                        callback.onErrorRecognized(timestamp, priority, processId, true, false)
                    }
                }
                // partial results
                1006 -> {
                    // Partial results of other types are dropped silently.
                    if (result is VoiceAsrResult) {
                        callback.onRecognizing(timestamp, handlePartText(result))
                    }
                }
                else -> {
                }
            }
        }

        override fun onError(errCode: Int, additional: Any?) {
            BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> onError：errCode: ${errCode}")
            var isStop = false
            var isRetry = false
            // 1001 and 2001 set isStop, 4002 and 4005 set isRetry, and any other code leaves both
            // false.
            when (errCode) {
                1001, 2001 -> isStop = true
                4002, 4005 -> isRetry = true
                else -> {
                }
            }
            callback.onErrorRecognized(timestamp, priority, processId, isStop, isRetry)
        }

        override fun configCallBack(): Intent {
            val body = JSONObject()
            try {
                // If a lookup throws, fields already put stay in the body and the rest are
                // omitted; putOpt leaves out order_id when there is no current order.
                body.putOpt("app_user_type", 2)
                body.putOpt("app_user_id", DriverInfoService.getInstance().uid)
                val order = OrderServingService.getInstance().orderCache.currentOrder
                body.putOpt("order_id", order?.orderId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val intent = Intent()
            intent.putExtra("pid", robotId)
            intent.putExtra("app_param", body.toString())
            return intent
        }
    }

    private fun handlePartText(asrResult: VoiceAsrResult): String? {
        // The first n-best hypothesis, or null if any level is missing or the list is empty.
        return asrResult.asrContent?.nbest?.firstOrNull()
    }

    private fun handleResult(asrResult: VoiceAsrResult) {
        val reqText = asrResult.asrContent?.nbest?.firstOrNull()

        // Any missing level, or an empty return_body, yields a null reply.
        val replyText = asrResult.nluBackend?.data?.nlu?.return_body
            ?.getOrNull(0)?.custom_vars?.reply_msg

        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> onEventStatusChange：intention = ${replyText}")
        // Passes the request fields stored on the listener, so they reflect the most recent
        // startAsr.
        callback.onCompleteRecognized(
            speechListener.timestamp,
            speechListener.processId,
            reqText,
            speechListener.robotId,
            replyText,
            speechListener.priority,
            speechListener.recognizeTime
        )
    }
}
