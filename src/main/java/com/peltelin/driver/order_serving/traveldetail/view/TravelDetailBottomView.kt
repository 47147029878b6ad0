/*
 * Shows a trip-detail button for ending off-duty, plus a tip, driven by a SerialInfo and the
 * driver's online state. initData decides whether anything is shown and subscribes the view to the
 * online-state service. Each later state callback re-reads SerialInfo from the presenter and
 * redraws the button and tip. setPresenterAndView should run first so clicks and callbacks reach a
 * presenter, and the listener is dropped on detach.
 */
package com.peltelin.driver.order_serving.traveldetail.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.didi.sdk.business.api.InterceptRouter
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.foundation.tools.setTextOrGone
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.ServingOmegaUtil
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse.SerialInfo

class TravelDetailBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OnlineStateBusinessServiceProvider.OnlineStateFailListener {

    private var mEndOff: TextView? = null
    private var mTip: TextView? = null
    private var mTipLayout: ViewGroup? = null
    /**
     * Sent with the exposure event each time the button is drawn as online.
     */
    private var mOrderId: String? = null

    private var mPresenter: TravelDetailContract.TravelDetailPresenter? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.hh_main_layout_travel_detail_bottom, this)
        mEndOff = findViewById(R.id.tv_end_off)
        mTipLayout = findViewById(R.id.ll_tip)
        mTip = findViewById(R.id.tv_tip)
    }

    fun initData(serialInfo: SerialInfo?, oid: String?) {
        // A null SerialInfo, or show_button other than 1, hides the whole view. In that case no
        // listener is registered and the order id is not stored.
        if (serialInfo == null || !shouldShowView(serialInfo)){
            visibility = GONE
            return
        }

        // Stored before the button is drawn, because refreshText logs it.
        this.mOrderId = oid

        setEndOffButton(serialInfo)
        // Runs after setEndOffButton because the tip copies the button's final visibility.
        setTipText(serialInfo)
    }

    private fun shouldShowView(serialInfo: SerialInfo?):Boolean{
        return serialInfo?.show_button == 1
    }

    private fun setEndOffButton(serialInfo: SerialInfo?) {
        if (!shouldShowView(serialInfo)){
            mEndOff?.visibility = GONE
            return
        }

        // After this, onEndOff and onStartOff redraw the button; the current state is drawn
        // straight away.
        OnlineStateBusinessService.getInstance().addListener(this)
        val online = OnlineStateBusinessService.getInstance().isOnline
        refreshText(serialInfo, online)
    }

    private fun refreshText(serialInfo: SerialInfo?, online: Boolean) {
        // Online: the button shows online_text at full opacity and sends clicks to the presenter.
        // Offline: it shows offline_text at half opacity and is not clickable.
        if (online) {
            mEndOff?.apply {
                setTextOrGone(serialInfo?.online_text)
                isClickable = true
                alpha = 1f
                setOnClickListener {
                    mPresenter?.apply { onEndOffClick() }
                }
            }
            ServingOmegaUtil.showOfflineButton(mOrderId)
        } else {
            mEndOff?.apply {
                setTextOrGone(serialInfo?.offline_text)
                isClickable = false
                alpha = 0.5f
            }
        }
    }

    private fun setTipText(serialInfo: SerialInfo?) {

        mTip?.setTextOrGone(serialInfo?.explain_text)

        if (mTipLayout != null) {
            // The tip follows the end-off button's visibility when there is text to show
            mTipLayout!!.visibility = if (serialInfo?.explain_text.isNullOrEmpty()) GONE else mEndOff?.visibility ?: GONE
        }
    }

    /**
     * The tip is refreshed too, since the new text may change the button's visibility.
     */
    private fun setEndOffText(serialInfo: SerialInfo?, online: Boolean) {
        refreshText(serialInfo, online)
        setTipText(serialInfo)
    }

    override fun onDetachedFromWindow() {
        // Stops the service from calling back into a detached view.
        OnlineStateBusinessService.getInstance().removeListener(this)
        super.onDetachedFromWindow()
    }

    fun setPresenterAndView(presenter: TravelDetailContract.TravelDetailPresenter?, view: TravelDetailContract.ViewContract?) {
        // The view argument is not kept.
        this@TravelDetailBottomView.mPresenter = presenter
    }

    override fun onEndOffFail(triggeredBySetOnline: Boolean) {
        // The toast appears only when the failure came from a setOnline request.
        if (triggeredBySetOnline){
            InterceptRouter.getInstance().showToast(R.string.hh_main_trip_info_set_offline_fail)
        }
    }
    override fun onStartOffFail(triggeredBySetOnline: Boolean) {
        return
    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        // Ending off-duty is drawn as online; a null presenter gives null SerialInfo.
        setEndOffText(mPresenter?.getSerialInfo(), true)
    }

    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        setEndOffText(mPresenter?.getSerialInfo(), false)
    }
}
