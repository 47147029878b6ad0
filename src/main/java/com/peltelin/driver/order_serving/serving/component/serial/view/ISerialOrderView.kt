package com.peltelin.driver.order_serving.serving.component.serial.view

import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.view.base.IView
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter

/**
 * The serial (next) order card shown over the trip: a speed order to grab or a dispatched one to
 * acknowledge.
 */
interface ISerialOrderView : IView {
    fun onCreate()

    fun onDestroy()

    fun setPresenter(presenter: SerialOrderPresenter)

    fun showSpeedOrderView(broadOrder: BroadOrder)

    fun showZhiPaiView(broadOrder: BroadOrder)

    /** The card was hidden: its countdown and result observers stop. */
    fun onViewHided()

    fun showPkFailDialog()
}
