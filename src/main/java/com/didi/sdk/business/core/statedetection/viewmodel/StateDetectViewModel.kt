/*
 * Keeps a state-detection flow's state in LiveData and drives it from a network check, a push
 * message and a timeout. startDetect schedules a 20-second main-thread timeout, then sends the
 * listening-state check. A push that parses fills the common data and cancels that timeout, so
 * Timeout is posted only when no such push arrives in time. Failed or nonzero-errno replies post
 * Error. requestCyborgOrderAndHotMapRecommend either launches a request block in viewModelScope or
 * reports Success when push data already exists.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.statedetection.data.CommonDataBean
import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.data.StateDetectBean.WeakInfo.DriverFeature
import com.didi.sdk.business.core.statedetection.data.StateDetectPushData
import com.didi.sdk.business.core.statedetection.data.StatusResult
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.Schedulers
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.launch

class StateDetectViewModel : ViewModel() {

    companion object {
        private const val TAG = "StateDetectViewModel"

        // 超时时间20秒
        private const val TIME_OUT = 20000L
    }

    //交互状态
    internal val _stateDetectStatus = MutableLiveData<StatusResult>()
    /**
     * The mutable field is internal, so code in this module can post to it while other callers see
     * only this read-only view.
     */
    val stateDetectStatus: LiveData<StatusResult> = _stateDetectStatus

    //接收数据
    internal val _stateDetectCommonData = MutableLiveData<CommonDataBean>()
    val stateDetectCommonData: LiveData<CommonDataBean> = _stateDetectCommonData

    //状态检测specData
    internal val _stateDetectData = MutableLiveData<StateDetectBean>()
    val stateDetectData: LiveData<StateDetectBean> = _stateDetectData

    //超时Runnable
    private val mTimeoutRunnable = Runnable {
        BusinessLogger.instance.log(TAG, "mTimeoutRunnable")
        // Runs only if handlePush has not removed this runnable within TIME_OUT, for example when
        // no parseable push arrives within 20000 ms of startDetect.
        _stateDetectStatus.value = StatusResult.Timeout
    }

    /**
     * 开始状态检测
     */
    fun startDetect() {
        BusinessLogger.instance.log(TAG, "startDetect")
        // 发送并开始监听需要检测的状态
        Schedulers.executeOnMainThreadDelay(mTimeoutRunnable, TIME_OUT)
        // The timeout is scheduled before the request is sent, so the 20 seconds count from this
        // call and not from the reply.
        val remoteBiz = StateDetectRemoteBiz()
        remoteBiz.doOrderListeningStateCheckRequest(object : NetRequestCallback<BaseNetResponse> {
            override fun onReceiveResponse(s: String?, resp: BaseNetResponse?) {
                // A reply with errno 0 changes no state, so the flow then waits for handlePush or
                // the timeout.
                handleResponse(s, resp)
            }

            override fun onReceiveError(s: String?, baseNetResponse: BaseNetResponse?) {
                // Any transport error becomes Error, and the response body is ignored.
                _stateDetectStatus.value = StatusResult.Error
            }

            private fun handleResponse(s: String?, response: BaseNetResponse?) {
                if (response == null) {
                    _stateDetectStatus.value = StatusResult.Error
                    return
                }
                // Only a null response or a nonzero errno becomes Error.
                if (response.errno != 0) {
                    _stateDetectStatus.value = StatusResult.Error
                }
            }
        })
    }

    /**
     * 开始loading
     */
    fun startLoading() {
        // Overwrites whatever state was posted last, including Error or Timeout.
        _stateDetectStatus.value = StatusResult.Loading
    }

    /**
     * 状态成功
     */
    fun successStatus() {
        // Set directly by callers, independent of the request and push path.
        _stateDetectStatus.value = StatusResult.Success
    }

    /**
     * 处理推送
     */
    fun handlePush(msg: String) {
        // Any exception from parsing is logged and swallowed, leaving the earlier data and the
        // pending timeout as they were.
        try {
            BusinessLogger.instance.log(TAG, "handlePush msg: $msg")
            val result = Gson().fromJson(msg, StateDetectPushData::class.java)
            // weakInfoJson and driverFeatureJson hold JSON text nested in the message, so each
            // needs a second parse; weak info becomes a typed DriverFeature list, while driver
            // features keep untyped elements.
            val weakInfo = Gson().fromJson<List<DriverFeature>>(result.weakInfoJson, object : TypeToken<List<DriverFeature>>() {}.type)
            val driverFeature = Gson().fromJson<List<*>?>(result.driverFeatureJson, object : TypeToken<List<*>>() {}.type)
            // Uses value rather than postValue, so handlePush must be called on the main thread.
            _stateDetectCommonData.value = CommonDataBean().withData(
                result.scene,
                result.intentionScene,
                result.driverId,
                weakInfo, result.orderId, result.cityId, driverFeature,result.hasOrder)
            BusinessLogger.instance.log(TAG, "handlePush _stateDetectData.value:${_stateDetectCommonData.value}")
            // 状态检测到后，移除Runnable
            if (_stateDetectCommonData.value != null) {
                // The value was assigned just above, so every push that parses reaches this and
                // cancels the pending timeout.
                Schedulers.removeTaskFromMainThread(mTimeoutRunnable)
                BusinessLogger.instance.log(TAG, "handlePush removeTimeoutRunnable")
            }
        } catch (ex: Exception) {
            BusinessLogger.instance.log(TAG, "parse error")
            ex.printStackTrace()
        }
    }

    /**
     * true: 请求接单或热力推单详情
     * false: 走长链逻辑
     */
    fun requestCyborgOrderAndHotMapRecommend(needRequest: Boolean) {
        BusinessLogger.instance.log(TAG, "requestCyborgOrderAndHotMapRecommend needRequest:$needRequest")
        if (needRequest) {
            // The block gets this view model and runs in viewModelScope, so clearing the view
            // model cancels it.
            viewModelScope.launch(block = RequestCyborgOrderAndHotMapRecommendBlock(this))
        } else {
            // Success here requires earlier push data; if no push has parsed yet, no state is
            // posted.
            if (_stateDetectCommonData.value != null) {
                _stateDetectStatus.value = StatusResult.Success
            }
        }
    }

    /**
     * 更新司机弱联网特征
     */
    fun requestUpdateDriverFeature(
        updateFeature: List<DriverFeature>?,
        callback: NetRequestCallback<BaseNetResponse>
    ) {
        // Runs in viewModelScope, and updateFeature is handed to the block as given, including
        // null.
        viewModelScope.launch(block = UpdateFeatureCoroutine(updateFeature, callback))
    }
}
