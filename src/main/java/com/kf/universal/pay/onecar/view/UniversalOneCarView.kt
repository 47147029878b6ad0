package com.kf.universal.pay.onecar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.kf.universal.open.param.UniversalPayParams
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.impl.OneCarPayManager
import com.kf.universal.pay.onecar.view.contract.OneCarView
import com.kf.universal.pay.onecar.view.kf.KfPaymentBillView
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView

/**
 * The checkout sheet of one order: its title, the sum, the fee rows, the pay channels (one
 * checked) and the pay button, which hands the checked channel to the manager.
 */
class UniversalOneCarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), OneCarView {

    private var manager: OneCarPayManager? = null
    private var viewModel: UniversalViewModel? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.universal_one_car_view, this, true)
        val thirdView = findViewById<UniversalPayThirdView>(R.id.universal_pay_third)
        thirdView.setItemClickListener { _, item ->
            viewModel?.let { thirdView.setPayItems(UniversalViewModel.buildPayItems(it.payChannels, item.id)) }
        }
        findViewById<View>(R.id.universal_pay_btn).setOnClickListener {
            manager?.pay(thirdView.selectId)
        }
    }

    val billView: KfPaymentBillView
        get() = findViewById(R.id.universal_pay_bill)

    override fun getView(): View = this

    override fun setManager(manager: OneCarPayManager) {
        this.manager = manager
    }

    override fun setPayParams(params: UniversalPayParams?) {
    }

    override fun setViewModel(universalViewModel: UniversalViewModel) {
        setViewModel(universalViewModel, universalViewModel.title)
    }

    override fun setViewModel(universalViewModel: UniversalViewModel, title: String?) {
        viewModel = universalViewModel
        findViewById<TextView>(R.id.universal_pay_title).text = title
        findViewById<UniversalTotalFeeView>(R.id.universal_pay_total_fee)
            .setData(universalViewModel.totalFee, universalViewModel.feeDesc)
        billView.showBillSuccess(universalViewModel.billDetail)
        findViewById<UniversalPayThirdView>(R.id.universal_pay_third).setPayItems(
            UniversalViewModel.buildPayItems(universalViewModel.payChannels, universalViewModel.defaultChannel))
    }
}
