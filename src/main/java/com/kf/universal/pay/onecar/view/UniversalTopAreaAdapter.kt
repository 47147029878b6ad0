/*
 * Binds a list of fee and deduction items into RecyclerView rows, each holding a
 * UniversalTopAreaView, and turns row clicks into UniversalMainPayIntent events on a
 * PublishSubject supplied from outside. Callers set up the adapter through its setters (subject,
 * reward and card flags, confirm-arrival style, goods card), then call update to replace the list
 * and rebind every row. Each bind clears the reused view and may attach the goods card to a
 * matching row. It then binds the row in one of two modes: URL mode emits a link carrying the
 * flags, and selectable mode emits add, remove and selection intents. Every bind and every click
 * also sends an OmegaSDK tracking event.
 */
package com.kf.universal.pay.onecar.view

import com.didichuxing.omega.sdk.init.OmegaSDK
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kf.universal.pay.biz.model.UniversalViewModel.TotalFeeItem
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent
import com.kf.universal.pay.onecar.view.onecar.ICardView
import com.kf.universal.pay.onecar.view.onecar.UniversalPayDiscountPackageView
import com.kf.universal.pay.onecar.view.onecar.UniversalPayMemberCardView
import com.kf.universal.pay.onecar.view.onecar.UniversalPaySaveCardView
import io.reactivex.subjects.PublishSubject

/**
 * items starts empty, so getItemCount returns 0 until update is called.
 */
