/*
 * Grey styling is switched on from a stored flag. init saves the flag storage, passes the white
 * pages to the strategy, and applies the strategy app-wide at once if the stored flag is already
 * set. It then requests a fresh flag. hookActivity later hooks each activity while the flag is
 * set.
 */
package com.didi.sdk.tools.widgets.graystyle

import android.app.Activity
import android.app.Application
import com.didi.sdk.tools.widgets.graystyle.net.GreyStyleFlagRequest
import com.didi.sdk.tools.widgets.graystyle.storage.GreyStyleFlagStorage
import com.didi.sdk.tools.widgets.graystyle.strategy.GreyStyleStrategy
import com.didi.sdk.tools.widgets.graystyle.strategy.normal.NormalGreyStyleStrategy

object GreyStyleManager {

    private var bizStorage: GreyStyleFlagStorage? = null

    private val mStyleStrategy: GreyStyleStrategy by lazy { getGreyStyleStrategy() }

    private fun getGreyStyleStrategy(): NormalGreyStyleStrategy = NormalGreyStyleStrategy()

    @JvmStatic
    fun init(app: Application, bizRequest: GreyStyleFlagRequest, bizStorage: GreyStyleFlagStorage, whitePage: List<String>) {
        // With an empty list init returns before storing anything, so bizStorage stays null and
        // hookActivity does nothing.
        if (whitePage.isEmpty()) {
            return
        }
        mStyleStrategy.setWhitePage(whitePage)
        this.bizStorage = bizStorage
        if (bizStorage.isEnabled) {
            mStyleStrategy.apply(app)
        }
        // The callbacks only write the stored flag and never re-run apply. A changed flag reaches
        // app-wide styling on a later init, but hookActivity sees it at once.
        bizRequest.request(object : GreyStyleFlagRequest.GreyStyleCallback {
            override fun onNeedApplyGreyStyle() {
                bizStorage.isEnabled = true
            }

            override fun onNoNeedApplyGreyStyle() {
                bizStorage.isEnabled = false
            }
        })
    }

    @JvmStatic
    fun hookActivity(activity: Activity) {
        bizStorage?.let {
            if (it.isEnabled) {
                mStyleStrategy.hook(activity)
            }
        }
    }
}
