/*
 * Fetches the detail of one dispatch, publishes it through LiveData, and can keep refetching it on
 * the main thread. getOnceDispatchDetailData starts a loop: each reply it accepts, and each
 * failure, schedules loopDispatchDetailDataTask, which calls the same method again with the stored
 * dispatchID and scene. stopPollDispatchDetail removes the pending task. getPollDispatchDetailData
 * fetches once without scheduling anything. requestDispatchArrived reports arrival and then either
 * shows a returned dialog or moves the user to DispatchWaitActivity.
 */
package com.didi.sdk.business.core.dispatch

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.InterceptRouter
import com.didi.sdk.business.core.dispatch.activity.DispatchWaitActivity
import com.didi.sdk.business.core.dispatch.model.DispatchArrivedResponse
import com.didi.sdk.business.core.dispatch.model.DispatchDetailResponse
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData
import com.didi.sdk.business.core.dispatch.util.DispatchDialogUtils
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.tools.utils.Schedulers
import com.google.gson.Gson

class DispatchViewModel : ViewModel() {

    private val mutableDispatchData = MutableLiveData<DispatchDetailResponse.Data>()
    val dispatchData: LiveData<DispatchDetailResponse.Data> get() = mutableDispatchData

    /**
     * Last detail that was accepted; onFail uses it to pick a delay when no delay has been
     * computed yet.
     */
    private var dispatchDetail: DispatchDetailResponse.Data? = null
    private var dispatchID: String? = null
    private var scene: Int? = null
    /**
     * Holds the value returned by pollingWithMinTimeMillis, which is passed straight to
     * executeOnMainThreadDelay; it stays null until first computed.
     */
    private var delaySeconds: Long? = null

    fun getOnceDispatchDetailData(dispatchID: String, scene: Int?, action: Int? = null) {
        this.scene = scene
        this.dispatchID = dispatchID
        DispatchRepository.getOnceDispatchDetailData(dispatchID, scene, action, object : DispatchRepository.Callback {
            override fun onSuccess(data: Any?) {
                val result = data as? DispatchDetailResponse
                // Only errno 0 with non-null data posts and reschedules; any other successful
                // reply schedules nothing, so the loop ends there.
                if (result?.errno == 0 && result.data != null) {
                    mutableDispatchData.postValue(result.data)
                    dispatchDetail = result.data
                    // a missing delay counts as zero seconds
                    delaySeconds = Schedulers.pollingWithMinTimeMillis((result.data?.delaySeconds ?: 0) * 1000L)
                    // With delaySeconds 5, pollingWithMinTimeMillis receives 5000; the value is
                    // recomputed on every accepted reply, so each reply can change the interval.
                    Schedulers.executeOnMainThreadDelay(loopDispatchDetailDataTask, delaySeconds!!)
                }
            }

            override fun onFail(response: Any?) {
                val result = response as? BaseNetResponse
                InterceptRouter.getInstance().showError(result?.errmsg)
                // A delay from an earlier success is kept, so a failure retries at the last
                // interval; with no detail yet the input is 0.
                if (delaySeconds == null) {
                    delaySeconds = Schedulers.pollingWithMinTimeMillis((dispatchDetail?.delaySeconds ?: 0) * 1000L)
                }
                Schedulers.executeOnMainThreadDelay(loopDispatchDetailDataTask, delaySeconds!!)
            }
        })
    }

    fun getPollDispatchDetailData(dispatchID: String, scene: Int?, action: Int? = null) {
        // Overwrites the fields the loop reads, so a running loop continues with this dispatchID
        // and scene.
        this.scene = scene
        this.dispatchID = dispatchID
        DispatchRepository.getOnceDispatchDetailData(dispatchID, scene, action, object : DispatchRepository.Callback {
            override fun onSuccess(data: Any?) {
                val result = data as? DispatchDetailResponse
                if (result?.errno == 0 && result.data != null) {
                    mutableDispatchData.postValue(result.data)
                    dispatchDetail = result.data
                }
            }

            override fun onFail(response: Any?) {
                val result = response as? BaseNetResponse
                InterceptRouter.getInstance().showError(result?.errmsg)
            }
        })
    }


    fun requestDispatchArrived(dispatchID: String, context: FragmentActivity, popInfo: DispatchDmcData.PopInfo? = null) {
        DispatchRepository.requestDispatchArrived(dispatchID, object : DispatchRepository.Callback {
            override fun onSuccess(data: Any?) {
                val result = data as? DispatchArrivedResponse
                val dialogInfo = result?.data?.dialogInfo
                // A returned dialog takes precedence even when errno is 0; with neither a dialog
                // nor errno 0, nothing happens.
                if (dialogInfo != null) {
                    DispatchDialogUtils.showCommonDialog(context, dialogInfo)
                } else if (result?.errno == 0) {
                    // Finishes the current screen before opening the wait screen, which receives
                    // the dispatch id and, when given, the pop info as JSON.
                    context.finish()
                    val intent = Intent(context, DispatchWaitActivity::class.java)
                    intent.putExtra("dispatch_id", dispatchID)
                    if (popInfo != null) {
                        intent.putExtra("pop_info", Gson().toJson(popInfo))
                    }
                    context.startActivity(intent)
                }
            }

            override fun onFail(response: Any?) {
                val result = response as? BaseNetResponse
                InterceptRouter.getInstance().showError(result?.errmsg)
            }
        })
    }

    // re-requests the detail of the current dispatch
    private val loopDispatchDetailDataTask = object : Runnable {
        override fun run() {
            // Does nothing until a dispatch has been requested; action is not passed, so loop
            // requests use its default null.
            dispatchID?.let { getOnceDispatchDetailData(it, scene) }
        }
    }

    fun stopPollDispatchDetail() {
        // Removes the pending loop task; calling getOnceDispatchDetailData again starts the loop
        // anew.
        Schedulers.removeTaskFromMainThread(loopDispatchDetailDataTask)
    }
}
