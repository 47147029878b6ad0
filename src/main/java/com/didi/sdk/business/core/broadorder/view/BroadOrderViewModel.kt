package com.didi.sdk.business.core.broadorder.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.broadorder.BroadOrderManager
import com.didi.sdk.business.core.broadorder.OrderStriver
import com.didi.sdk.business.core.broadorder.api.BroadOrderRequests
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.model.StriveRequest
import com.didi.sdk.business.core.broadorder.view.util.BroadOrderResultDispatcher
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.tools.utils.LocalCountDownTimer
import com.didi.sdk.tools.utils.TextUtil

/**
 * A page's hold on the broad order of the order cache: grabs or refuses it, counts down the time
 * the driver has to answer, and passes on the cache's results. Here "strived" is the driver's own
 * grab that succeeded and "strive succeed" another driver's; the rest keep the cache's names.
 */
class BroadOrderViewModel : ViewModel() {

    /** Told each second of the answer time, and once when it is up. */
    interface CountDownListener {
        fun grabWaitTick(count: Long, desc: String?)
        fun grabWaitFinish()
    }

    private val cache = BroadOrderManager.getInstance().orderRepository
    private var striveQuery: OrderStriver? = null
    private var refuseHandle: Any? = null
    private var countDown: LocalCountDownTimer? = null

    /** True while a grab or refuse of the shown order is sent; no second one goes out then. */
    var isLoading = false

    fun setStriveQuery(query: OrderStriver) {
        striveQuery = query
    }

    fun getStrivedLiveData(): LiveData<BroadOrderStriveResult> = cache.striveSucceedLiveData

    fun getStriveSucceedLiveData(): LiveData<BroadOrderStriveResult> = cache.strivedLiveData

    fun getStriveFailedLiveData(): LiveData<BroadOrderStriveResult> = cache.canceledFromApiLiveData

    fun getStrivedFailedLiveData(): LiveData<BroadOrderStriveResult> = cache.striveFailedLiveData

    fun getCanceledLiveData(): LiveData<BroadOrderResultCancelled> = cache.canceledFromPushLiveData

    fun getRefuseSucceedLiveData(): LiveData<BroadOrderRefuseResponse> = cache.refuseSucceedLiveData

    fun getRefuseFailedLiveData(): LiveData<BroadOrderRefuseResponse> = cache.refuseFailedLiveData

    /** Grabs the cached order; the outcome comes through the cache's results. */
    fun sendGrabRequest(request: StriveRequest?) {
        val order = cache.order ?: return
        val query = striveQuery ?: return
        if (isLoading) {
            return
        }
        isLoading = true
        cancelCountDown()
        query.start(order, request ?: StriveRequest(), OrderStriver.StriveListenerAdapter(cache))
    }

    /** Refuses the cached order; a failure frees the order for another answer. */
    fun sendRefuseRequest() {
        val order = cache.order ?: return
        if (isLoading) {
            return
        }
        isLoading = true
        cancelCountDown()
        refuseHandle = BroadOrderRequests.rejectOrder(order, false, object : NetCallback<BroadOrderRefuseResponse> {
            override fun onReceiveResponse(tag: String?, response: BroadOrderRefuseResponse?) {
                refuseHandle = null
                val result = response ?: BroadOrderRefuseResponse()
                if (TextUtil.isEmpty(result.oid)) {
                    result.oid = order.mOid
                }
                if (result.errno == 0) {
                    cache.onRefuseSucceed(result)
                } else {
                    isLoading = false
                    cache.onRefuseFailed(result)
                }
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                refuseHandle = null
                isLoading = false
                val result = BroadOrderRefuseResponse()
                result.oid = order.mOid
                result.errno = error?.errno ?: BaseNetResponse.ERRNO_NETWORK
                result.errmsg = error?.errmsg
                cache.onRefuseFailed(result)
            }
        })
    }

    /**
     * Counts down the seconds the order gives ([defaultSeconds] when it gives none), telling
     * [listener] each second and once at the end. A new order is open to an answer again.
     */
    fun startCountDown(seconds: Int, desc: String?, defaultSeconds: Int, listener: CountDownListener) {
        cancelCountDown()
        isLoading = false
        val total = if (seconds > 0) seconds else defaultSeconds
        BusinessLogger.getInstance().info("BroadOrderViewModel", "startCountDown $total s")
        countDown = object : LocalCountDownTimer(total * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                listener.grabWaitTick((millisUntilFinished + 999) / 1000, desc)
            }

            override fun onFinish() {
                countDown = null
                listener.grabWaitFinish()
            }
        }.start()
    }

    fun cancelCountDown() {
        countDown?.cancel()
        countDown = null
    }

    /** Closes a grab or refuse result dialog still shown. */
    fun dismissDialogs() {
        BroadOrderResultDispatcher.dismissLastDialog()
    }

    override fun onCleared() {
        cancelCountDown()
        striveQuery?.stop()
        BroadOrderRequests.cancelRequest(refuseHandle)
    }
}
