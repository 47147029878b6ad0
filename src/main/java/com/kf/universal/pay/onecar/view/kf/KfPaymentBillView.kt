/*
 * Shows a payment bill in one of three states inside this FrameLayout: a loading animation, a
 * tappable error panel, or a list of fee rows. Each show method clears the current children before
 * adding its own, so only the latest state stays on screen. A tap on the error panel emits a retry
 * intent on the subject given through setPublishSubject. For a loaded bill, cached SDK data
 * decides whether a total-fee title row is added before the fee rows.
 */
package com.kf.universal.pay.onecar.view.kf

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kf.universal.base.cache.PayDataCache
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.IPublishSubject
import com.kf.universal.pay.onecar.manager.impl.UniversalBillIntent
import com.kf.universal.pay.onecar.util.dpToPx
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView
import com.kf.universal.pay.sdk.method.model.FeeDetail
import com.kf.universal.pay.sdk.method.model.FeeDetailStyle
import com.kf.universal.pay.sdk.method.model.PayBillDetail
import io.reactivex.subjects.PublishSubject

class KfPaymentBillView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IPublishSubject<UniversalBillIntent>, IUniversalBillView {

    /**
     * Stays null until setPublishSubject is called, and until then error-panel taps emit nothing.
     */
    private var mPublishSubject: PublishSubject<UniversalBillIntent>? = null

    override fun getView(): View {
        return this
    }

    override fun isExpanded(): Boolean {
        return false
    }

    override fun showBillLoading() {
        removeAllViews()
        val inflater = LayoutInflater.from(context).inflate(R.layout.kf_payment_bill_loading_layout, null)
        val ivLoading: ImageView = inflater.findViewById(R.id.iv_loading)
        val anim = ivLoading.drawable as AnimationDrawable
        anim.start()
        // The loading and error panels share this fixed height of 94, converted by dpToPx.
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, 94.dpToPx())
        addView(inflater, lp)
    }

    override fun showBillFail() {
        removeAllViews()
        val inflater = LayoutInflater.from(context).inflate(R.layout.kf_payment_bill_error_layout, null)
        inflater.setOnClickListener {
            // The intent goes to whoever subscribed to the subject, and this view only reports the
            // tap.
            mPublishSubject?.onNext(UniversalBillIntent.Retry(true))
        }
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, 94.dpToPx())
        addView(inflater, lp)
    }

    override fun showBillSuccess(detailModel: PayBillDetail?) {
        // A null bill is shown as the error state, so the user can still retry.
        if (detailModel == null) {
            showBillFail()
            return
        }
        val data = detailModel.feeDetailList
        val params = PayDataCache.getSDKDataCache()
        val isNeedTotalFee = params?.isThird ?: false
        // The total row is added only for third-party data (isThird) whose total fee is not
        // hidden.
        if (isNeedTotalFee && !PayDataCache.isTotalFeeHidden()) {
            // Prepend the total fee as a title row
            val totalFeeDetailModel = FeeDetail()
            totalFeeDetailModel.title = detailModel.totalFeeDesc
            val originalAmount = detailModel.totalFeeBeforeDiscount
            // The unit is appended only when missing: "12.5" shows as "12.5元", while "12.5元" stays
            // as it is.
            val unit = if (originalAmount?.contains("元") == true) ""
            else "元"
            totalFeeDetailModel.amount = "${detailModel.totalFeeBeforeDiscount}$unit"
            totalFeeDetailModel.style = FeeDetailStyle.TITLE_STYLE
            // This inserts into the list held by detailModel, so the adapter sees the total as row
            // 0.
            data?.add(0, totalFeeDetailModel)
        } else {
            // With no total row, the first fee row is styled as the title instead, and an empty or
            // null list is skipped.
            data?.getOrNull(0)?.style = FeeDetailStyle.TITLE_STYLE
        }
        val recycleView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = FeeDetailAdapter(data)
        }
        // The old views are removed only after the list is built, which replaces any loading or
        // error panel.
        removeAllViews()
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(recycleView, lp)
    }

    override fun setPublishSubject(subject: PublishSubject<UniversalBillIntent>) {
        this.mPublishSubject = subject
    }
}