class UniversalTopAreaAdapter(val context: Context, private var items: List<TotalFeeItem> = emptyList()) :
    RecyclerView.Adapter<UniversalTopAreaAdapter.TopAreaViewHolder>() {

    /**
     * These are compared with mGoodsCardType from setGoodsView; any other type attaches no goods
     * card to any row.
     */
    companion object {
        const val SAVE_CARD_TYPE = 1
        const val DISCOUNT_PACKAGE = 11
        const val MEMBER_CARD_TYPE = 7
    }

    /**
     * While this is null, every intent emission is skipped by the safe calls.
     */
    private var mPublishSubject: PublishSubject<UniversalMainPayIntent>? = null
    /**
     * When true, no row gets a checkbox listener, so rows only display.
     */
    private var mShowConfirmArrivalStyle = false
    /**
     * Set together with mGoodsCardType by setGoodsView and read on every bind.
     */
    private var mPayGoodsView: ICardView? = null
    private var mGoodsCardType = 0

    /**
     * Read when the click happens, not at bind time, so a later setUseReward changes URLs built by
     * rows that are already bound.
     */
    private var mUseReward = 1

    /**
     * Read when the click happens and appended as use_save_card.
     */
    private var mUseTimesCard = 1

    override fun onBindViewHolder(holder: TopAreaViewHolder, position: Int) {
        // Holders are recycled, so the listeners, checkbox state and goods card left from the
        // previous item must be cleared first.
        resetHolder(holder.topAreaView)

        val item = items[position]

        // The card is attached only to the row whose requestTag matches the card type; as? yields
        // null if the stored view is another class.
        when (mGoodsCardType) {
            SAVE_CARD_TYPE -> //储值卡商品卡片
                if (item.requestTag == 119) {
                    holder.topAreaView.setGoodsView(mPayGoodsView as? UniversalPaySaveCardView)
                }
            MEMBER_CARD_TYPE -> {//会员卡商品卡片
                if (item.requestTag == 110) {
                    holder.topAreaView.setGoodsView(mPayGoodsView as? UniversalPayMemberCardView)
                }
            }
            DISCOUNT_PACKAGE -> {//优惠套餐商品卡片
                if (item.requestTag == 110) {
                    holder.topAreaView.setGoodsView(mPayGoodsView as? UniversalPayDiscountPackageView)
                }
            }
        }

        // An item with a non-empty url is bound in URL mode unless the confirm-arrival style is
        // on; otherwise it falls to the else branch.
        if (!TextUtils.isEmpty(item.url) && !mShowConfirmArrivalStyle) {
            holder.topAreaView.bindItem(item, true, mGoodsCardType == SAVE_CARD_TYPE)
            holder.topAreaView.setCheckboxOnClickListener(View.OnClickListener {
                // For example, url "a?x=1" with mUseReward 1 and mUseTimesCard 0 gives
                // "a?x=1&use_reward=1&use_save_card=0".
                val url = item.url + "&use_reward=" + mUseReward + "&use_save_card=" + mUseTimesCard
                mPublishSubject?.onNext(UniversalMainPayIntent.CouponUrlWithParams(url))
                OmegaSDK.trackEvent(
                    "kf_pay_deduction_ck",
                    mapOf(
                        "deduction_channel" to item.requestTag,
                        "deduction_status" to item.deductionStatus,
                        "brand_coupon_id" to item.brandCouponId,
                        "deduction_id" to item.deductionId
                    )
                )
            });
        } else {
            // The third argument is true only when the goods card type is SAVE_CARD_TYPE.
            holder.topAreaView.bindItem(item, false, mGoodsCardType == SAVE_CARD_TYPE)
            if (item.selectable && !mShowConfirmArrivalStyle) {
                holder.topAreaView.setCheckboxSelected(item.selectStatus == 1)
                // Emitted on bind, so each rebind of a selected row sends the add intent again.
                if (item.selectStatus == 1) {
                    addCouponChannelId(item)
                }

                holder.topAreaView.setCheckboxOnClickListener(View.OnClickListener {
                    // The new state is the inverse of the item's selectStatus; selectStatus itself
                    // is not changed here.
                    val selectStatus = item.selectStatus != 1
                    if (selectStatus) {
                        addCouponChannelId(item)
                    } else {
                        removeCouponChannelId(item)
                    }

                    mPublishSubject?.onNext(UniversalMainPayIntent.CouponSelected(item.requestTag, selectStatus))
                    OmegaSDK.trackEvent(
                        "kf_pay_deduction_ck",
                        mapOf(
                            "deduction_channel" to item.requestTag,
                            "deduction_status" to item.deductionStatus,
                            "brand_coupon_id" to item.brandCouponId,
                            "deduction_id" to item.deductionId,
                            "select_status" to selectStatus
                        )
                    )
                })
            }
        }
        // The exposure event fires on every bind, including rebinds caused by update or scrolling.
        OmegaSDK.trackEvent(
            "kf_pay_deduction_sw",
            mapOf(
                "deduction_channel" to item.requestTag,
                "deduction_status" to item.deductionStatus,
                "brand_coupon_id" to item.brandCouponId,
                "deduction_id" to item.deductionId
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopAreaViewHolder {
        val inflaterView =
            LayoutInflater.from(context).inflate(R.layout.universal_top_area_item, parent, false)
        return TopAreaViewHolder(inflaterView)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * This also clears any click listener on the whole view, not only the checkbox.
     */
    private fun resetHolder(topAreaView: UniversalTopAreaView) {
        topAreaView.setOnClickListener(null)
        topAreaView.setCheckboxSelected(false)
        topAreaView.setCheckboxOnClickListener(null)
        topAreaView.clearGoodsView()
    }

    /**
     * Only requestTag 119 and 177 emit anything here. For 119, CouponUrlOpened is sent without the
     * item's deductionId.
     */
    private fun removeCouponChannelId(item: TotalFeeItem) {
        when (item.requestTag) {
            119 -> mPublishSubject?.onNext(UniversalMainPayIntent.CouponUrlOpened(""))
            177 -> mPublishSubject?.onNext(UniversalMainPayIntent.CouponRemoved(item.requestTag))
        }
    }

    /**
     * This mirrors removeCouponChannelId, but for 119 it passes the item's deductionId.
     */
    private fun addCouponChannelId(item: TotalFeeItem) {
        when (item.requestTag) {
            119 -> mPublishSubject?.onNext(UniversalMainPayIntent.CouponUrlOpened(item.deductionId))
            177 -> mPublishSubject?.onNext(UniversalMainPayIntent.CouponAdded(item.requestTag))
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, which re-sends the bind-time intents and exposure
     * events.
     */
    fun update(items: List<TotalFeeItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * 设置使用储值卡状态
     *
     * @param useTimesCard
     */
    fun setUseTimesCard(useTimesCard: Int) {
        mUseTimesCard = useTimesCard
    }

    /**
     * 设置是否使用奖励
     *
     * @param useReward
     */
    fun setUseReward(useReward: Int) {
        mUseReward = useReward
    }

    /**
     * 设置外部的事件发布者
     * @param publishSubject PublishSubject<UniversalMainPayIntent>
     */
    fun setPublishSubject(publishSubject: PublishSubject<UniversalMainPayIntent>?) {
        mPublishSubject = publishSubject
    }

    /**
     * This applies only at the next bind, so rows already on screen keep their current mode until
     * they are rebound.
     */
    fun showConfirmArrivalStyle(isShow: Boolean) {
        mShowConfirmArrivalStyle = isShow
    }

    /**
     * type should be one of the companion constants; the new card appears only after rows are
     * rebound.
     */
    fun setGoodsView(payGoodsView: ICardView, type: Int) {
        mPayGoodsView = payGoodsView
        mGoodsCardType = type
    }

    class TopAreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is looked up once per holder, so binds do not search the view tree again.
         */
        val topAreaView = itemView.findViewById<UniversalTopAreaView>(R.id.top_area_view)
    }
}
