/*
 * Shows a vertical list of fee or deduction rows and turns row taps into intents on an optional
 * PublishSubject, or into a URL callback. The host calls bindData with the rows and a callback. It
 * should call setGoodsView and setPublishSubject before rows bind, because each row bind reads
 * both. The adapter hands each row to PaymentCouponViewHolder, which picks checkable, link or
 * plain behaviour. addOrRemoveCouponChannelId maps a row's requestTag to an intent, and the two
 * tracking methods report row exposure and clicks to OmegaSDK.
 */
package com.kf.universal.pay.onecar.view.kf

import com.didichuxing.omega.sdk.init.OmegaSDK
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kf.universal.pay.biz.model.UniversalViewModel.TotalFeeItem
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent
import com.kf.universal.pay.onecar.util.DrawableUtil
import io.reactivex.subjects.PublishSubject

class KfPaymentCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private val mAdapter = PaymentCouponAdapter()
    /**
     * Set by bindData and invoked with a row's deductionURL when a link row is tapped; it is null
     * until the first bindData.
     */
    private var mItemClickCallback: ((url: String) -> Unit)? = null

    /**
     * A single external view that is moved into the goods container of the row with requestTag
     * 110; a view can have only one parent at a time.
     */
    private var mGoodsView: View? = null
    /**
     * While this is null, every intent is dropped without notice, because each emit uses a safe
     * call.
     */
    private var mPublishSubject: PublishSubject<UniversalMainPayIntent>? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    fun setGoodsView(goodsView: View?) {
        mGoodsView = goodsView
    }

    /**
     * The data is set before the adapter is attached, so the list is in place when RecyclerView
     * next lays out.
     */
    fun bindData(list: List<TotalFeeItem>, callback: (url: String) -> Unit) {
        mItemClickCallback = callback
        mAdapter.setData(list)
        adapter = mAdapter
    }

    fun setPublishSubject(publishSubject: PublishSubject<UniversalMainPayIntent>?) {
        this.mPublishSubject = publishSubject
    }

    /**
     * Emits only for requestTag 119 and 177; any other tag does nothing. For 119, adding sends
     * CouponUrlOpened with the deductionId and removing sends it with an empty string; for 177,
     * the tag itself goes into CouponAdded or CouponRemoved.
     */
    private fun addOrRemoveCouponChannelId(item: TotalFeeItem, isAdd: Boolean) {
        when (item.requestTag) {
            119 -> {
                mPublishSubject?.onNext(
                        UniversalMainPayIntent.CouponUrlOpened(
                                if (isAdd) item.deductionId else ""
                        )
                )
            }
            177 -> {
                mPublishSubject?.onNext(
                        if (isAdd) UniversalMainPayIntent.CouponAdded(item.requestTag)
                        else UniversalMainPayIntent.CouponRemoved(item.requestTag)
                )
            }
        }
    }

    /**
     * Declared inner so that holders can reach the outer view's subject, callback and goods view.
     */
    inner class PaymentCouponAdapter : RecyclerView.Adapter<PaymentCouponViewHolder>() {
        private var mDataList: List<TotalFeeItem>? = null

        fun setData(list: List<TotalFeeItem>) {
            mDataList = list
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentCouponViewHolder {
            return PaymentCouponViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.kf_payment_coupon_item_view, parent, false))
        }

        override fun onBindViewHolder(holder: PaymentCouponViewHolder, position: Int) {
            // getOrNull yields null when no list is set or the position is out of range; the
            // holder then skips binding, but exposure tracking still runs with null fields.
            val item = mDataList?.getOrNull(position)
            holder.bindData(item)
            trackEventSW(item)
        }

        override fun getItemCount(): Int {
            return mDataList?.size ?: 0
        }
    }

    inner class PaymentCouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mGoodsContainer = itemView.findViewById<FrameLayout>(R.id.item_goods_container)
        private val mIcon = itemView.findViewById<ImageView>(R.id.item_coupon_icon)
        private val mTitle = itemView.findViewById<TextView>(R.id.item_coupon_title)
        private val mIvTag = itemView.findViewById<ImageView>(R.id.item_coupon_tag)
        private val mFee = itemView.findViewById<TextView>(R.id.item_coupon_fee)
        private val mIvCheckBox = itemView.findViewById<ImageView>(R.id.item_coupon_select)
        private val mIvArrow = itemView.findViewById<ImageView>(R.id.item_coupon_arrow)
        fun bindData(itemData: TotalFeeItem?) {
            with(itemData ?: return) {
                DrawableUtil.loadImage(itemView.context, iconUrl, mIcon)
                DrawableUtil.loadImage(itemView.context, tagUrl, mIvTag)
                mTitle.text = title
                mFee.text = fee

                if (isCheckable) {
                    mIvCheckBox.visibility = View.VISIBLE
                    val selected = isSelected()
                    //伪 选中态
                    mIvCheckBox.isSelected = selected
                    //刚进来的时候也需要通知
                    if (selected) {
                        // Runs on every bind of a selected row, so scrolling a selected row back
                        // into view sends the add intent again.
                        addOrRemoveCouponChannelId(this, true)
                    }
                    itemView.setOnClickListener {
                        // The new state comes from the value captured at bind time, not from the
                        // checkbox. A row bound as selected emits false on every tap until it is
                        // bound again.
                        val newState = selected.not()
                        addOrRemoveCouponChannelId(this, newState)
                        // Order of effects: the channel intent goes first, then CouponSelected,
                        // then click tracking.
                        mPublishSubject?.onNext(UniversalMainPayIntent.CouponSelected(requestTag, newState))
                        trackEventCK(this, newState)
                    }
                } else {
                    mIvCheckBox.visibility = View.INVISIBLE
                    if (!deductionURL.isNullOrBlank()) {
                        // A link row shows the arrow, and a tap passes its deductionURL to the
                        // host callback.
                        mIvArrow.visibility = View.VISIBLE
                        // Rows without a URL clear the listener, so a recycled holder never keeps a
                        // click listener from an earlier bind.
                        itemView.setOnClickListener {
                            mItemClickCallback?.invoke(deductionURL)
                            // No select state is passed here, so select_status is recorded as
                            // null.
                            trackEventCK(this@with)
                        }
                    } else {
                        mIvArrow.visibility = View.INVISIBLE
                        itemView.setOnClickListener(null)
                    }
                }

                if (requestTag == 110 && mGoodsView != null) {
                    // The container is cleared first, then the goods view is detached from any
                    // previous parent, because addView throws for a view that already has a
                    // parent.
                    mGoodsContainer.removeAllViews()
                    (mGoodsView?.parent as? ViewGroup)?.removeView(mGoodsView)
                    mGoodsContainer.addView(mGoodsView, RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    mGoodsContainer.visibility = View.VISIBLE
                } else {
                    // Hidden for every other row, including recycled holders that held the goods
                    // view before; the goods view stays attached there until another bind moves
                    // it.
                    mGoodsContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Click event; select_status carries the new state for checkable rows and null for link rows.
     */
    private fun trackEventCK(
        itemData: TotalFeeItem,
        isCurSelect: Boolean? = null
    ) = OmegaSDK.trackEvent(
        "kf_pay_deduction_ck",
        hashMapOf<String, Any?>().apply {
            put("deduction_channel", itemData.requestTag)
            put("deduction_status", itemData.deductionStatus)
            put("brand_coupon_id", itemData.brandCouponId)
            put("deduction_id", itemData.deductionId)
            put("select_status", isCurSelect)
        }
    )

    /**
     * Exposure event sent on every bind, so a row that scrolls back into view is reported again; a
     * null item gives null values.
     */
    private fun trackEventSW(
        itemData: TotalFeeItem?
    ) = OmegaSDK.trackEvent(
        "kf_pay_deduction_sw",
        hashMapOf<String, Any?>().apply {
            put("deduction_channel", itemData?.requestTag)
            put("deduction_status", itemData?.deductionStatus)
            put("brand_coupon_id", itemData?.brandCouponId)
            put("deduction_id", itemData?.deductionId)
        }
    )
}
